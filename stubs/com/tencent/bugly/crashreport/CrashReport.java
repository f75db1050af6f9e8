// Stand-in for Tencent Bugly's crash reporter (the served AAR uploads to Bugly's servers, which no run may
// reach): keeps the app id, user id and device model it is given, and from initCrashReport on catches each
// exception that no thread catches, keeping it in CRASHES before the handler that was there before gets it.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashReport {
    /** The crashes caught, each as "appId userId throwable", oldest first. */
    public static final List<String> CRASHES = Collections.synchronizedList(new ArrayList<>());
    public static volatile String appId;
    private static String userId;
    private static String deviceModel;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        if (CrashReport.appId == null) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                CRASHES.add(CrashReport.appId + " " + userId + " " + e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                } else {
                    e.printStackTrace();
                }
            });
        }
        CrashReport.appId = appId;
    }

    public static synchronized void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static synchronized void setDeviceModel(Context context, String deviceModel) {
        CrashReport.deviceModel = deviceModel;
    }
}
