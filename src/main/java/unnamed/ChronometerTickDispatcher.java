/*
 * Routes a Chronometer tick to one of three receivers, chosen by the type code given at
 * construction. The target is cast to the receiver's type on every tick, so the object passed in
 * must match the code.
 */
package unnamed;

import android.widget.Chronometer;

public final class ChronometerTickDispatcher implements Chronometer.OnChronometerTickListener {
    public final int type;
    public final Object target;

    public ChronometerTickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        // type selects which receiver handles the tick
        switch (this.type) {
            case 0:
                WastorGameView.onTimerTick((GameViewState) this.target, chronometer);
                return;
            case 1:
                LuckyBagView.onCountdownTick((LuckyBagView) this.target, chronometer);
                return;
            default:
                // Every type other than 0 and 1 lands here. A target that is not a RushingDialog
                // throws ClassCastException on the first tick.
                RushingDialog.handleCountdownTick((RushingDialog) this.target, chronometer);
                return;
        }
    }
}
