/*
 * Binds the about-me category row layout. inflate builds the view tree without attaching it, adds
 * it to the parent only when asked, and then hands it to bind. bind looks up four child views in
 * order and either builds a binding or throws, naming the first id it could not find. Only the
 * root, the arrow image and the title are kept as fields. Most methods first update the shared
 * static MillerParty.millerSign.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * A view binding for {@link WastorQLinearLayout Views} in the {@code wastor_fragment_user_aboutme_category.xml} layout
 * file.
 */
public final class AboutMeCategoryBinding implements ViewBinding {
  @O20OptimizationData
  public transient float floatValue;

  @O20OptimizationData
  public transient char charValue;

  @O20OptimizationData
  public transient long longValue;

  public final WastorQLinearLayout rootView;

  public final ImageView arrow;

  public final TextView title;

  private AboutMeCategoryBinding(
      WastorQLinearLayout rootView,
      ImageView arrow,
      WastorQLinearLayout root,
      TextView wastorTvAll,
      TextView wastorTvCount,
      TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.title = title;
  }

  public WastorQLinearLayout getRootLayout() {
    // The shift goes right by three and then left by one, so 100 becomes 12 and then 24. Repeated
    // calls drive a positive value to 0 and a negative one to -2.
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootView;
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Goes through getRootLayout, so one getRoot call applies the shift twice.
    return getRootLayout();
  }

  public static AboutMeCategoryBinding inflate(LayoutInflater inflater) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return inflate(inflater, null, false);
  }

  public static AboutMeCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Inflation never attaches the view itself; it is added by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wastor_fragment_user_aboutme_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @O20OptimizationData
  public void noOp() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public float oneAsFloat(char c) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long oneAsLong(long l, long l1) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  public static AboutMeCategoryBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Each lookup stores its id here first, so after a break the code below knows which view was
    // absent.
    int id;
    missingId: {
      id = R.id.wastor_iv_arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root view itself must be a WastorQLinearLayout, otherwise this cast throws
      // ClassCastException.
      WastorQLinearLayout root = (WastorQLinearLayout) rootView;

      id = R.id.wastor_tv_all;
      TextView wastorTvAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wastorTvAll == null) {
        break missingId;
      }

      id = R.id.wastor_tv_count;
      TextView wastorTvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wastorTvCount == null) {
        break missingId;
      }

      id = R.id.wastor_tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AboutMeCategoryBinding((WastorQLinearLayout) rootView, arrow, root,
          wastorTvAll, wastorTvCount, title);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
