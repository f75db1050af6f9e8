package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorPayFortuneActivity;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;

/**
 * Extends the SDK's advanced message listener so this same instance can be added in login2 and
 * removed in logout2.
 */
public final class ImManager extends V2TIMAdvancedMsgListener {

    /**
     * Created lazily by getInstance; being public, it can also be read directly, where it may
     * still be null.
     */
    public static ImManager instance;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Identifier and signature from the last login2 call; retryHandler reuses them, so a timed
     * retry repeats the last credentials instead of fetching new ones.
     */
    public String userId;
    public String userSig;
    /**
     * Set true only by a successful login; cleared by a failed login, a successful logout, or
     * setLoggedIn(false) when the signature expires.
     */
    public boolean loggedIn = false;
    /**
     * Receivers of incoming and revoked messages; its size also decides in handleC2CMessage
     * whether a new message counts as unread.
     */
    public final ArrayList<ImListener> listeners = new ArrayList<>();
    /**
     * Together with loginUid, blocks a second login2 for the same app user while one is pending.
     */
    public boolean loginInProgress = false;
    /**
     * App uid the pending or last login started for; logout2 sets it to 0 so the guard in login2
     * cannot match afterwards.
     */
    public int loginUid;
    /**
     * Current region group; empty means none, and quitGroup2 resets it to empty.
     */
    public String groupId = "";
    public final MessageCache messageQueue = new MessageCache();
    /**
     * Any message posted to this main-looper handler starts a login with the stored credentials;
     * the failure paths post what=0 with a delay and the success and logout paths cancel all of
     * them with removeCallbacksAndMessages(null).
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public long constantLong(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float constantFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void handleMessage(Message msg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.handleMessage(msg);
            // No check of loginState or of the stored credentials happens here; login2's own
            // guards decide whether anything is sent.
            login2(userId, userSig);
        }
    };

    // 单例模式获取实例
    public static ImManager getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The outer test skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Re-initialises the SDK on a background task with the given app id and log level 0. The SDK
     * listener reacts to being kicked offline by opening the re-login flow and to an expired
     * signature by marking the session logged out and fetching a new signature.
     */
    public static void initSdk(int sdkAppId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BackgroundTaskUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public float constantFloat(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int constantInt(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long constantLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Uninitialising first makes a repeated initSdk call re-initialise instead of
                // initialising on top of the earlier state.
                V2TIMManager.getInstance().unInitSDK();
                V2TIMSDKConfig config = new V2TIMSDKConfig();
                config.setLogLevel(0);
                V2TIMManager.getInstance().initSDK(WastorApplication.getInstance(), sdkAppId, config, new V2TIMSDKListener() {
                    @O20OptimizationData
                    public transient int spareInt;
                    @O20OptimizationData
                    public transient float spareFloat;

                    @O20OptimizationData
                    public void noOp(int value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float constantFloat(float first, float second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @Override
                    public void onConnectFailed(int code, String error) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // Connection failures are only logged; nothing is retried from here.
                        super.onConnectFailed(code, error);
                        Log.i("imSdk", "onConnectFailed");
                    }

                    @Override
                    public void onKickedOffline() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        super.onKickedOffline();
                        Log.i("imSdk", "onKickedOffline");
                        LoginManager.openRelogin();
                    }

                    @Override
                    public void onUserSigExpired() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        super.onUserSigExpired();
                        ImManager.getInstance().setLoggedIn(false);
                        Log.i("imSdk", "onUserSigExpired");
                        // The new signature comes back through onCallbackResult, which calls
                        // login2.
                        ImManager.getInstance().fetchUserSig();
                    }
                });
            }
        });
    }

    /**
     * Result of the GetUserSig request. The second parameter carries the response body despite its
     * name: on status 200 it is parsed as JSON and response_data's identifier and userSig go to
     * login2.
     */
    void onCallbackResult(int errorCode, String errorMsg, int id, Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (errorCode == 200) {
            try {
                // A body without response_data makes optJSONObject return null; the exception on
                // the next line is caught and printed, and no retry is scheduled.
                JSONObject responseData = new JSONObject(errorMsg).optJSONObject("response_data");
                login2(responseData.optString("identifier"), responseData.optString("userSig"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any status other than 200 posts event -400 with cancelled false.
            EventBus.Event eventMessage = new EventBus.Event(-400);
            eventMessage.cancelled = false;
            EventBus.getInstance().post3(eventMessage);
            // The retry after 60000 ms calls login2 with the previously stored credentials, not
            // with a new signature.
            retryHandler.sendEmptyMessageDelayed(0, 60000);
        }
    }

    /**
     * Starts an SDK login unless one is pending for the same app user or the app's loginState is
     * not 1. Example: two calls in a row for uid 42 send one login; a call after the app moved to
     * uid 43 starts another even while the first is pending.
     */
    public void login2(String id, String sig) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loginInProgress && loginUid == WastorApplication.getInstance().getUid()) {
            return;
        }
        // Any loginState other than 1 drops the call without scheduling a retry.
        if (WastorApplication.getInstance().loginState != 1) {
            return;
        }
        // Flags and credentials are set before the SDK call, so a second call that arrives before
        // the result meets the guard above.
        loginUid = WastorApplication.getInstance().getUid();
        loginInProgress = true;
        userId = id;
        userSig = sig;

        // 先清除之前的监听器，再添加新的监听器
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);

        V2TIMManager.getInstance().login(id, sig, new V2TIMCallback() {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public int constantInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long constantLong(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long constantLong(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                AppLog.info("WastorImUtil", "login failed. code: " + errorCode + " errmsg: " + errorMsg);
                // These four codes lead to a new signature request instead of a timed retry, and
                // no -400 event is posted for them.
                if (errorCode == 70001 || errorCode == 70013 || errorCode == 70014 || errorCode == 70052) {
                    fetchUserSig();
                } else if (errorCode == 70050) {
                    retryHandler.sendEmptyMessageDelayed(0, 60000 * 1);
                    // Both timed-retry paths post event -400 with cancelled false.
                    EventBus.Event eventMessage = new EventBus.Event(-400);
                    eventMessage.cancelled = false;
                    EventBus.getInstance().post3(eventMessage);
                } else {
                    retryHandler.sendEmptyMessageDelayed(0, 10000 * 1);
                    EventBus.Event eventMessage = new EventBus.Event(-400);
                    eventMessage.cancelled = false;
                    EventBus.getInstance().post3(eventMessage);
                }
                // Reset after the branch, so the retry or the new-signature login that follows is
                // not stopped by the in-progress guard.
                loginInProgress = false;
                loggedIn = false;
            }

            @Override
            public void onSuccess() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                loginInProgress = false;
                loggedIn = true;
                AppLog.info("WastorImUtil", "login succ");
                // Drops any retry still queued from an earlier failure.
                retryHandler.removeCallbacksAndMessages(null);
                EventBus.Event eventMessage = new EventBus.Event(-400);
                // The same event -400 as on failure, here with cancelled true.
                eventMessage.cancelled = true;
                EventBus.getInstance().post3(eventMessage);
                // Run after each successful login; joinGroup2 does nothing while groupId is empty.
                joinGroup2();
                setOfflinePushToken();
            }
        });
    }

    /**
     * Tears down in reverse order of login: pending-login flags and queued retries first, then the
     * message listener and region group, then the SDK logout. listeners is cleared and loggedIn
     * reset only when the SDK reports success; on failure both stay as they were and only a debug
     * log is written.
     */
    public void logout2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        loginInProgress = false;
        loginUid = 0;
        retryHandler.removeCallbacksAndMessages(null);
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this);
        // quitGroup2 also empties groupId, so the next login does not rejoin the old group until
        // setGroupId is called again.
        quitGroup2();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @O20OptimizationData
            public transient float spareFloat;
            @O20OptimizationData
            public transient char spareChar;
            @O20OptimizationData
            public transient long spareLong;

            @O20OptimizationData
            public int constantInt(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int constantInt(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int constantInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onError(int code, String desc) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Log.d("WastorImUtil", "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                listeners.clear();
                loggedIn = false;
            }
        });
    }

    /**
     * Delegates to the MessageCache held in messageQueue.
     */
    public V2TIMMessage getPendingMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.messageQueue.getPendingMessage();
    }

    /**
     * Follows the element chain one step and returns the next element only when it is custom; a
     * null input or a next element of another kind gives null, which ends the walk in
     * handleGroupMessage. Example: a chain custom, text, custom yields only the first custom
     * element.
     */
    public V2TIMCustomElem getNextCustomElem(V2TIMCustomElem customElem) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (customElem == null) {
            return null;
        }
        V2TIMElem nextElem = customElem.getNextElem();
        if (nextElem != null && nextElem instanceof V2TIMCustomElem) {
            return (V2TIMCustomElem) nextElem;
        }
        return null;
    }

    /**
     * Decodes one one-to-one message into a SessionItem plus side effects. A message with a custom
     * element is dispatched on the type in its description JSON, and branches that need more
     * decode the data bytes as UTF-8 JSON; plain text, image or sound messages become an entry for
     * the sender. Afterwards the session is stored when a uid was set, and listeners get the
     * message on the main thread. Any exception, such as a non-numeric sender or malformed JSON,
     * is logged and ends the method, so neither the session nor the listeners are updated.
     */
    void handleC2CMessage(V2TIMMessage v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stays 0 for 402, 1101, 608, 609, 1700, 1701 and unknown types; listeners receive
        // messageType != 0 as their boolean argument.
        int messageType = 0;
        try {
            SessionItem sessionItem = new SessionItem();
            sessionItem.messageTime = v2TIMMessage.getTimestamp();
            // Messages from sender "10000" are marked read in the SDK at once; type 500 files its
            // entry under the same uid.
            if (v2TIMMessage.getSender().equals("10000")) {
                V2TIMManager.getMessageManager().markC2CMessageAsRead("10000", null);
            }

            if (v2TIMMessage.getCustomElem() != null) {
                // The type lives in the description JSON; a missing or non-numeric type reads as 0
                // and matches no branch.
                JSONObject customJson = new JSONObject(v2TIMMessage.getCustomElem().getDescription());
                int customType = customJson.optInt("type");

                // Type 500 takes its preview from the description's text field, not from the data
                // bytes.
                if (customType == 500) {
                    messageType = 1;
                    sessionItem.userId = 10000;
                    sessionItem.body = customJson.optString("text");
                } else if (customType == 2001) {
                    // Shows the payload's desc as a toast, empty when absent, and hands the whole
                    // payload to PushDataManager.
                    JSONObject dataJson = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    messageType = 1;
                    AppToast.show(WastorApplication.getInstance(), dataJson.optString("desc", ""));
                    PushDataManager.getInstance().handlePush(dataJson);
                } else if (customType == 1840) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    String title = data.optString("fromNick");
                    String uid = data.optString("fromUid");
                    String content = data.optString("msg");
                    int gid = data.optInt("gid");
                    sessionItem.userId = Integer.parseInt(v2TIMMessage.getSender());
                    sessionItem.body = content;
                    sessionItem.messageTime = v2TIMMessage.getTimestamp();
                } else if (customType == 1830 || customType == 1831) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    String title = data.optString("fromNick");
                    String uid = data.optString("fromUid");
                    sessionItem.userId = Integer.parseInt(v2TIMMessage.getSender());
                    sessionItem.messageType = 3000;
                    sessionItem.body = StringFormatter.format(ResourceUtils.getString(customType == 1830 ? R.string.wastor_union_recruit_text
                            : R.string.wastor_user_recruit_text), title, uid);
                    sessionItem.messageTime = v2TIMMessage.getTimestamp();
                } else if (customType == 1821) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int sn = data.optInt("sn");
                    JSONArray stunAddress = data.optJSONArray("urls");
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < stunAddress.length(); i++) {
                        urls.add((String) stunAddress.get(i));
                    }
                    if (urls.size() > 0) {
                        PingDiagnosis pingDiagnosis = new PingDiagnosis(sn, urls);
                        pingDiagnosis.startDiagnosis();
                    }
                } else if (customType == 1820) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int sn = data.optInt("sn");
                    JSONArray stunAddress = data.optJSONArray("urls");
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < stunAddress.length(); i++) {
                        urls.add((String) stunAddress.get(i));
                    }
                    if (urls.size() > 0) {
                        PingDiagnostic pingDiagnostic = new PingDiagnostic(sn, urls);
                        pingDiagnostic.uploadPing();
                    }
                } else if (customType == 1801) {
                    messageType = 1;
                    ActivityLauncher.showPackageDialog((WastorBasisActivity) ActivityNavigator.getTopActivity(), 2,
                            2147483647L, (aBoolean, aLong) -> onPackageDialogResult(aBoolean, aLong));
                } else if (customType == 1810) {
                    // Only marks the message as handled.
                    messageType = 1;
                } else if (customType == 1800) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    // bagType selects the dialog: 1 to 3 a first-charge box, 4 the lottery prompt
                    // whose confirm opens the pay screen, 5 the prize list with allGot. The box
                    // and the prize list are skipped when the reward list is missing or empty.
                    int type = data.optInt("bagType");
                    final PrizeData prizeData = GsonHolder.fromJson(data.toString(), PrizeData.class);
                    if (type == 1 || type == 2 || type == 3) {
                        if (prizeData != null && prizeData.getRewards() != null && prizeData.getRewards().size() > 0) {
                            FirstChargeGiftBoxDialog.newInstance(type)
                                    .show(((WastorBasisActivity) ActivityNavigator.getTopActivity()).getActivity().getSupportFragmentManager(), prizeData.getRewards(), prizeData.getSummary());
                        }
                    } else if (type == 4) {
                        new FirstRechargeLotteryDialog().show(((WastorBasisActivity) ActivityNavigator.getTopActivity()).getActivity().getSupportFragmentManager(), ResourceUtils.getString(R.string.wastor_first_recharge_lottery_tips_content)
                                , ResourceUtils.getString(R.string.wastor_cancel),
                                false, ResourceUtils.getString(R.string.wastor_go_to_lottery), () -> openPayFortune());
                    } else if (type == 5) {
                        if (prizeData != null && prizeData.getRewards() != null && prizeData.getRewards().size() > 0) {
                            RushingResDialogFragment.showPrizes(prizeData.getRewards(), data.optBoolean("allGot"));
                        }
                    }
                    // Set for any bagType, including values no dialog handles.
                    GiftBagRefresher.setNeedRefresh(true);
                } else if (customType == 1600) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int toUid = data.optInt("touid");
                    String content = data.optString("text");
                    // Writes the payload text into the local conversation with touid as a message
                    // from the current user, without sending it; TextSendCallback then updates
                    // that session.
                    getInstance().insertLocalTextMessage(toUid, content, new TextSendCallback(this, toUid, content));
                } else if (customType == 1501) {
                    messageType = 1;
                    // Only posts event -632.
                    EventBus.Event event = new EventBus.Event(-632);
                    EventBus.getInstance().post3(event);
                } else if (customType == 1200) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int ugid = data.optInt("fromUid");
                    String ugnick = data.optString("msg");
                    sessionItem.userId = ugid;
                    sessionItem.body = ugnick;
                    // Also stores a local type-204 message carrying the same msg as text in the
                    // conversation with fromUid; the insert result goes to NoopSendCallback.
                    JSONObject customMessageJson = new JSONObject();
                    customMessageJson.put("type", 204);
                    JSONObject customDataJson = new JSONObject();
                    customDataJson.put("text", ugnick);
                    V2TIMMessage customMessage = V2TIMManager.getMessageManager()
                            .createCustomMessage(customDataJson.toString().getBytes(), customMessageJson.toString(), null);
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(customMessage, "" + ugid, "" + WastorApplication.getInstance().getUid(),
                            new NoopSendCallback(this));
                } else if (customType == 700) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    String shareText = data.optString("shareText");
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                    // An empty or missing shareText falls back to the default share string.
                    sessionItem.body = TextUtils.isEmpty(shareText) ? ResourceUtils.getString(R.string.wastor_share_moment) : shareText;
                } else if (customType == 402) {
                    // Reads optional code and reason, defaulting to 0 and the empty string, and
                    // passes them to LoginManager.openLoginWithReason; messageType stays 0.
                    String reason = "";
                    int code = 0;
                    if (v2TIMMessage.getCustomElem() != null) {
                        JSONObject dataJson = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                        if (dataJson.has("code")) {
                            code = dataJson.optInt("code");
                        }
                        if (dataJson.has("reason")) {
                            reason = dataJson.optString("reason", "");
                        }
                    }
                    LoginManager.openLoginWithReason(code, reason);
                } else if (customType == 105) {
                    messageType = 1;
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                } else if (customType == 106) {
                    messageType = 1;
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                } else if (customType == 601) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    // Only ringName from the payload reaches the preview.
                    String ugnick = data.optString("ringName");
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                    sessionItem.body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_send_ring_text), ugnick);
                } else if (customType == 600) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    // cart_status 0 picks the "one" check-in strings and any other value the "two"
                    // strings; time_slot 1 picks the morning variant and any other value night.
                    // Example: time_slot 2 with cart_status 1 gives wastor_night_two_check_in_tips
                    // formatted with score.
                    int checkStage = data.optInt("time_slot");
                    int checkReplay = data.optInt("cart_status");
                    int score = data.optInt("score");
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                    sessionItem.body = checkReplay == 0 ? StringFormatter.format(ResourceUtils
                            .getString(checkStage == 1 ? R.string.wastor_morn_one_check_in_tip_for_self : R.string.wastor_night_one_check_in_tip_for_self), score) :
                            StringFormatter.format(ResourceUtils
                                    .getString(checkStage == 1 ? R.string.wastor_morn_two_check_in_tips : R.string.wastor_night_two_check_in_tips), score);
                } else if (customType == 603) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int askId = data.optInt("ask_id");
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                    sessionItem.body = ResourceUtils.getString(R.string.wastor_courting_tip);
                } else if (customType == 602) {
                    // ret is kept on the received message as its local custom int; ret 2 also
                    // refreshes the current user and uses the forced-disconnect text.
                    messageType = 1;
                    sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int ret = data.optInt("ret");
                    v2TIMMessage.setLocalCustomInt(ret);
                    if (ret == 2) {
                        UserInfoManager.getInstance().refreshCurrentUser(null);
                        sessionItem.body = ResourceUtils.getString(R.string.wastor_forced_disconnect_cp_for_receiveer);
                    } else {
                        sessionItem.body = ResourceUtils.getString(R.string.wastor_disconnect_cp_tip);
                    }
                } else if (customType == 607) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int ret = data.optInt("ret");
                    int fromUid = data.optInt("from_uid");
                    int toUid = data.optInt("to_uid");
                    int askId = data.optInt("ask_id");
                    int tipRes = 0;
                    // ret 1 chooses the agree text and ret 3 the refuse text, each in the sender
                    // wording when fromUid is the current user.
                    if (ret == 1) {
                        tipRes = fromUid == WastorApplication.getInstance().getUid()
                                ? R.string.wastor_agree_disconnect_cp_for_sender
                                : R.string.wastor_agree_disconnect_cp_for_receiveer;
                    } else if (ret == 3) {
                        tipRes = fromUid == WastorApplication.getInstance().getUid()
                                ? R.string.wastor_refuse_disconnect_cp_for_sender
                                : R.string.wastor_refuse_disconnect_cp_for_receiveer;
                    }
                    sessionItem.body = ResourceUtils.getString(tipRes);
                    // The session goes to the other party: with own uid 7, from_uid 7 and to_uid
                    // 12 it is 12, otherwise from_uid.
                    sessionItem.userId = Integer.parseInt((fromUid == WastorApplication.getInstance().getUid() ? toUid : fromUid) + "");
                    // Looks up the disconnect request this reply answers, by the id
                    // sendCpDisconnectReply stored for ask_id, and stamps ret on it through
                    // FindSetCustomIntCallback.
                    ArrayList<String> msgIds = new ArrayList<>();
                    msgIds.add(UserSettingsStore.getInstance().getCpCancelMsgId(askId));
                    V2TIMManager.getMessageManager().findMessages(msgIds, new FindSetCustomIntCallback(this, ret));
                    UserInfoManager.getInstance().refreshCurrentUser(null);
                } else if (customType == 606) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int ret = data.optInt("ret");
                    int fromUid = data.optInt("from_uid");
                    int toUid = data.optInt("to_uid");
                    int askId = data.optInt("ask_id");
                    // ret 1 gives the congratulations text; any other ret gives the refusal text
                    // for sender or receiver.
                    sessionItem.body = ResourceUtils.getString(ret == 1 ? R.string.wastor_congratulations_for_cp
                            : fromUid == WastorApplication.getInstance().getUid()
                            ? R.string.wastor_courting_status_refuse_tip_for_sender
                            : R.string.wastor_courting_status_refuse_tip_for_receiver);
                    String targetUid = (fromUid == WastorApplication.getInstance().getUid() ? toUid : fromUid) + "";
                    sessionItem.userId = Integer.parseInt(targetUid);
                    // On ret 1 a local type-605 message with empty data is stored in the other
                    // party's conversation, and SaveMsgIdCallback records its id against ask_id.
                    if (ret == 1) {
                        JSONObject customMessageJson = new JSONObject();
                        customMessageJson.put("type", 605);
                        V2TIMMessage customMessage = V2TIMManager.getMessageManager()
                                .createCustomMessage(new JSONObject().toString().getBytes(), customMessageJson.toString(), null);
                        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(customMessage, "" + targetUid,
                                "" + WastorApplication.getInstance().getUid(), new SaveMsgIdCallback(this, askId));
                    }
                    // Looks up the courting message sendCourtingMessage stored for ask_id and
                    // stamps ret on it through FindMessagesCallback.
                    ArrayList<String> msgIds = new ArrayList<>();
                    msgIds.add(UserSettingsStore.getInstance().getCpCourtingMsgId(askId));
                    V2TIMManager.getMessageManager().findMessages(msgIds, new FindMessagesCallback(this, ret));
                    UserInfoManager.getInstance().refreshCurrentUser(null);
                } else if (customType == 1101) {
                    // Takes the dialog title from the description's text and the body from the
                    // payload's msg; no session entry is made.
                    String text = customJson.optString("text");
                    String msg = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8)).optString("msg");
                    ActivityNavigator.openNoticeDialog(WastorApplication.getInstance(), text, msg);
                } else if (customType == 608) {
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    UserRelation userRelation = new UserRelation();
                    userRelation.setOppositeAvatar(data.optString("avatar"));
                    userRelation.setOppositeName(data.optString("nick"));
                    userRelation.setRelation(data.optInt("level"));
                    userRelation.setLevelName(data.optString("level_name"));
                    userRelation.setTouid(data.optInt("touid"));
                    UserDetail user = UserInfoManager.getInstance().getCurrentUser();
                    if (user != null) {
                        userRelation.setSelfAvatar(user.avatar);
                    }
                    int oldLevel = data.optInt("level_old");
                    // The notify screen and the local type-610 message come only when level
                    // differs from level_old; LevelUpdateCallback posts -635 once the insert
                    // succeeds.
                    if (oldLevel != userRelation.getRelation()) {
                        ActivityNavigator.openCpResNotify(WastorApplication.getInstance(), userRelation);
                        JSONObject customMessageJson = new JSONObject();
                        customMessageJson.put("type", 610);
                        JSONObject customDataJson = new JSONObject();
                        customDataJson.put("level", userRelation.getRelation());
                        V2TIMMessage customMessage = V2TIMManager.getMessageManager()
                                .createCustomMessage(customDataJson.toString().getBytes(), customMessageJson.toString(), null);
                        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(customMessage, "" + userRelation.getTouid(), "" + WastorApplication.getInstance().getUid(),
                                new LevelUpdateCallback(this, userRelation));
                    }
                } else if (customType == 609) {
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int from = data.optInt("from");
                    // Stores the received message itself in the from uid's conversation;
                    // MemorialInviteCallback then writes the session.
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage, "" + from, "" + WastorApplication.getInstance().getUid(),
                            new MemorialInviteCallback(this, v2TIMMessage, from));
                } else if (customType == 1700) {
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int from = data.optInt("from");
                    int to = data.optInt("to");
                    // Stores the message in the to uid's conversation with from as sender;
                    // BirthdayInviteCallback decides which side the session belongs to.
                    V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage, "" + to, "" + from,
                            new BirthdayInviteCallback(this, v2TIMMessage, from, to));
                } else if (customType == 1701) {
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    int roomid = data.optInt("rid");
                    String topic = data.optString("topic");
                    String image = data.optString("image");
                    GuideItem guideItem = new GuideItem(roomid, topic, image);
                    // expire is given in seconds and compared in milliseconds, so expire 100
                    // becomes 100000; a missing expire reads 0 and the guide item is dropped.
                    long expire = data.optLong("expire") * 1000;
                    if (System.currentTimeMillis() < expire) {
                        GuideQueue.enqueue(guideItem);
                    }
                } else if (customType == 200) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    // msgType chooses which fields are copied; a value outside 1 to 5 still stores
                    // a notification with only the window fields set.
                    int interactiveType = data.optInt("msgType");
                    InteractiveNotification interactiveMessage = new InteractiveNotification();
                    if (data.has("window_content")) {
                        interactiveMessage.windowContent = data.optString("window_content");
                    }
                    if (data.has("window_type")) {
                        interactiveMessage.windowType = data.optInt("window_type");
                    }
                    if (interactiveType == 1) {
                        int commentType = data.optInt("type");
                        interactiveMessage.commentType = commentType;
                        if (commentType == 0) {
                            interactiveMessage.contentFirst = "";
                        } else if (commentType == 1) {
                            interactiveMessage.contentFirst = ResourceUtils.getString(R.string.wastor_type_recovery);
                        }
                        interactiveMessage.contentSecond = " " + data.optString("sc_content");
                        interactiveMessage.time = data.optLong("sc_time") * 1000L;
                        // A missing from_info object makes these reads throw, which ends the
                        // handling through the catch.
                        interactiveMessage.fromUid = data.optJSONObject("from_info").optInt("uid");
                        // Prefers a non-zero to_sc_id and falls back to a non-zero id; with both
                        // 0, toScId keeps its default.
                        if (data.has("to_sc_id") && data.optInt("to_sc_id") != 0) {
                            interactiveMessage.toScId = data.optInt("to_sc_id");
                        } else if (data.has("id") && data.optInt("id") != 0) {
                            interactiveMessage.toScId = data.optInt("id");
                        }
                        interactiveMessage.scUsid = data.optInt("sc_usid");
                        interactiveMessage.toUid = data.optInt("touid");
                        interactiveMessage.nick = data.optJSONObject("from_info").optString("nick");
                        interactiveMessage.avatar = data.optJSONObject("from_info").optString("avatar");
                        interactiveMessage.type = interactiveType;
                    } else if (interactiveType == 2) {
                        interactiveMessage.heartbeatType = data.optInt("type");
                        interactiveMessage.contentFirst = ResourceUtils.getString(R.string.wastor_heart_beat);
                        int heartbeatType = interactiveMessage.heartbeatType;
                        // Types 0 and 2 share the comment string; other values leave contentSecond
                        // unset.
                        if (heartbeatType == 0) {
                            interactiveMessage.contentSecond = ResourceUtils.getString(R.string.wastor_you_comment);
                        } else if (heartbeatType == 1) {
                            interactiveMessage.contentSecond = ResourceUtils.getString(R.string.wastor_you_moment);
                        } else if (heartbeatType == 2) {
                            interactiveMessage.contentSecond = ResourceUtils.getString(R.string.wastor_you_comment);
                        }
                        interactiveMessage.time = data.optLong("time") * 1000L;
                        interactiveMessage.fromUid = data.optInt("fromUid");
                        interactiveMessage.toUid = data.optInt("toUid");
                        interactiveMessage.nick = data.optString("nick");
                        interactiveMessage.scUsid = data.optInt("usid");
                        interactiveMessage.avatar = data.optString("avatar");
                        interactiveMessage.type = interactiveType;
                    } else if (interactiveType == 3) {
                        interactiveMessage.time = data.optLong("time") * 1000L;
                        interactiveMessage.fromUid = data.optInt("fromUid");
                        interactiveMessage.toUid = data.optInt("toUid");
                        interactiveMessage.nick = data.optString("nick");
                        interactiveMessage.avatar = data.optString("avatar");
                        interactiveMessage.type = interactiveType;
                        // Follow notifications also fill a session preview, the nick followed by
                        // the follow string, with messageType 2456, and queue a follow guide when
                        // the follow is aimed at the current user.
                        sessionItem.messageType = 2456;
                        sessionItem.body = interactiveMessage.nick + ResourceUtils.getString(R.string.wastor_chat_follow_you);
                        if (interactiveMessage.toUid == WastorApplication.getInstance().getUid()) {
                            UserDetail follower = new UserDetail();
                            follower.setUid(interactiveMessage.fromUid);
                            follower.setNick(interactiveMessage.nick);
                            follower.setAvatar(interactiveMessage.avatar);
                            FollowGuide.fetchAndQueue(follower);
                        }
                    } else if (interactiveType == 4) {
                        int model = data.optInt("model");
                        if (model == 2) {
                            interactiveMessage.contentFirst = ResourceUtils.getString(R.string.wastor_model_sing);
                        } else if (model == 3) {
                            interactiveMessage.contentFirst = ResourceUtils.getString(R.string.wastor_model_chorus);
                        }
                        String songName = data.optString("songName");
                        interactiveMessage.contentSecond = StringFormatter.format(ResourceUtils.getString(R.string.wastor_you_works), songName);
                        interactiveMessage.time = data.optLong("time") * 1000L;
                        interactiveMessage.fromUid = data.optInt("fromUid");
                        interactiveMessage.toUid = data.optInt("toUid");
                        interactiveMessage.nick = data.optString("nick");
                        interactiveMessage.scUsid = data.optInt("usid");
                        interactiveMessage.avatar = data.optString("avatar");
                        interactiveMessage.type = interactiveType;
                    } else if (interactiveType == 5) {
                        interactiveMessage.giftName = data.optString("gift_name");
                        interactiveMessage.giftId = data.optInt("gid");
                        interactiveMessage.num = data.optInt("num");
                        interactiveMessage.charm = data.optInt("charm");
                        // Gift notifications take the IM message timestamp rather than a payload
                        // time.
                        interactiveMessage.time = sessionItem.messageTime;
                        interactiveMessage.scUsid = data.optInt("usid");
                        interactiveMessage.fromUid = data.optInt("uid");
                        interactiveMessage.toUid = data.optInt("touid");
                        interactiveMessage.nick = data.optString("nick");
                        interactiveMessage.avatar = data.optString("avatar");
                        interactiveMessage.type = interactiveType;
                    }
                    // Written asynchronously for any msgType, then event -210 is posted.
                    InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).insertAsync(interactiveMessage);
                    EventBus.getInstance().post3(new EventBus.Event(-210));
                } else if (customType == 201) {
                    messageType = 1;
                    JSONObject data = new JSONObject(new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8));
                    // A payload Gson cannot map leaves giftMessage null and the session uid 0, so
                    // no session is written.
                    RoomGiftInfo giftMessage = GsonHolder.fromJson(data.toString(), RoomGiftInfo.class);
                    if (giftMessage != null) {
                        sessionItem.userId = giftMessage.getUid();
                        sessionItem.body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_session_body_gift), new Object[]{giftMessage.getGiftName(), giftMessage.getGiftCount()});
                    }
                }
            } else {
                // Text uses its own text and image or sound a fixed string; any other element
                // leaves the body unset.
                messageType = 1;
                sessionItem.userId = Integer.valueOf(v2TIMMessage.getSender());
                if (v2TIMMessage.getTextElem() != null) {
                    sessionItem.body = v2TIMMessage.getTextElem().getText();
                } else if (v2TIMMessage.getImageElem() != null) {
                    sessionItem.body = ResourceUtils.getString(R.string.wastor_msg_pic);
                } else if (v2TIMMessage.getSoundElem() != null) {
                    sessionItem.body = ResourceUtils.getString(R.string.wastor_msg_voice);
                }
            }

            // Uid 0 means the branch made no conversation entry, so the store and the notification
            // are skipped.
            if (sessionItem.userId != 0) {
                // With no listener registered the message adds one unread; with one present it
                // does not.
                if (listeners.size() == 0) {
                    sessionItem.unreadNum++;
                }
                SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 1);

                // A local notification is built only while the app is in the background and the
                // message allows offline push; the sender's profile is fetched first and
                // reportPushFailure shows it.
                if (!WastorApplication.getInstance().isForeground() &&
                        v2TIMMessage.getOfflinePushInfo() != null &&
                        !v2TIMMessage.getOfflinePushInfo().isDisablePush()) {

                    HashMap<String, Object> param = new HashMap<>();
                    param.put("opposite_uid", sessionItem.userId);

                    String url = NotificationHelper.buildChatJumpUrl(sessionItem.userId);
                    UserInfoManager.getInstance().getUserForced(sessionItem.userId,
                            (success, userInfo3, extra) -> reportPushFailure(sessionItem, url, success, userInfo3, extra), null);
                }
            }

            // Listeners get a one-element list posted to the main thread, also for branches that
            // made no session entry.
            final ArrayList<V2TIMMessage> messages = new ArrayList<>();
            messages.add(v2TIMMessage);
            int finalMessageType = messageType;
            MainThreadPoster.postOnMain(() -> notifyListeners(messages, finalMessageType != 0));

        } catch (Exception e) {
            AppLog.logException("WastorImUtil", e);
        }
    }

    /**
     * Confirm action of the type-4 lottery dialog.
     */
    private static void openPayFortune() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorPayFortuneActivity.start2(WastorApplication.getInstance());
    }

    /**
     * Result handler of the package dialog; it ignores both values and returns null as the Kotlin
     * Unit.
     */
    private static Unit onPackageDialogResult(Boolean result, Long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    /**
     * When imContainsADJ is false the text goes on to SensitiveWordManager.fetchSensitiveWords
     * with a DispatchFunction built with mode 1; true ends here. Returns null as the Kotlin Unit.
     */
    Unit onSendCheckResult(int uid, String text, Boolean imContainsADJ) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!imContainsADJ) {
            SensitiveWordManager.fetchSensitiveWords(text, new DispatchFunction(this, uid, 1));
        }
        return null;
    }

    /**
     * Handles a group message only when it belongs to the current region group, walking its chain
     * of custom elements.
     */
    void handleGroupMessage(V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (!isCurrentGroup(message.getGroupID())) {
                return;
            }
            V2TIMCustomElem customElem = message.getCustomElem();
            do {
                // Elements without a description or data are passed over; a type missing from the
                // description reads -1, which isGroupCustomType rejects.
                if (customElem != null && !StringFormatter.isEmpty(customElem.getDescription())) {
                    byte[] customData = customElem.getData();
                    if (customData != null) {
                        int customType = new JSONObject(customElem.getDescription()).optInt("type", -1);
                        if (isGroupCustomType(customType)) {
                            JSONObject customJson = new JSONObject(new String(customData, StandardCharsets.UTF_8));
                            // Only the region group types reach the floating-screen display.
                            FloatingScreenManager.showFloating(customJson, customType);
                            AppLog.info("WastorImUtil", "recvGroupMsg type=" + customType + ", data=" + customJson);
                        }
                    }
                }
                // The walk stops at the first element that is not custom, so custom elements
                // after, say, a text element are not read.
                customElem = getNextCustomElem(customElem);
            } while (customElem != null);
        } catch (Exception e) {
            AppLog.logException("WastorImUtil", e);
        }
    }

    /**
     * Sends the thank-you text for a gift to uid; the success flag is not read, and
     * GiftThanksCallback does the session update and opens the chat. Returns null as the Kotlin
     * Unit.
     */
    Unit sendGiftThanks(int uid, String giftName, Boolean success) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        sendTextMessage(uid, StringFormatter.format(ResourceUtils.getString(R.string.wastor_thank_for_send_gift), giftName),
                new GiftThanksCallback(this, uid, giftName));
        return null;
    }

    /**
     * Objects.equals compares without throwing; a null id matches only a null groupId.
     */
    public boolean isCurrentGroup(String targetGroupId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Objects.equals(this.groupId, targetGroupId);
    }

    /**
     * Receives getUserForced's result; the flag named pushFailureEnabled holds its success value.
     * The notification is shown when the lookup succeeded with a user, and an empty nick or
     * preview is shown anyway and also reported under push_fail_logs with type 2.
     */
    static void reportPushFailure(SessionItem sessionItem, String url, boolean pushFailureEnabled, UserDetail userInfo, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (pushFailureEnabled && userInfo != null) {
            String title = userInfo.getNick();
            String text = sessionItem.body;
            NotificationHelper.showPushNotification(userInfo.getAvatar(), title, text, url, "", 0L);
            if (StringFormatter.isEmpty(title) || StringFormatter.isEmpty(text)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("title", title);
                    params.put("body", text);
                    params.put("type", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorReporter.reportLog("push_fail_logs", params.toString());
            }
        }
    }

    /**
     * Runs on the main thread through MainThreadPoster; the boolean is handleC2CMessage's
     * messageType != 0.
     */
    private void notifyListeners(final List list, final boolean isMessageRecalled) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (ImListener listener : listeners) {
            listener.onMessagesReceived(list, isMessageRecalled);
        }
    }

    /**
     * Moves the work off the SDK callback onto the background executor; MessageTask gets 0 here
     * and 1 in dispatchGroupMessage.
     */
    public void dispatchC2CMessage(final V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BackgroundTaskUtil.execute(new MessageTask(this, message, 0));
    }

    /**
     * Same as calling fetchUserSig through the singleton.
     */
    public void refreshUserSig() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ImManager.getInstance().fetchUserSig();
    }

    /**
     * Hands the stored conversations, newest first, to the message list as event -636, read after the
     * sessions handed to SessionDao.updateUnreadCount before are stored. Nothing is posted while the
     * session store is closed.
     */
    public void loadConversationList() {
        ThreadUtil.executeInOrder(() -> {
            ArrayList<SessionItem> sessions = SessionDao.getInstance(WastorApplication.getInstance()).getAllSessions();
            if (sessions == null) {
                return;
            }
            EventBus.Event event = new EventBus.Event(-636);
            event.data = sessions;
            EventBus.getInstance().post3(event);
        });
    }

    /**
     * Null and already registered listeners are ignored, so a screen that registers twice gets
     * each message once.
     */
    public void addListener(ImListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(ImListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        listeners.remove(listener);
    }

    /**
     * Used on signature expiry to mark the session logged out before the new signature arrives.
     */
    public void setLoggedIn(boolean loggedIn) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.loggedIn = loggedIn;
    }

    // custom message types handled for the region group
    public boolean isGroupCustomType(int customType) {
        // Exactly seven types; anything else, including the -1 read for a missing type, is false.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return customType == 11800 ||
                customType == 11801 ||
                customType == 11802 ||
                customType == 11804 ||
                customType == 11805 ||
                customType == 11806 ||
                customType == 15002;
    }

    /**
     * True for exactly fourteen one-to-one types; other types handled in handleC2CMessage, such as
     * 402 and 500, give false.
     */
    public boolean isHandledC2CType(int customType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return customType == 1820 || customType == 1821 || customType == 1600 || customType == 1501
                || customType == 1101 || customType == 1200 || customType == 609 || customType == 1700
                || customType == 1701 || customType == 608 || customType == 200 || customType == 606
                || customType == 607 || customType == 2001;
    }

    /**
     * The response reaches onCallbackResult cast to String as its second argument.
     */
    public void fetchUserSig() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HttpClient.post(ApiRequests.buildRequestParams("Action/Api.GetUserSig"),
                (code, response, requestId, extra) -> onCallbackResult(code, (String) response, requestId, extra));
    }

    /**
     * Starts the prohibited-word check on text for toUid with a DispatchFunction built with mode
     * 0; onSendCheckResult continues the chain with mode 1.
     */
    public void queryRelation(int toUid, String text) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SensitiveWordManager.fetchProhibitedWords(text, new DispatchFunction(this, toUid, 0));
    }

    /**
     * Registers the device push token with the SDK after login, unless offline push is turned off.
     */
    public void setOfflinePushToken() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorConstants.offlinePushDisabled) {
            return;
        }
        String firebaseToken = WastorConstants.deviceToken;
        if (TextUtils.isEmpty(firebaseToken)) {
            // getToken returns a Task that may not have finished; isSuccessful is read at once
            // without waiting, so an unfinished task counts as no token and the method returns
            // below.
            final Task<String> task2Token = FirebaseMessaging.getInstance().getToken();
            if (task2Token.isSuccessful()) {
                firebaseToken = task2Token.getResult();
            }
        }
        if (TextUtils.isEmpty(firebaseToken)) {
            return;
        }
        // Pairs WastorConstants.sessionId with the token; both callbacks only log the outcome.
        V2TIMOfflinePushConfig offlinePushConfig = new V2TIMOfflinePushConfig(
                WastorConstants.sessionId, firebaseToken);
        final String pushToken = firebaseToken;
        // 厂商消息离线推送场景配置
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(offlinePushConfig, new V2TIMCallback() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public int constantInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float constantFloat(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onError(int code, String desc) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                AppLog.info("WastorImUtil", "set offline info filed---id:" + WastorConstants.sessionId);
            }

            @Override
            public void onSuccess() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                AppLog.info("WastorImUtil", "set offline info succ---id:" + WastorConstants.sessionId);
            }
        });
    }

    /**
     * Leaves the old group when the new id is empty or different, stores the id, then joins when
     * the SDK has a logged-in user. Example: with "A" current, "B" quits A and joins B; a second
     * "B" skips the quit and joins B again. Before login, the join waits for login2's success
     * path.
     */
    public void setGroupId(String groupId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (StringFormatter.isEmpty(groupId) || !groupId.equals(this.groupId)) {
            quitGroup2();
        }
        // Must follow quitGroup2, which empties groupId.
        this.groupId = groupId;
        if (!StringFormatter.isEmpty(groupId)) {
            if (!StringFormatter.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                joinGroup2();
            }
        }
    }

    /**
     * Joins with an empty message; the logs read ImManager.this.groupId when the answer arrives,
     * which may by then name another group.
     */
    public void joinGroup2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!StringFormatter.isEmpty(this.groupId)) {
            V2TIMManager.getInstance().joinGroup(this.groupId, "", new V2TIMCallback() {
                @O20OptimizationData
                public transient char spareChar;
                @O20OptimizationData
                public transient long spareLong;

                @O20OptimizationData
                public void noOp(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public void noOp(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onError(int code, String desc) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppLog.error("WastorImUtil", "joinGroupRegion ID:" + ImManager.this.groupId + " ; onError:" + code + ","
                            + desc);
                }

                @Override
                public void onSuccess() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppLog.info("WastorImUtil", "joinGroupRegion onSuccess ID:" + ImManager.this.groupId);
                }
            });
        }
    }

    /**
     * Captures the id before clearing it so the quit request still names the old group; groupId is
     * emptied whether or not there was a group, and before the quit answers.
     */
    private void quitGroup2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final String groupId = this.groupId;
        if (!StringFormatter.isEmpty(groupId)) {
            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                @O20OptimizationData
                public transient long spareLong;
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public long constantLong(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public void noOp() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public long constantLong(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void onError(int code, String desc) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppLog.error("WastorImUtil",
                            "quitRegionGroup onError " + code + "," + desc);
                }

                @Override
                public void onSuccess() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    AppLog.info("WastorImUtil",
                            "quitRegionGroup success");
                }
            });
        }
        this.groupId = "";
    }

    /**
     * Passes the revoked id to each registered listener on the main thread.
     */
    @Override
    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onRecvMessageRevoked(msgID, operateUser, reason);
        MainThreadPoster.postOnMain(() -> {
            for (ImListener listener : listeners) {
                listener.onMessageRevoked(msgID);
            }
        });
    }

    /**
     * Drops the current user's own messages, judged by the sender converted to a uid, and all from
     * sender "9999"; the rest is routed by whether a group id is present.
     */
    @Override
    public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (StringFormatter.toInt(v2TIMMessage.getSender()) == WastorApplication.getInstance().getUid()) {
            return;
        }
        if ("9999".equals(v2TIMMessage.getSender())) {
            return;
        }

        if (StringFormatter.isEmpty(v2TIMMessage.getGroupID())) {
            dispatchC2CMessage(v2TIMMessage);
        } else {
            dispatchGroupMessage(v2TIMMessage);
        }
    }

    public void dispatchGroupMessage(V2TIMMessage message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BackgroundTaskUtil.execute(new MessageTask(this, message, 1));
    }

    /**
     * Creates a text message and stores it locally in the conversation with toUid as sent by the
     * current user, without sending; the message is returned at once, before the callback runs.
     */
    public V2TIMMessage insertLocalTextMessage(int toUid, String text, V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage,
                CommonUtils.concat("", toUid), "" + WastorApplication.getInstance().getUid(), callback);
        return v2TIMMessage;
    }

    /**
     * Sends plain text to userId as a one-to-one message: no group id, priority 0, not limited to
     * online users, no offline push info.
     */
    public V2TIMMessage sendTextMessage(int userId, String text, V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, CommonUtils.concat("", userId), null, 0, false, null,
                callback);
        return v2TIMMessage;
    }

    /**
     * Like sendTextMessage, with cloud custom data holding two label fields. msgType takes its
     * first label when isQuickMessage is true; relation takes its first label when userInfo exists
     * and its friendCount converts to neither 0 nor 2. Example: friendCount "1" gives the first
     * relation label, "2" or a null user the second. A JSON failure is logged and the message goes
     * out without the data.
     */
    public V2TIMMessage sendQuickTextMessage(boolean isQuickMessage, UserDetail userInfo, int toUid, String text, V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("msgType", isQuickMessage ? "快捷消息" : "自定义消息");
            customDataJson.put("relation", userInfo != null && StringFormatter.toInt(userInfo.friendCount) != 0 &&
                    StringFormatter.toInt(userInfo.friendCount) != 2 ? "单方关注" : "没有关注");
            v2TIMMessage.setCloudCustomData(customDataJson.toString());
        } catch (Exception e) {
            AppLog.logException("", e);
        }
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, CommonUtils.concat("", toUid), null, 0, false, null,
                callback);
        return v2TIMMessage;
    }

    /**
     * createSoundMessage takes the path first, then the duration.
     */
    public V2TIMMessage sendSoundMessage(int userId, int duration, String path, V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(path, duration);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, CommonUtils.concat("", userId), null, 0, false, null,
                callback);
        return v2TIMMessage;
    }

    /**
     * The path comes before the receiver here, unlike the other send helpers.
     */
    public V2TIMMessage sendImageMessage(String path, int to, V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, CommonUtils.concat("", to), null, 0, false, null,
                callback);
        return v2TIMMessage;
    }

    /**
     * Custom type 1500 with the banner serialised by GsonHolder as UTF-8 data; any exception
     * returns null and nothing is sent.
     */
    public V2TIMMessage sendStructMessage(BannerInfo itemInfo, int toUid,
                                          V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("type", 1500);
            String gson = GsonHolder.toJson(itemInfo);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(gson.getBytes(StandardCharsets.UTF_8),
                            customDataJson.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null, callback);
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type 700, which handleC2CMessage reads back through shareText. The Gson output is parsed and
     * reprinted by JSONObject, so a serialisation that is not a JSON object throws and null is
     * returned.
     */
    public V2TIMMessage sendShareMessage(MomentShare shareData, int toUid,
                                         V2TIMSendCallback<V2TIMMessage> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("type", 700);
            String gson = GsonHolder.toJson(shareData);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(new JSONObject(gson).toString().getBytes(StandardCharsets.UTF_8),
                            customDataJson.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null,
                    callback);
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type 105 with fixed data keys, including roomAvater as spelled; the receiving branch for 105
     * only sets the session uid.
     */
    public V2TIMMessage sendRoomInvite(String roomName, String roomAvatar, String inviteText, int roomId,
                                       int roomType, int toUid, V2TIMSendCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("type", 105);
            JSONObject roomDataJson = new JSONObject();
            roomDataJson.put("roomName", roomName);
            roomDataJson.put("roomAvater", roomAvatar);
            roomDataJson.put("comment", inviteText);
            roomDataJson.put("roomId", roomId);
            roomDataJson.put("roomType", roomType);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(roomDataJson.toString().getBytes(StandardCharsets.UTF_8),
                            customDataJson.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null,
                    callback);
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type 106; gameId goes under gameType and the image under gameImage.
     */
    public V2TIMMessage sendGameInvite(String gameName, String gameAvatar, int gameId, String inviteText,
                                       int roomId, String roomName, int roomType, int toUid,
                                       V2TIMSendCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("type", 106);
            JSONObject gameDataJson = new JSONObject();
            gameDataJson.put("gameName", gameName);
            gameDataJson.put("gameImage", gameAvatar);
            gameDataJson.put("gameType", gameId);
            gameDataJson.put("comment", inviteText);
            gameDataJson.put("roomId", roomId);
            gameDataJson.put("roomName", roomName);
            gameDataJson.put("roomType", roomType);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(gameDataJson.toString().getBytes(StandardCharsets.UTF_8),
                            customDataJson.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null,
                    callback);
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends type 600 to cpUid with the description's text and checkInMessage.data serialised as
     * payload, without a caller callback. On success the preview uses the same string choice as a
     * received type-600 message, stored with 0 as updateUnreadCount's second argument.
     */
    public V2TIMMessage sendCheckInMessage(GiftUpgradeInfo checkInMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject json = new JSONObject();
            json.put("type", 600);
            json.put("text", checkInMessage.desc.text);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(new JSONObject(GsonHolder.toJson(checkInMessage.data)).toString().getBytes(StandardCharsets.UTF_8),
                            json.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + checkInMessage.cpUid, null, 0, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @O20OptimizationData
                        public transient char spareChar;
                        @O20OptimizationData
                        public transient long spareLong;

                        @O20OptimizationData
                        public int constantInt(char first, char second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        @O20OptimizationData
                        public int constantInt() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        public void onMessageSent(V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            SessionItem sessionItem = new SessionItem();
                            sessionItem.userId = checkInMessage.cpUid;
                            sessionItem.messageTime = System.currentTimeMillis();
                            GiftUpgradeInfo.GiftData checkInData = checkInMessage.data;
                            sessionItem.body = checkInData.cartStatus == 0
                                    ? StringFormatter.format(ResourceUtils.getString(checkInData.timeSlot == 1 ? R.string.wastor_morn_one_check_in_tip_for_self
                                    : R.string.wastor_night_one_check_in_tip_for_self), Integer.valueOf(checkInMessage.data.score))
                                    : StringFormatter.format(ResourceUtils.getString(checkInData.timeSlot == 1 ? R.string.wastor_morn_two_check_in_tips
                                    : R.string.wastor_night_two_check_in_tips), Integer.valueOf(checkInMessage.data.score));
                            if (sessionItem.userId != 0) {
                                SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @Override
                        public void onProgress(int progress) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @Override
                        public void onSuccess(V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            onMessageSent(sentMessage);
                        }
                    });
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type 601 to toUid; ringName2 goes under ringUrl. On success the preview uses ringName, as a
     * received 601 does, and the chat with toUid opens.
     */
    public V2TIMMessage sendRingMessage(int toUid, int ringId, String ringName, String ringName2, long charm,
                                        long exp, int id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject json = new JSONObject();
            json.put("type", 601);
            JSONObject data = new JSONObject();
            data.put("ringId", ringId);
            data.put("ringName", ringName);
            data.put("ringUrl", ringName2);
            data.put("charmValue", charm);
            data.put("loveValue", exp);
            data.put("flash", id);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(data.toString().getBytes(StandardCharsets.UTF_8), json.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @O20OptimizationData
                        public transient float spareFloat;
                        @O20OptimizationData
                        public transient char spareChar;
                        @O20OptimizationData
                        public transient long spareLong;

                        @O20OptimizationData
                        public float constantFloat(float value) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1.0F;
                        }

                        @O20OptimizationData
                        public float constantFloat(char first, char second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1.0F;
                        }

                        @O20OptimizationData
                        public int constantInt() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        public void onMessageSent(V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            SessionItem sessionItem = new SessionItem();
                            sessionItem.userId = toUid;
                            sessionItem.messageTime = System.currentTimeMillis();
                            sessionItem.body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_send_ring_text), ringName);
                            if (sessionItem.userId != 0) {
                                SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
                            }
                            WastorChatActivity.startChatActivity(WastorApplication.getInstance(), toUid);
                        }

                        @Override
                        public void onSuccess(final V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            onMessageSent(sentMessage);
                        }

                        @Override
                        public void onProgress(int progress) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @Override
                        public void onError(int code, String desc) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }
                    });
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends a type-602 reply with ret agree and ask_id courtingId. On success the message keeps
     * agree as its local custom int and its id is stored under courtingId, the id a later type-607
     * reply looks up; agree 2 refreshes the current user. Preview: agree 0 gives the disconnect
     * tip, any other value the forced-disconnect text for the sender.
     */
    public V2TIMMessage sendCpDisconnectReply(int toUid, int courtingId, int agree) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject json = new JSONObject();
            json.put("type", 602);
            JSONObject dataObject = new JSONObject();
            dataObject.put("ret", agree);
            dataObject.put("ask_id", courtingId);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(dataObject.toString().getBytes(StandardCharsets.UTF_8), json.toString(), null);
            V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "" + toUid, null, 0, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @O20OptimizationData
                        public transient char spareChar;
                        @O20OptimizationData
                        public transient long spareLong;

                        @O20OptimizationData
                        public int constantInt(char first, char second) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            return 1;
                        }

                        @O20OptimizationData
                        public void noOp() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        public void onMessageSent(V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            SessionItem sessionItem = new SessionItem();
                            sessionItem.userId = toUid;
                            sessionItem.messageTime = System.currentTimeMillis();
                            sessionItem.body = ResourceUtils.getString(agree == 0 ? R.string.wastor_disconnect_cp_tip :
                                    R.string.wastor_forced_disconnect_cp_for_sender);
                            if (sessionItem.userId != 0) {
                                SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
                            }
                            // Stamps the captured outgoing message object, not the sentMessage
                            // argument.
                            v2TIMMessage.setLocalCustomInt(agree);
                            UserSettingsStore.getInstance().setCpCancelAskId(courtingId, v2TIMMessage.getMsgID());
                            if (agree == 2) {
                                UserInfoManager.getInstance().refreshCurrentUser(null);
                            }
                            WastorChatActivity.startChatActivity(WastorApplication.getInstance(), toUid);
                        }

                        @Override
                        public void onSuccess(V2TIMMessage sentMessage) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            onMessageSent(sentMessage);
                        }

                        @Override
                        public void onProgress(int progress) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }

                        @Override
                        public void onError(int code, String desc) {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        }
                    });
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a type-603 courting message and only stores it locally in the conversation with
     * toUid; it is not sent from here. Its id is saved under ask_id right after the insert call,
     * the id a later type-606 reply looks up. Returns null on any exception.
     */
    public V2TIMMessage sendCourtingMessage(int toUid, int ask_id, String leterText,
                                            int ring_id, int flash, long charmValue, long loveValue, String ringUrl,
                                            V2TIMSendCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            JSONObject customDataJson = new JSONObject();
            customDataJson.put("type", 603);
            JSONObject dataObject = new JSONObject();
            dataObject.put("ask_id", ask_id);
            dataObject.put("ringId", ring_id);
            dataObject.put("ringUrl", ringUrl);
            dataObject.put("flash", flash);
            dataObject.put("charmValue", charmValue);
            dataObject.put("loveValue", loveValue);
            dataObject.put("letterText", leterText);
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager()
                    .createCustomMessage(dataObject.toString().getBytes(StandardCharsets.UTF_8), customDataJson.toString(), null);
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(v2TIMMessage, "" + toUid,
                    "" + WastorApplication.getInstance().getUid(), callback);
            UserSettingsStore.getInstance().setCpCourtingAskId(ask_id, v2TIMMessage.getMsgID());
            return v2TIMMessage;
        } catch (Exception e) {
            return null;
        }
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /** The stand-in for a recalled message in the chat list: a local text message with the recall tip. */
    public V2TIMMessage newRevokedMessage() {
        return V2TIMManager.getMessageManager().createTextMessage(ResourceUtils.getString(com.miller.parties.R.string.wastor_revoked_tip));
    }

    /**
     * Registered through addListener; the two abstract methods are called on the main thread by
     * the receive and revoke paths.
     */
    public interface ImListener {
        /**
         * messageRecalled receives handleC2CMessage's messageType != 0, which is true for the
         * decoded branches.
         */
        void onMessagesReceived(List<V2TIMMessage> list, boolean messageRecalled);

        void onMessageRevoked(String msgId);

        /** The conversation list was loaded again; success tells whether the load answered. */
        default void onListRefreshed(boolean success) {
        }

        /** Every change of the loaded conversation list has been applied. */
        default void onListUpdateDone() {
        }

        /** A conversation changed; session names it. */
        default void onSessionChanged(String session) {
        }
    }
}
