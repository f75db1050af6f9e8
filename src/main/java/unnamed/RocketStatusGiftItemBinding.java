/*
 * View binding for the rocket status gift item layout. inflate builds the view, and bind finds the
 * gift image and description text children and wraps them together with the root. The root view
 * must be a WastorQLinearLayout, because bind casts it. A missing child fails in bind with a
 * NullPointerException that names the resource, rather than failing later when the view is used.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Provides helper methods for binding a view hierarchy to an instance of a layout.
 */
public final class RocketStatusGiftItemBinding implements ViewBinding {
	@O20OptimizationData
	public transient char charTag;

	@O20OptimizationData
	public transient long longTag;

	@NonNull
	public final WastorQLinearLayout root;

	@NonNull
	public final ImageView giftImage;

	@NonNull
	public final TextView descText;

	private RocketStatusGiftItemBinding(@NonNull WastorQLinearLayout root,
			@NonNull ImageView giftImage, @NonNull TextView descText) {
		this.root = root;
		this.giftImage = giftImage;
		this.descText = descText;
	}

	@NonNull
	public WastorQLinearLayout getRootLayout() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return root;
	}

	@NonNull
	@Override
	public View getRoot() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Returns the same object as the root field, typed as a plain View to satisfy the
		// ViewBinding contract.
		return getRootLayout();
	}

	@NonNull
	public static RocketStatusGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Inflates without a parent, so the root gets no parent layout params and is not attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static RocketStatusGiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Inflation always passes false and attaches the view manually below. When attachToParent
		// is true, parent must be non-null, or addView throws a NullPointerException.
		View root = inflater.inflate(R.layout.wastor_kroom_fragment_rocket_status_giff_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static RocketStatusGiftItemBinding bind(@NonNull View rootView) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		int id;
		// Each lookup stores its id before searching, so breaking out of this block leaves id
		// naming the view that was not found.
		missingId: {
			id = R.id.wastor_iv_gift;
			ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
			if (giftImage == null) {
				break missingId;
			}

			id = R.id.wastor_tv_desc;
			TextView descText = ViewBindings.findChildViewById(rootView, id);
			if (descText == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the root is a different view type.
			return new RocketStatusGiftItemBinding((WastorQLinearLayout) rootView, giftImage,
					descText);
		}
		// getResourceName gives the full package:type/name form for the error message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@O20OptimizationData
	public long tagValue(char first, char second) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1L;
	}

	@O20OptimizationData
	public int tagCount() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}
}
