package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SwipeBinding implements ViewBinding {

  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;
  public final WastorQLinearLayout rootLayout;
  public final RecyclerBinding recyclerView;

  private SwipeBinding(WastorQLinearLayout rootLayout, RecyclerBinding recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  public WastorQLinearLayout getRootLayout() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootLayout;
  }

  /**
   * Inflates the theme fragment layout with {@code parent} as its parent, adds it to
   * {@code parent} when {@code attachToParent} is set, and binds it.
   *
   * @param inflater The inflater to inflate the view.
   * @param parent The view group to inflate the view within.
   * @param attachToParent If {@code true}, the inflated view is attached to the {@code parent}.
   * @return A new instance of {@code SwipeBinding}.
   */
  public static SwipeBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Inflating without attaching returns the layout root instead of parent, while parent still
    // supplies layout parameters. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.wastor_kroom_theme_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwipeBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    int id;
    missingId: {

      RecyclerBinding recyclerView = null;
      id = R.id.wastor_swipe_recyclerview;
      // The recycler child gets its own nested binding.
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler != null) {
        recyclerView = RecyclerBinding.bind(recycler);
      } else {
        // Leaving the block with id still set lets the exception name the missing resource.
        break missingId;
      }

      // The root view must be a WastorQLinearLayout, or this throws ClassCastException.
      return new SwipeBinding((WastorQLinearLayout) rootView, recyclerView);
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
