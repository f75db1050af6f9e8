/*
 * Binds the views of the empty about-me layout. inflate inflates that layout without attaching it,
 * adds the root to the parent only when asked, and passes the root to bind. bind finds the
 * required description text view and keeps it together with the root, cast to
 * WastorQRelativeLayout. getRoot reaches the same root through getRootLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AboutMeEmptyBinding implements ViewBinding {
	public final WastorQRelativeLayout rootLayout;
	public final TextView emptyDescText;
	@O20OptimizationData
	public transient int spareInt;
	@O20OptimizationData
	public transient float spareFloat;

	private AboutMeEmptyBinding(WastorQRelativeLayout WastorQRelativeLayout, TextView textView) {
		this.rootLayout = WastorQRelativeLayout;
		this.emptyDescText = textView;
	}

	@O20OptimizationData
	public void shiftBy(int direction, int value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public long layoutVersion() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	/**
	 * The view passed in must itself be a WastorQRelativeLayout, or the cast throws
	 * ClassCastException. A missing description view exits the labelled block instead of
	 * returning.
	 */
	public static AboutMeEmptyBinding bind(View rootView) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		int id;
		missingId:
		{
			id = R.id.wastor_tvEmptyDesc;
			TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (textView == null) {
				break missingId;
			}

			return new AboutMeEmptyBinding((WastorQRelativeLayout) rootView, textView);
		}
		// Turns the numeric ID into its resource name so the exception names the view the layout
		// lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static AboutMeEmptyBinding inflate(LayoutInflater inflater) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return inflate(inflater, null, false);
	}

	public static AboutMeEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Inflating with attach false always returns the inflated view rather than the parent, and
		// bind needs that view as its root. Attaching is done by hand next, so parent must be
		// non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.wastor_fragment_user_aboutme_empty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public WastorQRelativeLayout getRootLayout() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return rootLayout;
	}

	@Override
	public View getRoot() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return getRootLayout();
	}

}
