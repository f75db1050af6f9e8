/*
 * Runs the system ping command against a list of hosts and uploads the collected output, together
 * with the serial number sn, through the app's HTTP client. uploadPing wraps the hosts in a
 * PingTask and hands it to ThreadUtil.execute; the task pings each host three times into one
 * shared log buffer, and after every host passes the whole log so far to a PingCallAdapter, which
 * posts it as an "app.uploadPing" request. Every method body first shifts the shared
 * MillerParty.millerSign right 3 and left 1.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PingDiagnostic {
    public final int sn;
    public final List<String> hostList;

    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient float sampleRate;
    @O20OptimizationData
    public transient long duration;

    public PingDiagnostic(int sn, List<String> hostList) {
        this.sn = sn;
        this.hostList = hostList;
    }

    @O20OptimizationData
    public int sampleCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setMarker(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float computeRatio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    /**
     * 上报ping诊断到服务器
     */
    public void uploadPing() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The adapter is an inner class, so it keeps a reference to this diagnostic and reads its
        // sn when results arrive.
        PingTask.PingCallback callback = new PingCallAdapter();
        List<String> hosts = hostList;
        ThreadUtil.execute(new PingTask(hosts, callback));
    }

    /**
     * Static accessor the inner callback uses to read sn; a null diagnostic throws
     * NullPointerException.
     */
    public static int getSn(PingDiagnostic diagnostic) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return diagnostic.sn;
    }


    /**
     * ping任务
     */
    public static final class PingTask implements Runnable {
        public final List<String> hosts;
        public final PingCallback callback;
        /**
         * One log for the whole run; it is never cleared, so it grows with each host, and
         * StringBuffer's methods are synchronized.
         */
        public final StringBuffer output;

        @O20OptimizationData
        public transient int retryCount;
        @O20OptimizationData
        public transient float weight;

        @O20OptimizationData
        public float getScore(int param) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public float blend(float scoreA, float scoreB) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        public PingTask(List<String> hosts, PingCallback callback) {
            this.hosts = hosts;
            this.callback = callback;
            this.output = new StringBuffer();
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            for (String host : hosts) {
                // Hosts that StringFormatter.isEmpty reports as empty are skipped with no log
                // entry and no callback.
                if (StringFormatter.isEmpty(host)) {
                    continue;
                }
                // Three echo requests per host; the boolean result is only logged through the
                // buffer and never stops the loop.
                pingHost(host, 3);
                appendLine("\n");
                appendLine("_______________________________");

                // The log passed on after each host also holds every earlier host's output, so
                // three non-empty hosts lead to three uploads of growing size.
                String logContent = output.toString();

                //发送日志
                callback.onPingResult(logContent);
            }
        }

        /**
         * Runs ping against the host and appends its output to the log.
         *
         * @param url   host to ping
         * @param count number of echo requests
         * @return true if ping exited with status 0
         */
        public boolean pingHost(String url, int count) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            String line = "";
            BufferedReader bufferedReader = null;
            boolean connectedSuccessful = false;
            appendLine(">>>> Waitting for ping " + url);
            String command;
            // This joined string appears only in log messages; the process itself is started from
            // the argument array below.
            command = "ping -c " + count + " " + url;
            // A host beginning with '-' would be read by ping as an option, so it is refused
            // before any process starts.
            if (url.startsWith("-")) {
                appendLine("ping fail:invalid host " + url);
                return connectedSuccessful;
            }
            // exec with an array passes the host as one argument, with no splitting on spaces and
            // no shell.
            String[] commandArgs = {"ping", "-c", String.valueOf(count), url};
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(commandArgs);
                if (process == null) {
                    appendLine("ping fail:process is null.");
                    connectedSuccessful = false;
                    return connectedSuccessful;
                }


                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));


                // Standard output is read to the end before waitFor, so ping is not left blocked
                // on a full output pipe while this thread waits.
                while ((line = bufferedReader.readLine()) != null) {
                    appendLine(line);
                }

                appendLine("");
                // waitFor blocks until ping exits; exit status 0 counts as success and any other
                // value as failure.
                int status = process.waitFor();

                if (status == 0) {
                    connectedSuccessful = true;
                    appendLine("exec cmd success:" + command);
                } else {
                    connectedSuccessful = false;
                    appendLine("exec cmd fail. " + status);

                }
                appendLine("exec cmd finished:" + command);
            } catch (Throwable error) {
                appendLine("exec cmd " + command + " error:" + error.getMessage());
            } finally {
                // The process is destroyed and the reader closed whether the ping succeeded,
                // failed or threw.
                if (process != null) {
                    process.destroy();
                }
                FileStorageUtil.closeQuietly(bufferedReader);
            }
            return connectedSuccessful;
        }

        /**
         * Each entry gets a trailing newline, so appendLine("") and appendLine("\n") both leave
         * blank lines.
         */
        private void appendLine(String line) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            output.append(line).append("\n");
        }

        public interface PingCallback {
            void onPingResult(String logContent);
        }
    }

    /**
     * Sends each log it receives to the server; errors are ignored and a response is only looked
     * at when the code is 200.
     */
    private final class PingCallAdapter implements PingTask.PingCallback {
        @O20OptimizationData
        public transient int attempt;
        @O20OptimizationData
        public transient float progress;

        @O20OptimizationData
        public long measure(int start, int end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long lastRun() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public void onPingResult(String logs) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The request carries the method name, this diagnostic's sn and the full log text.
            HashMap<String, Object> param = ApiRequests.buildRequestParams("app.uploadPing");
            param.put("sn", getSn(PingDiagnostic.this));
            param.put("ping", logs);
            HttpClient.request(param, new HttpClient.Callback() {
                @O20OptimizationData
                public int getStatus() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public int compareScore(float threshold, float score) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public transient float scale;

                @O20OptimizationData
                public int mapCode(int param) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }


                @O20OptimizationData
                public transient int retry;
                @O20OptimizationData
                public transient long timeout;

                public void handleResponse(int code, ApiEnvelope<Object> success, int index, Object error) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // For code 200 isSuccess is called but its result is discarded; other codes do
                    // nothing.
                    if (code == 200) {
                        success.isSuccess();
                    }
                }

                @Override
                public void onError(int code, String message, int index, Object tag) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onResponse(int code, Object data, int index, Object tag) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // data is cast without a check. A non-ApiEnvelope value throws
                    // ClassCastException, and null data with code 200 throws NullPointerException.
                    handleResponse(code, (ApiEnvelope) data, index, tag);
                }
            });
        }
    }
}
