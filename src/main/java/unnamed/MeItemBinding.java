/*
 * View binding for a list item on the "me" screen. bind() looks up four required child views by id
 * and wraps them with the root, which must be a WastorQLinearLayout. If any child is missing, it
 * throws an exception that names the resource. getRoot() returns that root through
 * getRootLayout().
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind(), cast to the custom layout type.
   */
  public final com.torlarex.wparty.widget.view.WastorQLinearLayout rootView;

  public final ImageView icon;

  public final com.torlarex.wparty.widget.view.WastorQLinearLayout medalsLayout;

  public final TextView title;

  public final TextView newsText;

  private MeItemBinding(com.torlarex.wparty.widget.view.WastorQLinearLayout rootView,
      ImageView meItemIcon,
      com.torlarex.wparty.widget.view.WastorQLinearLayout medalsLayout,
      TextView meItemText, TextView newsText) {
    this.rootView = rootView;
    this.icon = meItemIcon;
    this.medalsLayout = medalsLayout;
    this.title = meItemText;
    this.newsText = newsText;
  }

  /**
   * Before each lookup, id is set to the id being searched. When a lookup fails, the break leaves
   * id holding the first missing view, which is used for the error message.
   */
  public static MeItemBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int id;
    // Labelled block: a break jumps past the successful return straight to the error path.
    missingId: {
      id = R.id.wastor_iv_me_item;
      ImageView meItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meItemIcon == null) {
        break missingId;
      }

      id = R.id.wastor_ll_medals;
      com.torlarex.wparty.widget.view.WastorQLinearLayout medalsLayout =
          (com.torlarex.wparty.widget.view.WastorQLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (medalsLayout == null) {
        break missingId;
      }

      id = R.id.wastor_tv_me_item;
      TextView meItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (meItemText == null) {
        break missingId;
      }

      id = R.id.wastor_tv_news;
      TextView newsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a WastorQLinearLayout.
      return new MeItemBinding((com.torlarex.wparty.widget.view.WastorQLinearLayout) rootView,
          meItemIcon, medalsLayout, meItemText, newsText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @O20OptimizationData public transient int bindCount;
  @O20OptimizationData public int computeIndex(int i) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
  @O20OptimizationData public transient float bindScale;
  @O20OptimizationData public long computeOffset(float z, float w) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }

  public WastorQLinearLayout getRootLayout() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootView;
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getRootLayout();
  }
}
