/*
 * View binding for a layout whose root is a WastorQLinearLayout holding a TextView with id
 * wastor_tv_ares. bind looks that child up under the given root and wraps both views, and getRoot
 * returns the same root layout. A missing child stops binding with a NullPointerException naming
 * the resource, so a layout that lacks the view fails at bind time.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AresBinding implements ViewBinding {
  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;
  public final WastorQLinearLayout rootLayout;
  public final TextView aresText;

  private AresBinding(WastorQLinearLayout rootLayout, WastorQLinearLayout layout, TextView aresText) {
    this.rootLayout = rootLayout;
    this.aresText = aresText;
  }

  public WastorQLinearLayout getRootLayout() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootLayout;
  }

  public static AresBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The cast runs before the child lookup, so a root of any other view class throws
    // ClassCastException even when the text view is present.
    WastorQLinearLayout rootLayout = (WastorQLinearLayout) rootView;

    int id;
    // The labelled block lets a failed lookup break out to the single error path, which still has
    // id in scope for the message.
    missingId: {
      id = R.id.wastor_tv_ares;
      TextView aresText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aresText == null) {
        break missingId;
      }

      return new AresBinding(rootLayout, rootLayout, aresText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @O20OptimizationData
  public long signLong(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public long signLong() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getRootLayout();
  }
}
