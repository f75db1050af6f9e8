/*
 * Binds the status row of an already inflated layout: bind looks up the two image views by id
 * inside the given root and wraps them with that root, which must be a LinearLayout. If either
 * view is absent, bind throws instead of returning a partly filled binding, and getRoot hands back
 * the same root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miller.parties.R;

import miller.MillerParty;

/**
 * Binding for a user's status marks: the in-room icon (wastor_iv_in_the_room) and the online mark
 * (wastor_tv_on_line), at most one of them shown.
 */
public final class OnlineStatusBinding implements ViewBinding {
  public final LinearLayout rootLayout;
  public final ImageView ivInTheRoom;
  public final ImageView tvOnLine;

  private OnlineStatusBinding(LinearLayout rootLayout, ImageView ivInTheRoom, ImageView tvOnLine) {
    this.rootLayout = rootLayout;
    this.ivInTheRoom = ivInTheRoom;
    this.tvOnLine = tvOnLine;
  }

  public static OnlineStatusBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    // The labeled block is left as soon as a lookup fails, and id still holds that lookup's id, so
    // the message below names the first missing view.
    missingId: {
      id = R.id.wastor_iv_in_the_room;
      ImageView ivInTheRoom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInTheRoom == null) {
        break missingId;
      }
      id = R.id.wastor_tv_on_line;
      ImageView tvOnLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnLine == null) {
        break missingId;
      }
      return new OnlineStatusBinding(rootLayout, ivInTheRoom, tvOnLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootLayout;
  }
}
