/*
 * Runnable that, when run, passes the stored owner and metric source to
 * EffectOwner.dispatchPrimary if action is 0, and to dispatchFallback for any other action.
 */
package unnamed;

public final class SpecialEffectRunnable implements Runnable {
    public final int action;
    public final EffectOwner owner;
    public final MetricSource source;

    public SpecialEffectRunnable(EffectOwner effectOwner, MetricSource metricSource, int action) {
        this.action = action;
        this.owner = effectOwner;
        this.source = metricSource;
    }

    @Override
    public final void run() {
        int action = this.action;
        MetricSource metricSource = this.source;
        EffectOwner effectOwner = this.owner;
        // All three fields are final, so the branch and its arguments are fixed when the runnable
        // is built.
        switch (action) {
            case 0:
                EffectOwner.dispatchPrimary(effectOwner, metricSource);
                return;
            default:
                EffectOwner.dispatchFallback(effectOwner, metricSource);
                return;
        }
    }
}
