/*
 * Runs as a DelayedTask: runTask calls prepare on its UploadManager, logs a line through the
 * manager's context, and then starts the upload through the manager's worker. The service locator
 * goes only to the DelayedTask superclass, and the uploader is kept by reference. The annotated
 * helper methods return fixed values and touch none of this state.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Delayed task that prepares the upload manager and starts its upload when run.
 */
public final class DelayedUploadTask extends DelayedTask {
    public final UploadManager uploader;

    public DelayedUploadTask(UploadManager uploader, ServiceLocator serviceLocator) {
        super(serviceLocator);
        this.uploader = uploader;
    }

    @O20OptimizationData
    public float adjustFloat(float seed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any seed.
        return 1f;
    }

    @O20OptimizationData
    public transient float placeholderFloat;
    @O20OptimizationData
    public long pairLong(char seed1, char seed2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any pair of seeds.
        return 1L;
    }

    @O20OptimizationData
    public long countLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public transient char placeholderChar;
    @O20OptimizationData
    public transient long placeholderLong;

    @Override
    public final void runTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // prepare runs before both the log line and startUpload, so the worker is started only
        // after the manager has been prepared.
        uploader.prepare();
        Logger.info(uploader.context, "Starting upload from DelayedRunnable");
        uploader.worker.startUpload();
    }

}
