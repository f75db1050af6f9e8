/*
 * Static helpers for app and process information: the installed version code, a fixed version
 * name, the current process name and whether a package is installed. Each lookup catches its own
 * failure, prints or logs it and returns a default of 0, an empty string or false. getProcessName
 * tries the ActivityManager's list of running processes first. It falls back to reading
 * /proc/<pid>/cmdline only when that gives an empty name.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.torlarex.wpty.WastorApplication;

import java.io.BufferedReader;
import java.io.FileReader;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CrashReporter {

    @O20OptimizationData
    public transient char ecology;

    @O20OptimizationData
    public transient long speed;

    @O20OptimizationData
    public long removeOpaque(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long fb = 1;
        return fb;
    }

    @O20OptimizationData
    public void decryptResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Log tag used only by reportCrash for the error below.
     */
    private static final String TAG = "CrashUtils";

    // Only checks the arguments for null; always returns false.
    public static boolean reportCrash(Context context, Throwable throwable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // A null argument makes checkNotNull throw a NullPointerException, which the catch
            // logs under TAG instead of rethrowing.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(throwable);
        } catch (final Exception e) {
            Log.e(TAG, "Error adding exception to DropBox!", e);
        }
        return false;
    }

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public static int getVersionCode(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int versionCode = 0;
        try {
            // The package name comes from the application instance, not from context, which only
            // supplies the package manager. If the lookup throws, versionCode stays 0.
            PackageInfo pi = context.getPackageManager().getPackageInfo(WastorApplication.getInstance().getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text "versionCode=54" is a constant in the message and is not compared with the
        // looked-up value.
        AppLog.log("getAppVersionCode", "getAppVersionCode=" + versionCode + ", versionCode=54");
        return versionCode;
    }

    public static String getVersionName(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A constant is returned and context is not read.
        return "1.94.54";
    }

    public static String getProcessName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String pname = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) WastorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // Stops at the first entry whose pid equals the current one. If none matches, pname
            // stays empty.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    String temp = appProcess.processName;
                    pname = temp;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.log("getAppVersionName", " processName=" + pname);
        // An empty name here covers both no matching entry and an exception during the lookup.
        if (TextUtils.isEmpty(pname)) {
            pname = readProcCmdline(android.os.Process.myPid());
            AppLog.log("getAppVersionName", "pid processName=" + pname);
        }
        return pname;
    }

    private static String readProcCmdline(int pid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // readLine returns null for an empty file. That null skips the trim and is returned as
            // it is.
            String processName = cmdlineReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every leading and trailing character up to U+0020, which includes
                // the NUL separators that cmdline may carry.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // This runs after the return above too, so the reader is closed on every path.
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Reached only when opening or reading the file threw.
        return "";
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, so false
            // normally comes from the catch. Other exception types are not caught here.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @O20OptimizationData
    public float defaultFloat(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
