// Stand-in for Firebase Performance's app-start trace (not served here; it uploads timings to Google's
// servers): keeps the start traces logged to it, in memory.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsEntry;

public class AppStartTrace {
    private final List<SettingsEntry> traces = new ArrayList<>();

    public synchronized void log(SettingsEntry.Item trace) {
        traces.add(trace.build());
    }
}
