/*
 * Sends the app's analytics and diagnostic reports: Sensors SDK setup and user identity,
 * crash-report setup, one-off GET reports through HttpClient, and batched HTTP monitor records.
 * reportNetworkEvent runs on a dedicated "report" HandlerThread and keeps records whose action is
 * listed in reportActions. It flushes them through reportLog into reportSingleData, which posts a
 * JSON envelope from a ThreadUtil worker. fetchReportConfig refills reportActions, notReportFiles,
 * the batch size and the flush interval from the server, and these shared collections are guarded
 * by the class monitor. Sensors calls do nothing until initSensorsData sets sdkInitialized.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.torlarex.wparty.base.ui.activity.WastorNetPingActivity;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorReporter {
    /**
     * Set once by initSensorsData through getAndSet, so the SDK is started at most once; every
     * Sensors wrapper below returns early while it is false.
     */
    public static final AtomicBoolean sdkInitialized = new AtomicBoolean(false);
    public static String appName;
    /**
     * Log names that reportSingleData drops; empty until fetchReportConfig fills it, and read and
     * replaced only under the class lock.
     */
    public static final HashSet notReportFiles = new HashSet();
    /**
     * Batch size that triggers an immediate flush; fetchReportConfig replaces it, falling back to
     * 10 when the server omits the key.
     */
    public static int maxReportCount = 10;
    /**
     * Delay before a partial batch is flushed; the static default is 30 s, but fetchReportConfig
     * falls back to 60 s when its key is missing.
     */
    public static long reportIntervalMs = 30000L;
    /**
     * Starts empty, so no network event is batched until fetchReportConfig has loaded the allowed
     * actions.
     */
    public static final HashSet reportActions = new HashSet();
    /**
     * Batched JSON records, added under the class lock on the report thread and cleared by
     * flushPendingReports on that same thread.
     */
    public static final ArrayList pendingReports = new ArrayList();
    public static Handler handler;

    public static Set getNotReportFiles() {
        return notReportFiles;
    }

    public static Set getReportActions() {
        return reportActions;
    }

    public static List getPendingReports() {
        return pendingReports;
    }

    public static int getMaxReportCount() {
        return maxReportCount;
    }

    public static int setMaxReportCount(int maxReportCount2) {
        maxReportCount = maxReportCount2;
        return maxReportCount2;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long getReportIntervalMs() {
        return reportIntervalMs;
    }

    public static long setReportIntervalMs(long reportIntervalMs2) {
        reportIntervalMs = reportIntervalMs2;
        return reportIntervalMs2;
    }

    static {
        // The handler is always null during class initialisation, so each class load starts one
        // HandlerThread named "report" whose looper serves both the batching runnables and the
        // delayed flush.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("report");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {

                @Override
                public void handleMessage(Message msg2) {
                    super.handleMessage(msg2);
                    // Message 2 is the delayed flush of the pending HTTP monitor records
                    if (msg2.what == 2) {
                        flushPendingReports();
                    }
                }
            };
        }
    }

    /**
     * Converts the string map to a JSONObject and attaches it to the view through the Sensors SDK;
     * any failure, including an uninitialised SDK, is printed and swallowed.
     */
    public static void trackViewProperties(View view, Map<String, String> properties) {
        try {
            if (WastorApplication.isReportingDisabled()) {
                return;
            }
            SensorsDataAPI.sharedInstance().setViewProperties(view, new JSONObject(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does all its work on the report thread, which lets its direct call to flushPendingReports
     * pass that method's thread check. A null record, or an action missing from reportActions, is
     * dropped.
     */
    public static void reportNetworkEvent(RequestRecord record) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (record != null) {
                    boolean listed;
                    synchronized (MonitorReporter.class) {
                        // An empty action set means nothing is recorded, so the contains check
                        // never runs before config arrives.
                        listed = getReportActions() != null && !getReportActions().isEmpty() && getReportActions().contains(record.action);
                    }
                    if (listed) {
                        JSONObject report = new JSONObject();
                        try {
                            report.put("action", record.action);
                            report.put("httpcode", record.httpCode);
                            report.put("httpmsg", record.httpMsg);
                            report.put("rescode", record.resCode);
                            report.put("errmsg", record.errMsg);
                            report.put("duration", record.duration);
                            report.put("remote_addr", record.remoteAddr);
                            report.put("dns_lookup", record.dnsLookup);
                            report.put("local_time", record.localTime);
                            report.put("connect_duration", record.connectDuration);

                            // With the default size of 10, nine records only arm message 2 once,
                            // and the tenth cancels that pending message and flushes all ten at
                            // once. Later records below the limit do not re-arm the timer while
                            // one is already queued.
                            synchronized (MonitorReporter.class) {
                                getPendingReports().add(report);
                                if (getPendingReports().size() >= getMaxReportCount()) {
                                    getHandler().removeMessages(2);
                                    flushPendingReports();
                                } else if (!getHandler().hasMessages(2)) {
                                    getHandler().sendEmptyMessageDelayed(2, getReportIntervalMs());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the pending list into a JSONArray and sends it as a single http_monitor log. The list
     * is cleared even when it was empty or reportLog returned early because reporting is disabled.
     */
    public static void flushPendingReports() {
        // Only the report thread may touch the pending list
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            return;
        }
        try {
            List list = pendingReports;
            JSONArray reports = new JSONArray(new ArrayList(list));
            if (reports.length() > 0) {
                reportLog("http_monitor", reports.toString());
            }
            list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the report when the user id is 1; otherwise sends a bottle.playFinish GET with the
     * session token and logs the raw response.
     */
    public static void reportPlayFinish(int usid, int touid, int finish, int playLength, int totalLength) {
        if (WastorApplication.getInstance().getUserId() == 1) {
            return;
        }
        HashMap commonParam = MapUtils.mapOf("action", "bottle.playFinish");
        commonParam.put("token", WastorApplication.getInstance().getToken());
        commonParam.put("usid", usid);
        commonParam.put("touid", touid);
        commonParam.put("finish", finish);
        // The value passed with the play_second key is totalLength when finish is 1, otherwise
        // playLength; total_second is paired with totalLength.
        MapUtils.putTwo(finish == 1 ? totalLength
                : playLength, commonParam, "play_second", totalLength, "total_second");
        HttpClient.request(WastorConstants.indexPhpUrl, "bottle.playFinish", HttpClient.HttpMethod.GET, commonParam, new HttpClient.Callback() {

            @Override
            public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                AppLog.log("bottle.playFinish:", (String) response);
            }
        }, 0, null);
    }

    /**
     * Returns early for user id 1 and sends nothing unless the id is positive, so logged-out users
     * produce no click report.
     */
    public static void reportPushClick(String seq, long messageTime) {
        if (WastorApplication.getInstance().getUserId() == 1) {
            return;
        }
        if (WastorApplication.getInstance().getUserId() > 0) {
            HashMap commonParam = MapUtils.mapOf("seq", seq);
            commonParam.put("uid", WastorApplication.getInstance().getUserId());
            commonParam.put("message_tm", messageTime);

            int value;
            // is_first_login is 1 when markFirstToday(false) returns true, otherwise 2.
            if (!UserSettingsStore.getInstance().markFirstToday(false)) {
                value = 2;
            } else {
                value = 1;
            }
            commonParam.put("is_first_login", value);

            HttpClient.request(WastorConstants.pushClickReportUrl, "", HttpClient.HttpMethod.GET, commonParam, new HttpClient.Callback() {

                @Override
                public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                    AppLog.log("reportPushClick:", (String) response);
                }
            }, 0, null);
        }
    }

    /**
     * Unlike reportPushClick, this sends for any user id other than 1, including 0.
     */
    public static void reportPushLocate(String seq, long messageTime) {
        if (WastorApplication.getInstance().getUserId() == 1) {
            return;
        }
        HashMap commonParam = MapUtils.mapOf("seq", seq);
        commonParam.put("uid", WastorApplication.getInstance().getUserId());
        commonParam.put("message_tm", messageTime);

        HttpClient.request(WastorConstants.pushLocateReportUrl, "", HttpClient.HttpMethod.GET, commonParam, new HttpClient.Callback() {

            @Override
            public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                AppLog.log("reportPushLocate:", (String) response);
            }
        }, 0, null);
    }

    /**
     * Gated only on the reporting switch, so the current user id is sent whatever its value.
     */
    public static void reportPushReceive(String seq, long messageTime) {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        HashMap commonParam = MapUtils.mapOf("seq", seq);
        commonParam.put("uid", WastorApplication.getInstance().getUserId());
        commonParam.put("message_tm", messageTime);

        HttpClient.request(WastorConstants.pushRevReportUrl, "", HttpClient.HttpMethod.GET, commonParam, new HttpClient.Callback() {

            @Override
            public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                AppLog.log("reportPushReceive:", (String) response);
            }
        }, 0, null);
    }

    /**
     * Forwards the event to the Sensors SDK only after initSensorsData has run; earlier events are
     * discarded, not queued.
     */
    public static void trackEvent(String event, JSONObject properties) {
        if (!sdkInitialized.get()) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * The ids rid, usid and touid are added only when non-zero, so zero means "not applicable" and
     * leaves the key out of the request.
     */
    public static void reportRoomShare(int rid, int shareFrom, int touid, int usid, String app, int resCode) {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        HashMap commonParam = MapUtils.mapOf("action", "room.shareReport");
        commonParam.put("token", WastorApplication.getInstance().getToken());
        commonParam.put("type", shareFrom);

        if (rid != 0) {
            commonParam.put("rid", rid);
        }

        if (usid != 0) {
            commonParam.put("usid", usid);
        }

        if (touid != 0) {
            commonParam.put("touid", touid);
        }

        commonParam.put("app", app);
        commonParam.put("resCode", resCode);

        HttpClient.request(WastorConstants.indexPhpUrl, "room.shareReport", HttpClient.HttpMethod.GET, commonParam, new HttpClient.Callback() {

            @Override
            public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                AppLog.log("reportPushLocate:", (String) response);
            }
        }, 0, null);
    }

    /**
     * Routes a named log through reportSingleData using the shared appName and the fixed
     * single-report URL.
     */
    public static void reportLog(String logName, String data) {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        reportSingleData(WastorConstants.reportSingleUrl, appName, logName, data);
    }

    /**
     * The reporting switch is checked here on the caller's thread. The log-name checks run on a
     * ThreadUtil worker, so the JSON envelope and the POST stay off the caller's thread.
     */
    public static void reportSingleData(String url, String appName2, String logname, String data) {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                // An empty log name is dropped before any lookup.
                if (StringFormatter.isEmpty(logname)) {
                    return;
                }

                // Reads notReportFiles under the same lock fetchReportConfig uses to replace it,
                // so a half-replaced set is never seen.
                synchronized (MonitorReporter.class) {
                    if (getNotReportFiles().contains(logname)) {
                        return;
                    }
                }
                if (WastorApplication.getInstance().getUserId() == 1) {
                    return;
                }

                JSONObject payload = new JSONObject();
                // If filling a field throws, the error is printed and whatever fields were already
                // set are still posted below.
                try {
                    payload.put("appname", appName2);
                    payload.put("platform", "android");
                    payload.put("uid", String.valueOf(WastorApplication.getInstance().getUserId()));
                    payload.put("ctime", TimeFormatUtil.formatDateTime(System.currentTimeMillis()));
                    payload.put("oversion", Build.VERSION.RELEASE);
                    payload.put("pversion", CrashReporter.getVersionName(WastorApplication
                            .getInstance()));
                    payload.put("deviceid", DeviceIdUtil.getDeviceId(WastorApplication
                            .getInstance()));
                    payload.put("logname", logname);
                    payload.put("logintype", String.valueOf(LoginManager.LoginType.getLoginType()));
                    payload.put("account", WastorApplication.getInstance().account);
                    NetworkState networkInfo = NetworkUtil.getCurrentNetwork();
                    // Sends an empty string as the network type when NetworkUtil reports no
                    // current network.
                    payload.put("net", networkInfo != null ? networkInfo.typeName : "");
                    payload.put("info", DeviceIdUtil.getSystemInfo());
                    payload.put("data", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpClient.postJson(url, payload.toString(), null, new HttpClient.ReportCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    public void logFailure(int resCode, String content, int retryTimes, Object extraParams) {
                        AppLog.log("reportSingleData", "--resCode:" + resCode + "--content:" + content);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                        // Every result, success or failure, is only written to AppLog with its
                        // code and body.
                        logFailure(code, (String) response, retryTimes, extraParams);
                    }
                }, 0, null);
            }
        });
    }

    /**
     * Loads batching, ping and filter settings from the report-config API; when the request or
     * parsing fails, the current values stay in place.
     */
    public static void fetchReportConfig() {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        HttpClient.execute(ApiRequests.ReportApi.getReportConfig(), new ResponseParser() {
            @Override
            public String parseResponse(okhttp3.Response pageData) throws Throwable {
                String response = (String) super.parseResponse(pageData);
                JSONObject responseData = new JSONObject(response).optJSONObject("response_data");
                if (responseData != null) {
                    setMaxReportCount(responseData.optInt("http_reportCnt", 10));
                    // http_reportFeq is in seconds, so a value of 45 becomes 45000 ms and a
                    // missing key gives 60000 ms.
                    setReportIntervalMs(responseData.optInt("http_reportFeq", 60) * 1000L);
                    // Passes roomImReportTimeout, defaulting to 10000, straight to
                    // RoomMsgListener.updateThrottle.
                    RoomMsgListener.updateThrottle(responseData.optInt("roomImReportTimeout", 10000));

                    int i = 0;
                    // getJSONArray throws when http_reportAction is absent, which ends parsing
                    // here with the count and interval already updated but actions, ping domains
                    // and filters unchanged.
                    JSONArray actionArray = responseData.getJSONArray("http_reportAction");
                    // The new set is built outside the lock and swapped in with one clear-and-add
                    // under it, so readers never see a partly built action list.
                    HashSet actions = new HashSet();
                    while (i < actionArray.length()) {
                        actions.add(actionArray.getString(i));
                        i++;
                    }
                    synchronized (MonitorReporter.class) {
                        getReportActions().clear();
                        getReportActions().addAll(actions);
                    }

                    JSONArray domainArray = responseData.optJSONArray("ping_domain");
                    if (domainArray != null) {
                        HashSet domains = new HashSet();
                        for (int j = 0; j < domainArray.length(); j++) {
                            domains.add(domainArray.getString(j));
                        }
                        // Replaces the ping host set owned by WastorNetPingActivity; this one is
                        // updated without taking the class lock.
                        HashSet hostCache = WastorNetPingActivity.hostCache;

                        hostCache.clear();
                        hostCache.addAll(domains);
                    }

                    // An absent notReportFiles key keeps the previous filter; an empty array
                    // clears it.
                    JSONArray fileArray = responseData.optJSONArray("notReportFiles");
                    if (fileArray != null) {
                        HashSet files = new HashSet();
                        for (int j = 0; j < fileArray.length(); j++) {
                            files.add(fileArray.getString(j));
                        }
                        synchronized (MonitorReporter.class) {
                            getNotReportFiles().clear();
                            getNotReportFiles().addAll(files);
                        }
                    }
                }
                // Returns the raw body unchanged, so the config updates above are side effects of
                // parsing.
                return response;
            }

            public void onResponse(int resCode, String content, int retryTimes, Object extraParams) {
            }

            // Failures are ignored; the defaults stay in use
            @Override
            public void onError(int retCode, String response, int retryCode, Object extraParams) {
            }

            @Override
            public void onResult(int code, Object response, int retryTimes, Object extraParams) {
                // Results are passed to onResponse, which ignores them.
                onResponse(code, (String) response, retryTimes, extraParams);
            }
        });
    }

    /**
     * Turns automatic tracking of app start, app end and screen views on or off, and starts or
     * stops the SDK track thread to match.
     */
    public static void setAutoTrackEnabled(boolean enabled) {
        if (!sdkInitialized.get()) {
            return;
        }
        List<SensorsDataAPI.AutoTrackEventType> autoTrackEventTypeList = new ArrayList<>();
        autoTrackEventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        autoTrackEventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        autoTrackEventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        if (enabled) {
            SensorsDataAPI.sharedInstance().enableAutoTrack(autoTrackEventTypeList);
            SensorsDataAPI.sharedInstance().startTrackThread();
        } else {
            SensorsDataAPI.sharedInstance().disableAutoTrack(autoTrackEventTypeList);
            SensorsDataAPI.sharedInstance().stopTrackThread();
        }
    }

    /**
     * The reporting switch and empty-URL checks come before getAndSet, so a call that fails them
     * leaves the flag clear and a later call can still initialise.
     */
    public static void initSensorsData() {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        if (StringFormatter.isEmpty(WastorConstants.saServerUrl)) {
            return;
        }
        if (sdkInitialized.getAndSet(true)) {
            return;
        }
        SAConfigOptions options = new SAConfigOptions(WastorConstants.saServerUrl);
        options.enableLog(false);
        options.enableJavaScriptBridge(true);
        options.enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(WastorApplication.getInstance(), options);
        // Runs after the flag is set, so it passes its own sdkInitialized guard.
        setAutoTrackEnabled(true);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        // Registers super properties for whoever is logged in at start-up, which may be id 0.
        registerUserProperties(WastorApplication.getInstance().getUserId());
    }

    /**
     * Sets up CrashReport with the configured app id and tags reports with the current user id and
     * the device model.
     */
    public static void initCrashReport() {
        if (WastorApplication.isReportingDisabled()) {
            return;
        }
        CrashReport.initCrashReport(WastorApplication.getInstance(), WastorConstants.crashReportAppId, false);
        CrashReport.setUserId(String.valueOf(WastorApplication.getInstance().getUserId()));
        CrashReport.setDeviceModel(WastorApplication.getInstance(), Build.MODEL);
    }

    /**
     * Flushes first so queued events leave before the super properties and login id switch to the
     * new user.
     */
    public static void onLogin() {
        if (!sdkInitialized.get()) {
            return;
        }
        SensorsDataAPI.sharedInstance().flush();
        int userId = WastorApplication.getInstance().getUserId();
        registerUserProperties(userId);
        SensorsDataAPI.sharedInstance().login(String.valueOf(userId));
    }

    /**
     * Resets the super properties to user 0 before logging out of the SDK, after a flush of queued
     * events.
     */
    public static void onLogout() {
        if (!sdkInitialized.get()) {
            return;
        }
        SensorsDataAPI.sharedInstance().flush();
        registerUserProperties(0);
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * Attaches real_uid and $is_login_id to every later event. For example, id 42 gives
     * {"real_uid":"42","$is_login_id":true,"is_new_user":...}, while 0 gives
     * {"real_uid":"0","$is_login_id":false} with no is_new_user.
     */
    public static void registerUserProperties(int userId) {
        if (!sdkInitialized.get()) {
            return;
        }
        try {
            SensorsDataAPI.sharedInstance().flush();
            JSONObject properties = new JSONObject();
            properties.put("real_uid", String.valueOf(userId));
            boolean isLoginId = true;
            if (userId <= 0) {
                isLoginId = false;
            }
            properties.put("$is_login_id", isLoginId);
            if (userId > 0) {
                // is_new_user is the result of TimeFormatUtil.isSameDay on the stored registration
                // time.
                properties.put("is_new_user", TimeFormatUtil.isSameDay(GlobalSpManager.getInstance().getUserRegTime()));
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
