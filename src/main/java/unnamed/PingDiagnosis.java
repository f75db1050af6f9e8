/*
 * Runs a network diagnosis over a list of hosts and uploads the text it produces. startDiagnosis
 * hands a PingTask to a background executor. For each non-blank host, the task posts a diagnosis
 * service to the main thread. That service streams lines into a shared buffer, and the task blocks
 * on a lock until the listener reports that the host has finished. After each host, the whole
 * buffer so far goes to PingResultSink, which posts it with the serial number as an
 * "app.uploadPing" request. Hosts are handled strictly one after another.
 */
package unnamed;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PingDiagnosis {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final List<String> hosts;
    public final int serialNumber;

    public static final class PingTask implements Runnable {
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;
        public final ResultCallback callback;
        public final List<String> hosts;
        /**
         * Monitor shared by run() and the listener. onFinished sets diagnosisFinished under it and
         * its notifyAll wakes the worker blocked in run().
         */
        public final Object lock = new Object();
        /** Guarded by lock: the current host's diagnosis has finished. run() clears it. */
        public boolean diagnosisFinished;
        /**
         * Written by run() on the worker thread and by onLine from the listener. StringBuffer's
         * synchronized appends keep each append whole. It is never cleared, so it collects every
         * host's text.
         */
        public final StringBuffer output;

        /**
         * Declares no methods. run() casts the callback to PingResultSink to deliver results, so a
         * callback of any other type throws ClassCastException on the first report.
         */
        public interface ResultCallback {
        }

        public PingTask(List<String> hosts, ResultCallback callback) {
            this.hosts = hosts;
            this.callback = callback;
            this.output = new StringBuffer();
        }

        /**
         * Adds a newline after the text, so appendLine("\n") adds two line breaks.
         */
        private void appendLine(String text) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.output.append(text).append("\n");
        }

        /**
         * Returns as soon as the work is posted. The service is built and executed on the main
         * thread, and completion arrives only through the listener, so the caller has to wait on
         * lock afterwards.
         */
        private void startTraceroute(final String host) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            MainThreadPoster.postOnMain(new Runnable() {
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public int unitRatio(int i, int i1) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int unitCount() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    new com.netease.LDNetDiagnoService.LDNetDiagnoService(WastorApplication.getInstance(), host, new LDNetDiagnoListener() {
                        @O20OptimizationData
                        public transient float spareFloat;
                        @O20OptimizationData
                        public transient char spareChar;
                        @O20OptimizationData
                        public transient long spareLong;

                        @O20OptimizationData
                        public float unitWeight(float f) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1.0F;
                        }

                        @O20OptimizationData
                        public int unitPair(char c1, char c2) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        @O20OptimizationData
                        public long unitSpan() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1L;
                        }

                        // The final output argument is not appended, because the text has already
                        // arrived line by line through onLine.
                        @Override
                        public void onFinish(String output) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            synchronized (PingTask.this.lock) {
                                PingTask.this.diagnosisFinished = true;
                                PingTask.this.lock.notifyAll();
                            }
                        }

                        @Override
                        public void onLine(String output) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            PingTask.this.appendLine(output);
                        }
                    }).execute();
                }
            });
        }

        @O20OptimizationData
        public float unitScale(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float unitRatio(int i, int i1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int unitCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Hosts are processed in list order. The next host's diagnosis starts only after the
            // previous one has signalled finish or its wait has failed.
            for (String host : this.hosts) {
                // Blank hosts produce no output and no callback.
                if (!StringFormatter.isBlank(host)) {
                    appendLine(MapUtils.concat(">>>> Waitting for ping ", host));
                    appendLine("\n");
                    startTraceroute(host);
                    appendLine("\n");
                    // Blocks until onFinished has set the flag, which it may do before this wait
                    // begins. An interrupt or other exception is written into the output instead.
                    try {
                        synchronized (this.lock) {
                            // The loop re-checks the flag, so a spurious wakeup goes back to
                            // waiting.
                            while (!this.diagnosisFinished) {
                                this.lock.wait();
                            }
                            // Reset while still holding the lock. Without the reset, the next
                            // host's wait would return at once instead of waiting for its own
                            // finish.
                            this.diagnosisFinished = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appendLine("traceroute " + host + " error:" + e.getMessage());
                    }
                    // The callback fires once per non-blank host with the entire buffer so far.
                    // For example, hosts "a", "", "b" give two uploads, and the second holds the
                    // text for both a and b.
                    appendLine("_______________________________");
                    ((PingResultSink) this.callback).onResult(this.output.toString());
                }
            }
        }

        /**
         * Static accessors that give other code the task's lock and its appendLine.
         */
        public static Object getLock(PingTask task) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return task.lock;
        }

        public static void appendLineTo(PingTask task, String text) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            task.appendLine(text);
        }
    }

    public PingDiagnosis(int serialNumber, List<String> hosts) {
        this.serialNumber = serialNumber;
        this.hosts = hosts;
    }

    @O20OptimizationData
    public float unitScale(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void idle(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Static accessor that PingResultSink uses to read the enclosing diagnosis's serial number.
     */
    public static int getSerialNumber(PingDiagnosis pingDiagnosis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return pingDiagnosis.serialNumber;
    }

    /**
     * Each call starts a fresh task with its own buffer and a new sink bound to this diagnosis, so
     * separate calls do not share output.
     */
    public void startDiagnosis() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new PingTask(this.hosts, new PingResultSink()));
    }

    // Uploads the collected ping output for this diagnosis.
    public final class PingResultSink implements PingTask.ResultCallback {
        @O20OptimizationData
        public transient float spareFloat;
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public float unitScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float unitWeight(char c) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void idle(long l, long l1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public void onResult(String result) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The request carries "sn" as the boxed serial number and "ping" as the accumulated
            // text.
            HashMap<String, Object> params = ApiRequests.buildRequestParams("app.uploadPing");
            params.put("sn", Integer.valueOf(PingDiagnosis.getSerialNumber(PingDiagnosis.this)));
            params.put("ping", result);
            HttpClient.post(params, new ResponseParser() {
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public int unitRatio(int i, int i1) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int unitCount() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                public void handleResponse(int statusCode, ApiEnvelope<Object> apiResponse, int taskId, Object extraData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Only a 200 status reads the data, and the value read is discarded.
                    if (statusCode == 200) {
                        apiResponse.getData();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, int taskId, Object extraData) {
                    // Failures are dropped here, and the upload is not retried.
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onResponse(int statusCode, Object data, int taskId, Object extraData) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Expects data to be an ApiEnvelope; any other type fails the cast.
                    handleResponse(statusCode, (ApiEnvelope) data, taskId, extraData);
                }
            });
        }
    }
}
