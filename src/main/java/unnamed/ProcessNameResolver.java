/*
 * Finds and caches the name of the current process. On API 28 and later it asks
 * Application.getProcessName. Earlier versions read the first line of /proc/<pid>/cmdline and trim
 * it. The result is kept in the static processName so later calls skip the work. A failed read
 * leaves the name null, so the next call tries again.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProcessNameResolver {
    /**
     * Once found, this value is not reset during the lifetime of a process.
     */
    @Nullable
    public static String processName;

    public static int processId;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float getSize(long paramLong) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public static String getProcessName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                int i = processId;
                // 0 means the pid has not been fetched yet.
                if (i == 0) {
                    i = android.os.Process.myPid();
                    processId = i;
                }
                String str = null;
                // The file is read only for a positive pid; otherwise the name stays null.
                if (i > 0) {
                    BufferedReader localBufferedReader = null;
                    try {
                        String path = "/proc/" + i + "/cmdline";
                        // Disk reads are allowed only while the reader is being opened, and the
                        // earlier thread policy is restored even if opening fails.
                        StrictMode.ThreadPolicy localThreadPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            localBufferedReader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(localThreadPolicy);
                        }
                        String line = localBufferedReader.readLine();
                        // An empty file makes readLine return null. This check then throws
                        // NullPointerException, which the IOException handler does not catch.
                        Preconditions.checkNotNull(line);
                        str = line.trim();
                    } catch (IOException localIOException) {
                        // the name stays unknown
                    } finally {
                        IoUtils.closeQuietly(localBufferedReader);
                    }
                }
                processName = str;
            }
        }
        return processName;
    }
}
