/*
 * Counts the entries of this process's /proc/<pid>/fd directory and, once enough high readings
 * have built up, sends a per-kind breakdown as an app_debug report. FdMonitor creates a new
 * instance each minute, and the shared FdMonitor.ticks counter carries state from one run to the
 * next. Each descriptor link is resolved with Os.readlink and sorted by substring, and the first
 * matching test wins. Every error is swallowed, so a failed run just sends nothing.
 */
package unnamed;

import android.system.Os;

import java.io.File;

/**
 * Reports a breakdown of the process's open file descriptors when their count
 * stays at 900 or more for two checks in a row.
 */
public final class FdCountReporter implements Runnable {

    /**
     * The FdMonitor that schedules these runs; its ticks field is the only state kept between
     * runs.
     */
    public final FdMonitor monitor;

    public FdCountReporter(final FdMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        try {
            final File fdDir = new File("/proc/" + android.os.Process.myPid() + "/fd/");
            final File[] files = fdDir.listFiles();
            // listFiles returns null when the directory can't be read, and then the run stops
            // without touching the counter.
            if (files == null || files.length < 900) {
                return;
            }
            // A low reading does not reset the counter, so any second high reading since the last
            // report triggers one. For example, readings of 950, 400 and 920 move ticks to 1,
            // leave it at 1, then reach 2 and report.
            ++this.monitor.ticks;
            if (this.monitor.ticks < 2) {
                return;
            }
            // Resetting before counting means the next report needs two new high readings.
            this.monitor.ticks = 0;
            int fdCount = files.length;
            int handlerCount = 0;
            int socketCount = 0;
            int ashmemCount = 0;
            int inputChannel = 0;
            int fileCount = 0;
            int dmabuf = 0;
            int timefd = 0;
            // The order of tests matters: eventfd and eventpoll both count as handlers, and dmabuf
            // is counted by two different patterns.
            for (int length = files.length, k = 0; k < length; ++k) {
                final File file = files[k];
                try {
                    // A descriptor can close between the listing and readlink, and the per-entry
                    // catch keeps one failing link from stopping the loop.
                    if (file.exists()) {
                        final String path = Os.readlink(file.getAbsolutePath());
                        if (path.contains("anon_inode:[eventfd]")
                                || path.contains("anon_inode:[eventpoll]")) {
                            ++handlerCount;
                        } else if (path.contains("anon_inode:[dmabuf]")) {
                            ++dmabuf;
                        } else if (path.contains("dev/ashmem")) {
                            ++ashmemCount;
                        } else if (path.contains("anon_inode:[timerfd]")) {
                            ++timefd;
                        } else if (path.contains("socket:")) {
                            ++socketCount;
                        } else if (path.contains("/data/data/")
                                || path.contains("/data/app/")
                                || path.contains("/storage/emulated/0/")) {
                            ++fileCount;
                        } else if (path.contains("/dmabuf:dmabuf")) {
                            ++dmabuf;
                        }
                    }
                } catch (final Exception ex) {
                }
            }
            // fdCount is the full listing size, including links that match no test, so the counts
            // by kind can add up to less.
            final String msg = "fd count=" + fdCount + ",handerCount=" + handlerCount +
                    ", socketCount=" + socketCount + ", ashmem=" + ashmemCount
                    + ", fileCount=" + fileCount + ", dmabuf=" + dmabuf + ", inputChannel=" + inputChannel + ", timerfd=" + timefd;
            MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", msg);
        } catch (final Throwable t) {
        }
    }
}
