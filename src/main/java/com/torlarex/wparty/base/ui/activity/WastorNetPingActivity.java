/*
 * Runs network diagnostics against a set of hosts and shows their output in a scrolling text view.
 * Clicking the enabled button disables it, clears the output and hands a PingTask to
 * ThreadUtil.execute. For each host, that task runs runPingCommand, then startPing, then waits on
 * outputLock until the diagnosis listener sets diagnosisFinished. All output goes through
 * appendLog, which posts each append to the UI thread, so the worker thread can log freely. The
 * button is turned back on only by FinishTask or NoHostsTask, which keeps one run at a time.
 */
package com.torlarex.wparty.base.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miller.parties.R;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;

import miller.MillerParty;

import unnamed.FileStorageUtil;
import unnamed.MapUtils;
import unnamed.ThreadUtil;
import unnamed.ToolbarHelper;

public class WastorNetPingActivity extends WastorBasisActivity implements View.OnClickListener {

    /**
     * PingTask copies this shared set at the start of each run. When it is empty, PingTask falls
     * back to hosts taken from the current configuration.
     */
    public static final HashSet hostCache = new HashSet();
    public Button pingButton;
    public TextView outputView;
    /**
     * Monitor PingTask waits on after each host. The diagnosis listener's onFinish sets
     * diagnosisFinished under it and notifies it so the next host can start.
     */
    public final Object outputLock = new Object();
    /** Guarded by outputLock: the current host's diagnosis has finished. PingTask clears it. */
    public boolean diagnosisFinished;

    public static Button getPingButton(WastorNetPingActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activity.pingButton;
    }

    public static void startPing(WastorNetPingActivity activity, String host) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        activity.runDiagnosis(host);
    }

    /**
     * Can be called from the worker thread, because appendLog posts the actual append to the UI
     * thread.
     */
    public static void postLog(WastorNetPingActivity activity, String line) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        activity.appendLog(line);
    }

    public static Object getOutputLock(WastorNetPingActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activity.outputLock;
    }

    public static TextView getOutputView(WastorNetPingActivity activity) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return activity.outputView;
    }

    /**
     * Each call appends the text and then a newline. Posting "\n" therefore produces a blank line,
     * and posting "" ends the current line.
     */
    private void appendLog(final String line) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                getOutputView(WastorNetPingActivity.this).append(line);
                getOutputView(WastorNetPingActivity.this).append("\n");
            }
        });
    }

    /**
     * Construction and start happen on the UI thread. Completion is reported only by setting
     * diagnosisFinished and notifying outputLock, so the worker thread must wait on that lock
     * afterwards until the flag is set.
     */
    private void runDiagnosis(final String host) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // onLine sends each diagnosis output line to the log, and onFinish signals
                // PingTask that this host is done.
                com.netease.LDNetDiagnoService.LDNetDiagnoService netPing = new com.netease.LDNetDiagnoService.LDNetDiagnoService(getApplicationContext(), host, new LDNetDiagnoListener() {
                    @Override
                    public void onFinish(String result) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // The flag is set under the lock before notifyAll. If PingTask has not
                        // started waiting yet, it sees the flag and skips the wait, so the signal
                        // is not lost.
                        synchronized (getOutputLock(WastorNetPingActivity.this)) {
                            diagnosisFinished = true;
                            getOutputLock(WastorNetPingActivity.this).notifyAll();
                        }
                    }

                    @Override
                    public void onLine(String line) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        postLog(WastorNetPingActivity.this, line);
                    }
                });
                netPing.execute();
            }
        });
    }

    /**
     * Runs the shell command "ping -c count host" and streams its standard output into the log.
     * For example, PingTask's call with count 3 on "a.b" runs "ping -c 3 a.b". Returns true only
     * when the exit status is 0, and returns false on a nonzero status or on any Throwable. Only
     * standard output is read.
     */
    public boolean runPingCommand(String host, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        appendLog(MapUtils.concat(">>>> Waitting for ping ", host));
        String cmd = "ping -c " + count + " " + host;
        Process process = null;
        BufferedReader successReader = null;

        boolean success = false;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                appendLog("ping fail:process is null.");
                success = false;
                return success;
            }

            int status = 0;
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            // This loop blocks until the process closes its output, which ties up the calling
            // thread for the whole ping. It must not run on the UI thread.
            while ((line = successReader.readLine()) != null) {
                appendLog(line);
            }

            appendLog("");
            // The exit status is read only after the output stream has been drained.
            status = process.waitFor();
            if (status == 0) {
                appendLog("exec cmd success:" + cmd);
                success = true;
            } else {
                appendLog("exec cmd fail. " + status);
                success = false;
            }
            appendLog("exec cmd finished:" + cmd);
        } catch (Throwable ex) {
            appendLog("exec cmd " + cmd + " error:" + ex.getMessage());
            // Returns false unless the Throwable arrived after the exit status had already been
            // judged a success.
            return success;
        } finally {
            // Runs on every path, including the early return above, so the process is destroyed
            // and the reader closed each time.
            if (process != null) {
                process.destroy();
            }

            FileStorageUtil.closeQuietly(successReader);
        }

        return success;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A disabled button means a run is still in progress, so clicks are ignored until
        // FinishTask or NoHostsTask re-enables it.
        if (pingButton.isEnabled()) {
            pingButton.setEnabled(false);
            outputView.setText("");
            // PingTask blocks on outputLock and runs shell commands, so it has to run off the UI
            // thread.
            ThreadUtil.execute(new PingTask(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_ping_net);
        ToolbarHelper.setBackButtonText(getToolbar(), this, "Ping", navClickListener);
        pingButton = findViewById(R.id.wastor_ping);
        pingButton.setOnClickListener(this);
        outputView = findViewById(R.id.wastor_tvPingMsg);
        // Lets the text view scroll through output that grows past its height.
        outputView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
