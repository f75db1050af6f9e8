/*
 * View binding for the wastor_kroom_recy_item_mode_mic_num layout. It holds the root layout, an
 * image view and a name view. inflate creates the layout, optionally attaches it, and passes it to
 * bind. bind finds both child views by id and builds the holder, or throws naming the first id it
 * cannot find.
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
import com.torlarex.wparty.widget.view.WastorQConstraintLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 麦位模式-麦位序号
 */
public final class MicNumViewHolder implements ViewBinding {
  @O20OptimizationData
  public transient float scale;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;

  /**
   * Both the root view and the two children are fixed at construction and never replaced.
   */
  public final WastorQConstraintLayout rootView;

  public final ImageView wastorIvImage;

  public final TextView wastorTvName;

  private MicNumViewHolder(WastorQConstraintLayout rootView,
      ImageView wastorIvImage, TextView wastorTvName) {
    this.rootView = rootView;
    this.wastorIvImage = wastorIvImage;
    this.wastorTvName = wastorTvName;
  }

  @Override
  public WastorQConstraintLayout getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootView;
  }

  @O20OptimizationData
  public long measure(float x, float y) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  @O20OptimizationData
  public int count() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float ratio(long value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  public static MicNumViewHolder inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The layout is inflated without attaching, so the returned view is the layout root rather
    // than the parent. It is then added by hand when requested.
    View root = inflater.inflate(R.layout.wastor_kroom_recy_item_mode_mic_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MicNumViewHolder bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int id;
    // id always holds the id being looked up, so breaking out of this block reports exactly the
    // view that was missing.
    missingId: {
      id = R.id.wastor_ivImage;
      ImageView wastorIvImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wastorIvImage == null) {
        break missingId;
      }

      id = R.id.wastor_tvName;
      TextView wastorTvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wastorTvName == null) {
        break missingId;
      }

      // The root must be a WastorQConstraintLayout, or this cast throws ClassCastException.
      return new MicNumViewHolder((WastorQConstraintLayout) rootView, wastorIvImage, wastorTvName);
    }
    // The full resource name makes the NullPointerException message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
