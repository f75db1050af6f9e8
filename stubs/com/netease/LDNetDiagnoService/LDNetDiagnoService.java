// Stand-in for LDNetDiagnoService (not served here): a small network diagnosis. It resolves the host,
// then runs the system ping on it, and reports each line and the whole report to its listener.
package com.netease.LDNetDiagnoService;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LDNetDiagnoService {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final String host;
    private final LDNetDiagnoListener listener;
    private final StringBuilder report = new StringBuilder();

    public LDNetDiagnoService(Context context, String host, LDNetDiagnoListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void execute(String... params) {
        EXECUTOR.execute(this::diagnose);
    }

    private void diagnose() {
        line("Start diagnosis of " + host);
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                line("DNS: " + host + " -> " + address.getHostAddress());
            }
            // Only DNS lookup and ping run here; the library's diagnosis also tests TCP
            // connections and traces the route.
            Process process = new ProcessBuilder("ping", "-c", "4", host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String output; (output = reader.readLine()) != null; ) {
                    line(output);
                }
            }
            line("ping exit " + process.waitFor());
        } catch (Exception e) {
            line("diagnosis failed: " + e);
        }
        listener.onFinish(report.toString());
    }

    private void line(String text) {
        report.append(text).append('\n');
        listener.onLine(text);
    }
}
