/*
 * Shows a dialog with a content text and a confirm button whose label and click action come from
 * the caller. show stores the content, label and listener in fields, then shows the fragment under
 * a fixed tag. Once the view exists, onViewCreated runs initViews, which copies those fields into
 * the two text views and wires the click. show, or setting the fields directly, must therefore
 * come before the view is created, because initViews reads the fields only once.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorFirstRechargeLotteryDialog extends WastorBaseDialogFragment {
	public interface ConfirmListener {
		void onConfirm();
	}

	public TextView confirmView;
	public String content;
	public String confirmText;
	public ConfirmListener confirmListener;
	@O20OptimizationData
	public transient long spareLong;
	@O20OptimizationData
	public transient char spareChar;
	@O20OptimizationData
	public transient float spareFloat;

	public static ConfirmListener getConfirmListener(WastorFirstRechargeLotteryDialog dialog) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return dialog.confirmListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Attach is false because the fragment framework adds the returned view itself.
		return inflater.inflate(R.layout.wastor_dialog_fragment_first_recharge_lottery2, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	private void initViews(View view) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		TextView contentText = view.findViewById(R.id.wastor_tv_content);
		contentText.setText(content);

		confirmView = view.findViewById(R.id.wastor_tv_confirm);
		confirmView.setText(confirmText);
		// With a listener, the click only calls onConfirm and leaves dismissing to the listener.
		// Without one, the click just dismisses the dialog.
		confirmView.setOnClickListener(new View.OnClickListener() {
			@O20OptimizationData
			public transient int spareInt;
			@O20OptimizationData
			public transient float spareFloat;

			@O20OptimizationData
			public long scaleOffset(int count, int precision) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1;
			}

			@O20OptimizationData
			public float alphaRatio() {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				return 1;
			}

			@Override
			public void onClick(View v) {
				MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
				// The listener is read at click time, so a listener set after the view was built
				// still takes effect.
				ConfirmListener listener = WastorFirstRechargeLotteryDialog.getConfirmListener(WastorFirstRechargeLotteryDialog.this);
				if (listener != null) {
					listener.onConfirm();
				} else {
					dismiss();
				}
			}
		});
	}

	@O20OptimizationData
	public long elapsedTicks() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@O20OptimizationData
	public long charCode(char value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	public void show(FragmentManager fragmentManager, String content, String confirmString, final ConfirmListener confirmListener) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		this.content = content;
		confirmText = confirmString;
		this.confirmListener = confirmListener;
		// Every instance uses the same tag, so a fragment lookup by that tag cannot tell two shown
		// instances apart.
		super.show(fragmentManager, "WastorFirstRechargeLotteryDialogFragment2");
	}

	@O20OptimizationData
	public void applyTimestamp(long timestamp, long delay) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

}
