/*
 * Holds the views of the party mode dialog layout and finds them in an inflated root. inflate
 * creates the layout and hands its root to bind. bind looks up each required child by id and fails
 * at the first one it cannot find. The resulting fields give the dialog direct access to the mode
 * and mic-number lists, their labels and the action button.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;

/**
 * 派对模式选择弹窗 (KroomModeFragment): party modes, mic-slot tiers and the confirm button.
 */
public final class KroomModeBinding implements ViewBinding {
  /**
   * The layout root. bind casts the root view to LinearLayout, so the layout must have a
   * LinearLayout at its top or binding throws ClassCastException.
   */
  public final LinearLayout rootView;
  public final TextView wastorTvPartyMode;
  public final RecyclerView wastorRvMode;
  public final TextView wastorTvMicNumber;
  public final TextView wastorTvMicNumberDesc;
  public final RecyclerView wastorRvMicNumber;
  public final TextView wastorTvAction;

  private KroomModeBinding(LinearLayout rootView, TextView wastorTvPartyMode, RecyclerView wastorRvMode,
      TextView wastorTvMicNumber, TextView wastorTvMicNumberDesc, RecyclerView wastorRvMicNumber,
      TextView wastorTvAction) {
    this.rootView = rootView;
    this.wastorTvPartyMode = wastorTvPartyMode;
    this.wastorRvMode = wastorRvMode;
    this.wastorTvMicNumber = wastorTvMicNumber;
    this.wastorTvMicNumberDesc = wastorTvMicNumberDesc;
    this.wastorRvMicNumber = wastorRvMicNumber;
    this.wastorTvAction = wastorTvAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so LayoutInflater gives the root no layout
   * parameters from a parent.
   */
  public static KroomModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KroomModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand keeps the returned view as
    // the layout root itself; inflating with true would return the parent instead. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wastor_kroom_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KroomModeBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching. On the first null, the break leaves id at that
    // view's id, so the exception names it: a layout without wastor_tvMicNumberDesc fails with
    // that resource name even if the later views are present.
    missingId: {
      id = R.id.wastor_tvPartyMode;
      TextView wastorTvPartyMode = ViewBindings.findChildViewById(rootView, id);
      if (wastorTvPartyMode == null) break missingId;
      id = R.id.wastor_rvMode;
      RecyclerView wastorRvMode = ViewBindings.findChildViewById(rootView, id);
      if (wastorRvMode == null) break missingId;
      id = R.id.wastor_tvMicNumber;
      TextView wastorTvMicNumber = ViewBindings.findChildViewById(rootView, id);
      if (wastorTvMicNumber == null) break missingId;
      id = R.id.wastor_tvMicNumberDesc;
      TextView wastorTvMicNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (wastorTvMicNumberDesc == null) break missingId;
      id = R.id.wastor_rvMicNumber;
      RecyclerView wastorRvMicNumber = ViewBindings.findChildViewById(rootView, id);
      if (wastorRvMicNumber == null) break missingId;
      id = R.id.wastor_tvAction;
      TextView wastorTvAction = ViewBindings.findChildViewById(rootView, id);
      if (wastorTvAction == null) break missingId;
      return new KroomModeBinding((LinearLayout) rootView, wastorTvPartyMode, wastorRvMode,
          wastorTvMicNumber, wastorTvMicNumberDesc, wastorRvMicNumber, wastorTvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
