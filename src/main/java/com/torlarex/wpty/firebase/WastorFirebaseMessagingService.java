/*
 * Handles Firebase Cloud Messaging token refreshes and incoming messages, and moves all of the
 * work onto ThreadUtil's executor. A new token is saved in a shared static field and then
 * registered through ImManager or EventManager, depending on appMode. For a data message, the code
 * reads title and body from the payload map and the extra fields from a JSON "data" string. It
 * drops messages that target a different logged-in uid, then posts a notification to the main
 * thread. It also loads the environment config if it is missing, reports receipt, and logs pushes
 * that lack a title or body.
 */
package com.torlarex.wpty.firebase;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlarex.wpty.WastorApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.GlobalSpManager;
import unnamed.EnvConfig;
import unnamed.EventManager;
import unnamed.ImManager;
import unnamed.AppLog;
import unnamed.MainThreadPoster;
import unnamed.MonitorReporter;
import unnamed.NotificationHelper;
import unnamed.StringFormatter;
import unnamed.ThreadUtil;
import unnamed.WastorConstants;

public class WastorFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(final String mToken) {
        super.onNewToken(mToken);
        // The token is stored before the background task is queued, so the field already holds the
        // new value when that task runs.
        WastorConstants.deviceToken = mToken;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // When appMode is 1 the token goes through ImManager; any other value sends it
                // through EventManager.
                if (WastorApplication.getInstance().appMode == 1) {
                    ImManager.getInstance().setOfflinePushToken();
                } else {
                    EventManager.getInstance().uploadPushToken();
                }
            }
        });
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getSentTime is in milliseconds and integer division truncates to whole
                    // seconds, so 5250 ms becomes 5.
                    long sentTime = message.getSentTime() / 1000;
                    AppLog.debug("MyFirebaseMessagingService", "From: " + message.getFrom() + "   SentTime:" + sentTime);
                    // Check if message contains a data payload.
                    if (message.getData().size() > 0) {
                        AppLog.debug("MyFirebaseMessagingService", "Message data payload: " + sentTime);

                        // These defaults stay in place when "data" is absent or fails to parse,
                        // and a uid of 0 means the message targets no particular account.
                        String aphone = "";
                        String seq = "";
                        String title = message.getData().get("title");
                        String body = message.getData().get("body");
                        String img = "";
                        String data = message.getData().get("data");
                        int uid = 0;
                        if (data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // aphone keeps the nested object's JSON text, and stays empty if
                                // the key is missing or does not hold an object.
                                JSONObject object = jsonObject.optJSONObject("aphone");
                                if (object != null) {
                                    aphone = object.toString();
                                }
                                seq = jsonObject.optString("seq");
                                img = jsonObject.optString("img");
                                uid = jsonObject.optInt("loginUid", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        int latestUid = GlobalSpManager.getInstance().getLatestUid();
                        // If loginUid is 42 and the latest uid is 7, the method returns here, so
                        // nothing is shown or reported; a uid of 0 always passes this check.
                        if (uid > 0 && uid != latestUid) {
                            // 切换账号了，此账号推送不处理
                            return;
                        }
                        if (latestUid != 0) {
                            WastorApplication.getInstance().setLoginUid(latestUid);
                            NotificationHelper.runPeriodicCheck(false);
                        }

                        // aphone, seq and img are reassigned above, so they need final copies
                        // before the anonymous Runnable can capture them.
                        final String imageUrl = img;
                        final String aphoneCopy = aphone;
                        final String seqCopy = seq;
                        MainThreadPoster.postOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // Both branches get the same arguments; the app's foreground state
                                // only selects which NotificationHelper method displays them.
                                if (!WastorApplication.getInstance().isForeground()) {
                                    NotificationHelper.showPushNotification(imageUrl, title, body, aphoneCopy, seqCopy, sentTime);
                                } else {
                                    NotificationHelper.showPushWithImage(imageUrl, title, body, aphoneCopy, seqCopy, sentTime);
                                }
                            }
                        });
                        if (null == EnvConfig.config) {
                            // The callback is empty, so the load result is ignored, and
                            // initSensorsData is called right after without checking it.
                            EnvConfig.loadEnv(new EnvConfig.Callback() {
                                @Override
                                public void onResult(boolean success, List<AppConfig> configs, Object data) {
                                }
                            });
                            MonitorReporter.initSensorsData();
                        }

                        MonitorReporter.reportPushReceive(seq, sentTime);
                        // Missing content is reported with a fixed type of 1 under the
                        // "push_fail_logs" key.
                        if (StringFormatter.isEmpty(title) || StringFormatter.isEmpty(body)) {
                            JSONObject pushData = new JSONObject();
                            try {
                                pushData.put("title", title);
                                pushData.put("body", body);
                                pushData.put("type", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MonitorReporter.reportLog("push_fail_logs", pushData.toString());
                        }
                        // The token is uploaded again only when the message carried no "data"
                        // string, launchFlag is nonzero, and appMode is not 1.
                        if (TextUtils.isEmpty(data) && WastorApplication.launchFlag != 0 && WastorApplication.getInstance().appMode != 1) {
                            EventManager.getInstance().uploadPushToken();
                        }
                    }
                    // Check if message contains a notification payload.
                    if (message.getNotification() != null) {
                        AppLog.debug("MyFirebaseMessagingService", "Message Notification Body: " + message.getNotification().getBody());
                    }

                } catch (Exception e) {
                    // Any exception in the task is logged and swallowed, so one bad message does
                    // not escape to the executor.
                    AppLog.error("MyFirebaseMessagingService", e);
                }
            }
        });
    }

}
