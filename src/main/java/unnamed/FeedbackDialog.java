/*
 * Confirmation dialog whose frame and body come from two layout resources: getLayoutId supplies
 * the dialog layout and createContentView inflates the text body. The base ConfirmDialog decides
 * how these are combined.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FeedbackDialog extends ConfirmDialog {
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @O20OptimizationData
    public float getScratchFloatPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Returns the constant 1 and only updates MillerParty.millerSign.
     */
    @Override
    @O20OptimizationData
    public int getScratchInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public int getLayoutId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return R.layout.wastor_fb_rc_dialog;
    }

    /**
     * Inflates against parent so layout params resolve, but without attaching, leaving insertion
     * to the caller.
     */
    @Override
    public View createContentView(ViewGroup parent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.wastor_fb_rc_dialog_text, parent, false);
    }
}
