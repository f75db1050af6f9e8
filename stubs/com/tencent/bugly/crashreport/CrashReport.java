// Stand-in for Tencent Bugly's crash reporter (the served AAR uploads to Bugly's servers, which no run may
// reach): keeps the app id, user id and device model it is given; reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static String userId;
    private static String deviceModel;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }

    public static synchronized void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static synchronized void setDeviceModel(Context context, String deviceModel) {
        CrashReport.deviceModel = deviceModel;
    }
}
