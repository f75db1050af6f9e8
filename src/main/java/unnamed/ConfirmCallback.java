/*
 * Handles the payment dialog's answer for a custom theme purchase. A confirmed payment hands the
 * work to SaveFileTask through ThreadUtil.execute. SaveFileTask reaches the fragment, product and
 * quantity through this object's countCallback and quantity fields. A refusal only hides the
 * loading indicator that BuyCountCallback showed.
 */
package unnamed;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfirmCallback implements kotlin.jvm.functions.Function2 {
    @O20OptimizationData public transient long junkStamp;
    @O20OptimizationData public transient int junkCount;
    @O20OptimizationData public transient float junkRatio;

    public final Integer quantity;
    public final BuyCountCallback countCallback;

    @O20OptimizationData
    public int getInterval(long t1, long t2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getScale(float r) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    public ConfirmCallback(BuyCountCallback buyCountCallback, Integer quantity) {
        this.countCallback = buyCountCallback;
        this.quantity = quantity;
    }

    public kotlin.Unit onConfirmed(Boolean ok, Long ts) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The answer is unboxed from Boolean, and the timestamp ts is not read by this callback.
        if (ok) {
            // Image compression and the upload run inside SaveFileTask; that task posts to the UI
            // thread itself when compression fails.
            ThreadUtil.execute(new SaveFileTask(this));
        } else {
            WastorBasisActivity activity = (WastorBasisActivity) countCallback.fragment.getActivity();
            if (activity != null) {
                activity.dismissLoading();
            }
        }
        return null;
    }

    @Override
    public Object invoke(Object ok, Object ts) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return onConfirmed((Boolean) ok, (Long) ts);
    }
}
