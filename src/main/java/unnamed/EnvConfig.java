/*
 * Holds the process-wide server environment config and a device identifier, and loads, applies and
 * refreshes them. The static initializer seeds deviceId from LocaleUtils.readSaved, starts a
 * background DeviceIdUtil lookup, starts the one-time EnvLoader load, schedules the first fd check
 * a minute out, and calls the native loader hook. loadEnv reads the config cached in shared
 * preferences, applies it at once through applyEnv and answers the callback on the main thread. It
 * then posts the saved account to the environment URL and stores the first returned entry that has
 * a rules URL. applyEnv, clearSessions and refreshEnv lock on the class, and requestEnv returns
 * either the current config or a fresh server list.
 */
package unnamed;

import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EnvConfig {

    /**
     * Flipped by startFdMonitor's getAndSet, so the test and the set are a single atomic step even
     * when several threads race; once it is true, later calls skip the background load.
     */
    public static final AtomicBoolean initialized;
    /**
     * Receives EnvLoader.load's result on a worker thread. It stays false until that task
     * finishes, and also stays false when the load throws.
     */
    public static boolean enabled;
    /**
     * The applied environment, null until applyEnv or loadEnv's server response sets it;
     * isConfigLoaded, requestEnv, refreshEnv and clearSessions all branch on it.
     */
    public static AppConfig config;

    /**
     * Seeded at class load, replaced only by setDeviceId, and read by resolveDeviceId and
     * persistDeviceId, which fall back to a locale language when it is empty.
     */
    public static String deviceId;

    static {
        initialized = new AtomicBoolean(false);
        enabled = false;
        EnvConfig.config = null;
        EnvConfig.deviceId = LocaleUtils.readSaved();
        // The lookup runs off the class-initializing thread and its return value is discarded, so
        // the field above is not changed by it.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DeviceIdUtil.getDeviceId(WastorApplication.getInstance());
            }
        });
        startFdMonitor();
        // The first FdMonitor run happens after 60000 ms, and each run reschedules itself for the
        // next minute.
        scheduleFdMonitor();
        NativeLibraryLoader2.INSTANCE.whenLoaded(null);
    }

    public static void startFdMonitor() {
        // Runs only once per process.
        if (!EnvConfig.initialized.getAndSet(true)) {
            // Loading runs on a worker thread so class initialization does not wait for it; an
            // exception is logged under the WastorEnvConfig tag and leaves enabled false.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        EnvConfig.enabled = EnvLoader.load(WastorApplication.getInstance());
                    } catch (Exception e) {
                        AppLog.logException("WastorEnvConfig", e);
                    }
                }
            });
        }
    }

    /**
     * True only when a config is applied and it reports a rules URL; any exception thrown by
     * hasRulesUrl is turned into false.
     */
    public static boolean isConfigLoaded() {
        try {
            return EnvConfig.config != null && EnvConfig.config.hasRulesUrl();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing while no config is applied. applyEnv calls it while already holding the class
     * lock, and that works because static synchronized locks are reentrant.
     */
    public static synchronized void clearSessions() {
        if (EnvConfig.config != null) {
            RoomManager.getInstance().clearRoomInfo();
            FileDownloader.getInstance().cancelAll();
            GlobalSpManager.getInstance().setEvnConfig(null);
            UserInfoManager.getInstance().clearCache();
            DbManager.getInstance(WastorApplication.getInstance()).shutdownLogined();
        }
    }

    public static void scheduleFdMonitor() {
        BackgroundTaskUtil.schedule(new FdMonitor(), 60000L);
    }

    /**
     * With useCache true the field is returned as is, even if null or empty. Otherwise an empty
     * field falls back to LocaleUtils.getLanguage of the current locale; for example, a field of
     * "" with useCache false returns that language value.
     */
    public static String resolveDeviceId(final boolean useCache) {
        if (useCache) {
            return EnvConfig.deviceId;
        }
        String deviceId = LocaleUtils.getLanguage(LocaleUtils.getCurrent());
        if (!StringFormatter.isEmpty(EnvConfig.deviceId)) {
            deviceId = EnvConfig.deviceId;
        }
        return deviceId;
    }

    /**
     * The response is examined inside parseResponse, before onSuccess runs. When
     * EnvelopeReader.hasMissingCode is true, response_data.value (default 1) goes into the
     * application's configValue and both monitoring reports are initialized. Parse errors are
     * swallowed, and the raw string is returned either way.
     */
    public static void fetchConfigV2() {
        final HashMap<String, Object> params = MapUtils.of("action", "app.getConfigV2");
        HttpClient.get(params, new ResponseParser<String>() {
            @Override
            public String parseResponse(final okhttp3.Response response) throws Throwable {
                final String result = (String) super.parseResponse(response);
                try {
                    final JSONObject resultJSON = new JSONObject(result);
                    if (EnvelopeReader.hasMissingCode(resultJSON)) {
                        final JSONObject dataObj = resultJSON.optJSONObject("response_data");
                        WastorApplication.getInstance().configValue = dataObj.optInt("value", 1);
                        MonitorReporter.initSensorsData();
                        MonitorReporter.initCrashReport();
                    }
                } catch (Exception ex) {
                }
                return result;
            }

            @Override
            public void onSuccess(final int status, final String data, final int requestCode, final Object extra) {
                this.handleResult(status, data, requestCode, extra);
            }

            @Override
            public void onFailure(final int status, final String message, final int requestCode, final Object extra) {
            }

            // Only status 200 refreshes the login activities; any other success status and every
            // failure do nothing.
            public void handleResult(final int status, final String data, final int requestCode, final Object extra) {
                if (status == 200) {
                    LoginUiManager.refreshActivities();
                }
            }
        });
    }

    /**
     * The params are logged as JSON under the WastorEnvConfig tag before being returned, and
     * buildAreaParams starts from this same map.
     */
    public static HashMap<String, Object> buildPreAreaParams() {
        final HashMap<String, Object> params = MapUtils.of("action", "preArea.getServer");
        AppLog.logMessage("WastorEnvConfig", StringFormatter.format("getReqParams =%s", GsonHolder.toJson(params)));
        return params;
    }

    /**
     * The password is sent under the "token" key alongside the account number and login type.
     */
    public static HashMap<String, Object> buildAreaParams(final String number, final int type, final String password) {
        final HashMap<String, Object> params = buildPreAreaParams();
        params.put("account", number);
        params.put("type", type);
        params.put("token", password);
        return params;
    }

    /**
     * When deviceId is empty, the language of the default locale is saved in its place, together
     * with the current locale; any failure is ignored.
     */
    public static void persistDeviceId() {
        String deviceId = EnvConfig.deviceId;
        try {
            if (StringFormatter.isEmpty(deviceId)) {
                deviceId = LocaleUtils.getLanguage(LocaleUtils.getDefault());
            }
            LocaleUtils.save(WastorApplication.getInstance(), deviceId, LocaleUtils.getCurrent());
        } catch (Exception ex) {
        }
    }

    /**
     * Each response_data entry is dispatched by its "key". android_draw_gift is skipped, and
     * reportCnt and reportDuration match but do nothing. Unknown keys are ignored, and a missing
     * array throws inside the try and is swallowed.
     */
    public static void fetchConfig() {
        final HashMap<String, Object> params = MapUtils.of("action", "app.getConfig");
        HttpClient.get(params, new ResponseParser<String>() {
            @Override
            public String parseResponse(final okhttp3.Response response) throws Throwable {
                final String result = (String) super.parseResponse(response);
                try {
                    final JSONObject resultJSON = new JSONObject(result);
                    if (EnvelopeReader.hasMissingCode(resultJSON)) {
                        final JSONArray dataArray = resultJSON.getJSONArray("response_data");
                        for (int i = 0; i < dataArray.length(); ++i) {
                            final JSONObject itemObj = dataArray.optJSONObject(i);
                            if (itemObj != null) {
                                final String key = itemObj.optString("key");
                                if (!"android_draw_gift".equals(key)) {
                                    if ("Android_Face_svga".equals(key)) {
                                        FaceSyncManager.getInstance().sync(itemObj.optString("value"), false);
                                    } else if ("Android".equals(key)) {
                                        ResourceUtils.update(itemObj.optString("value"));
                                    } else if ("reportCnt".equals(key)) {
                                    } else if ("reportDuration".equals(key)) {
                                    } else if ("sensitiveKey".equals(key)) {
                                        final String value = itemObj.optString("value");
                                        // An empty sensitiveKey value is ignored, so the stored
                                        // path and notice settings keep their previous values.
                                        if (!StringFormatter.isEmpty(value)) {
                                            SensitiveWordManager.setStoragePath(value);
                                            NoticeSettingsHolder.get().save(value);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                return result;
            }

            @Override
            public void onSuccess(final int status, final String data, final int requestCode, final Object extra) {
                this.handleResult(status, data, requestCode, extra);
            }

            @Override
            public void onFailure(final int status, final String message, final int requestCode, final Object extra) {
            }

            public void handleResult(final int status, final String data, final int requestCode, final Object extra) {
            }
        });
    }

    /**
     * Goes to the network when usePreRequestParams is true or no config is applied. Otherwise it
     * answers synchronously on the caller's thread with the current config as a one-item success
     * list.
     */
    public static void requestEnv(final Callback callback, final boolean usePreRequestParams,
            final HashMap<String, Object> preRequestParams, final Object callbackParam) {
        if (usePreRequestParams || EnvConfig.config == null) {
            // A null preRequestParams falls back to the pre-area params, which carry no account
            // fields.
            final HashMap<String, Object> params = (preRequestParams == null) ? buildPreAreaParams() : preRequestParams;
            HttpClient.post(WastorConstants.currentEnvUrl, params, 0, new ResponseParser<ApiEnvelope<List<AppConfig>>>() {
                @Override
                public void onSuccess(final int status, final ApiEnvelope<List<AppConfig>> data,
                        final int requestCode, final Object extra) {
                    this.handleConfigs(status, data, requestCode, extra);
                }

                @Override
                public void onFailure(final int status, final String message, final int requestCode, final Object extra) {
                    final List<AppConfig> rets = new ArrayList<AppConfig>();
                    callback.onResult(false, rets, callbackParam);
                }

                public void handleConfigs(final int status, final ApiEnvelope<List<AppConfig>> response,
                        final int requestCode, final Object extra) {
                    // The callback always gets a non-null list: a copy of the server data on
                    // success, or an empty list with false when the data is null, empty or the
                    // request fails.
                    if (response.data != null && response.data.size() > 0) {
                        final List<AppConfig> rets = new ArrayList<AppConfig>(response.data);
                        callback.onResult(true, rets, callbackParam);
                    } else {
                        final List<AppConfig> rets = new ArrayList<AppConfig>();
                        callback.onResult(false, rets, callbackParam);
                    }
                }
            }, null, true);
        } else {
            final List<AppConfig> result = new ArrayList<AppConfig>();
            result.add(EnvConfig.config);
            callback.onResult(true, result, callbackParam);
        }
    }

    /**
     * Does nothing for the same instance. The first non-null config gets clearState true, skips
     * clearSessions and runs the DB close, report fetch and resource reload. Swapping from config
     * A to config B clears sessions first and skips those first-time steps. Passing null after A
     * sets the field to null with no clearing and no downstream updates.
     */
    public static synchronized void applyEnv(final AppConfig envConfig) {
        if (EnvConfig.config != envConfig) {
            final boolean clearState = EnvConfig.config == null;
            if (!clearState && envConfig != null) {
                clearSessions();
            }
            EnvConfig.config = envConfig;
            if (envConfig != null) {
                XorDigestCodec.setKEY(envConfig.actionPwd);
                WastorConstants.applyServerConfig(envConfig);
                ImManager.initSdk(envConfig.imAppId);
                AgoraRadio.defaultToken = envConfig.agoraAppId;
                // Reads through the field, which was set to envConfig two steps earlier, so this
                // is envConfig.qttKey.
                AgoraRadio.fallbackToken = EnvConfig.config.qttKey;
                MonitorReporter.appName = envConfig.reportAppName;
                if (clearState) {
                    DbManager.getInstance(WastorApplication.getInstance()).closeAll();
                    MonitorReporter.fetchReportConfig();
                    ResourceUtils.reload();
                }
            }
        }
    }

    /**
     * Saves the current config to shared preferences and opens the caches; nothing happens while
     * config is null.
     */
    public static synchronized void refreshEnv() {
        if (EnvConfig.config != null) {
            GlobalSpManager.getInstance().setEvnConfig(EnvConfig.config);
            CacheManager.getInstance().openCaches();
        }
    }

    public static void setDeviceId(final String deviceId) {
        EnvConfig.deviceId = deviceId;
    }

    public static void loadEnv(final Callback callback) {
        final AppConfig config = GlobalSpManager.getInstance().getEvnConfig();
        // A missing cached config, or one without a rules URL, ends with a failure callback
        // carrying an empty list and "" as extra.
        if (config == null || !config.hasRulesUrl()) {
            if (callback != null) {
                // Each callback in this method runs on the main thread: it is called directly when
                // already there, and posted otherwise.
                if (StringFormatter.isMainThread()) {
                    final List<AppConfig> result = new ArrayList<AppConfig>();
                    callback.onResult(false, result, "");
                } else {
                    MainThreadPoster.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            final List<AppConfig> result = new ArrayList<AppConfig>();
                            callback.onResult(false, result, "");
                        }
                    });
                }
            }
            return;
        }
        final WastorGtAccount account = GlobalSpManager.getInstance().getLatestAccount();
        // The refresh needs a saved account with a non-empty password; without one the callback
        // gets a failure even though a usable cached config exists.
        if (account != null && !TextUtils.isEmpty(account.password)) {
            int type = account.loginType;
            // A stored loginType of 0 is sent as 1, and any other value is sent unchanged.
            if (type == 0) {
                type = 1;
            }
            // Apply the cached config right away, then refresh it from the server in the background.
            applyEnv(config);
            final List<AppConfig> result2 = new ArrayList<AppConfig>();
            result2.add(config);
            if (callback != null) {
                if (StringFormatter.isMainThread()) {
                    callback.onResult(true, result2, "");
                } else {
                    MainThreadPoster.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(true, result2, "");
                        }
                    });
                }
            }
            // This request's result never reaches the callback. On success it assigns the field
            // directly instead of going through applyEnv, so the values applyEnv pushed to the
            // other subsystems stay those of the cached config.
            HttpClient.post(WastorConstants.currentEnvUrl, buildAreaParams(account.number, type, account.password), 0,
                    new ResponseParser<ApiEnvelope<List<AppConfig>>>() {
                        @Override
                        public void onSuccess(final int status, final ApiEnvelope<List<AppConfig>> data,
                                final int requestCode, final Object extra) {
                            this.handleConfigs(status, data, requestCode, extra);
                        }

                        @Override
                        public void onFailure(final int status, final String message, final int requestCode, final Object extra) {
                        }

                        public void handleConfigs(final int status, final ApiEnvelope<List<AppConfig>> response,
                                final int requestCode, final Object extra) {
                            AppConfig newEnv = null;
                            if (response.data != null && response.data.size() > 0) {
                                final Iterator<AppConfig> it = response.data.iterator();
                                while (it.hasNext()) {
                                    final AppConfig item = it.next();
                                    // The first entry with a non-empty rulesUrl wins. If no entry
                                    // has one, or the request fails, the applied config stays as
                                    // it is.
                                    if (!StringFormatter.isEmpty(item.rulesUrl)) {
                                        newEnv = item;
                                        break;
                                    }
                                }
                                if (newEnv != null) {
                                    EnvConfig.config = newEnv;
                                }
                            }
                        }
                    }, null, true);
        } else if (callback != null) {
            if (StringFormatter.isMainThread()) {
                final List<AppConfig> result3 = new ArrayList<AppConfig>();
                callback.onResult(false, result3, "");
            } else {
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        final List<AppConfig> result = new ArrayList<AppConfig>();
                        callback.onResult(false, result, "");
                    }
                });
            }
        }
    }

    /**
     * The extra is callbackParam in requestEnv and "" in loadEnv, and every list passed from this
     * class is non-null.
     */
    public interface Callback {
        void onResult(boolean success, List<AppConfig> configs, Object extra);
    }
}
