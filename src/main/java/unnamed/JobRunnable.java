/*
 * Packages a JobService, one JobRecord and its JobParameters into a Runnable so the job can run on
 * another thread or handler; run() passes the job and params back to jobService.runJob.
 */
package unnamed;

import android.app.job.JobParameters;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class JobRunnable implements Runnable {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public final JobService jobService;
    public final JobRecord job;
    /**
     * All three references are final, so running this instance twice calls runJob with the same
     * job and params.
     */
    public final JobParameters params;

    public JobRunnable(JobService jobService, JobRecord job, JobParameters params) {
        this.jobService = jobService;
        this.job = job;
        this.params = params;
    }

    @O20OptimizationData
    public float scale(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float blend(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.jobService.runJob(this.job, this.params);
    }
}
