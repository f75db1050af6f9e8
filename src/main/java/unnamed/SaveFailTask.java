/*
 * Reports a failed image compression on the UI thread, where SaveFileTask posts it with
 * runOnUiThread. It reaches the fragment through the saveFileTask, confirmCallback and
 * countCallback chain. It uses the activity handed over at construction to hide the loading
 * indicator.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SaveFailTask implements Runnable {
    @O20OptimizationData public transient long junkStamp;
    @O20OptimizationData public transient int junkCount;
    @O20OptimizationData public transient float junkRatio;

    public final SaveFileTask saveFileTask;
    public final WastorBasisActivity activity;

    @O20OptimizationData
    public long getDelay(int x) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long getInterval(float a, float b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public SaveFailTask(SaveFileTask saveFileTask, WastorBasisActivity activity) {
        this.saveFileTask = saveFileTask;
        this.activity = activity;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The toast and the loading dismissal are both skipped when the fragment is no longer
        // active, and the loading indicator is then left as it is.
        if (saveFileTask.confirmCallback.countCallback.fragment.isActive()) {
            AppToast.showTextRes(saveFileTask.confirmCallback.countCallback.fragment.getContext(), R.string.wastor_save_fail);
            activity.dismissLoading();
        }
    }
}
