package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Hands a request to the owner's worker when run. prepare is always called first, then
 * deliverEmpty when the request's payload value is null and deliver otherwise. Like every method
 * here, run first rewrites the shared MillerParty.millerSign.
 */
public final class ResultDelivery implements Runnable {
    @O20OptimizationData
    public transient int stepCount;

    @O20OptimizationData
    public transient float blendFactor;
    public final CommitTarget owner;
    public final EventPropertyParcel request;

    public ResultDelivery(CommitTarget owner, EventPropertyParcel request) {
        this.owner = owner;
        this.request = request;
    }

    @O20OptimizationData
    public float getScaleFactor(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float getBlendFactor(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CommitTarget communicationLayer = this.owner;
        // The worker is fetched again for each of the three calls rather than kept, so each call
        // goes to whatever getWorker returns at that moment.
        CommitTarget.getWorker(communicationLayer).prepare();
        if (this.request.payload.getValue() == null) {
            CommitTarget.getWorker(communicationLayer).deliverEmpty(this.request);
        } else {
            CommitTarget.getWorker(communicationLayer).deliver(this.request);
        }
    }
}
