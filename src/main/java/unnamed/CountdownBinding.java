/*
 * Wraps an inflated countdown row: bind casts the root to WastorQLinearLayout, finds the countdown
 * TextView under it, and keeps both as fields for the caller.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import miller.MillerParty;

/**
 * Binding for the ranking's reset countdown: a WastorQLinearLayout that holds the wastor_tv_countdown
 * TextView.
 */
public final class CountdownBinding implements ViewBinding {
  public final WastorQLinearLayout rootLayout;
  public final TextView timeText;

  private CountdownBinding(WastorQLinearLayout rootLayout, TextView timeText) {
    this.rootLayout = rootLayout;
    this.timeText = timeText;
  }

  public static CountdownBinding bind(View rootView) {
    // Each call rewrites the shared static MillerParty.millerSign by shifting it right by 3, then
    // left by 1, so 40 becomes 10. getRoot does the same on every call.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    WastorQLinearLayout rootLayout = (WastorQLinearLayout) rootView;
    int id = R.id.wastor_tv_countdown;
    TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
    // A missing countdown view fails at once with a NullPointerException naming the resource,
    // rather than later at first use.
    if (timeText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new CountdownBinding(rootLayout, timeText);
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootLayout;
  }
}
