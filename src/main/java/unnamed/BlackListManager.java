/*
 * Keeps a process-wide set of blacklisted user ids and sends follow, unfollow, relationship-list
 * and blacklist requests, reporting each outcome as an EventBus event. List loads and follow
 * changes go through HttpClient.sendRequest with this object as callback and an integer tag (1, 2,
 * 3, 7, 8 or 10), and onResult routes each of those replies through onRequestResult by that tag.
 * Blacklist add, remove and check calls use their own ResponseParser instead, which reads the
 * reply in handleResponse, updates the local set and posts an event. The local set is guarded by
 * locking on itself, while the confirmation dialog and the uid its remove button acts on are plain
 * fields reused across calls. Nearly every method first updates a shared static sign field by
 * shifting it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared singleton. It keeps the local set of blacklisted uids, sends follow, unfollow, list and
 * blacklist requests, and turns their results into EventBus events.
 */
public final class BlackListManager implements HttpClient.Callback {

    //region 请求类型常量
    private static final int SUBSCRIBE_LIST = 1;
    /**
     * The four list-type values accepted by loadListByType. onRequestResult also switches on
     * SUBSCRIBE_LIST, FANS_LIST and FRIENDS_LIST because loadSubscribeList, loadFansList and
     * loadFriendList send the same numbers 1, 2 and 3 as request tags.
     */
    private static final int FANS_LIST = 2;
    private static final int FRIENDS_LIST = 3;
    private static final int BLACK_LIST = 4;
    /**
     * Bundle keys for follow and unfollow requests: KEY_EVENT holds the event id to post, KEY_ARG1
     * the caller's value copied into ev.data, and KEY_ARG2 the target uid copied into ev.extra
     * and, on success, attachment.
     */
    private static final String KEY_EVENT = "eventId";
    private static final String KEY_ARG1 = "arg1";
    private static final String KEY_ARG2 = "arg2";
    //endregion

    //region 瞬态字段
    @O20OptimizationData
    public transient char lastChar;   // 不参与序列化
    @O20OptimizationData
    public transient long lastLong;   // 不参与序列化
    //endregion

    //region 静态与实例字段
    public static volatile BlackListManager instance;
    /**
     * Raw set of boxed Integer uids. Every read and write in this class locks on the set itself,
     * so new access code must do the same. Within this class it gains entries only through
     * addBlackUid, used by a successful addToBlackList and by a check answer of 1.
     */
    public final HashSet blackUids;
    /**
     * Built lazily by the first showRemoveBlackDialog call that finds a top activity, then reused;
     * its positive button reads removeUid at click time.
     */
    public ConfirmDialog dialog;
    // 对话框中“移出黑名单”按钮当前对应的用户
    private int removeUid;
    //endregion

    //region 单例与构造
    private BlackListManager() {
        this.blackUids = new HashSet<>();
    }

    public static BlackListManager getInstance() {
        // Arithmetic right shift by 3 then left shift by 1 on the shared static sign field, so a
        // positive value shrinks on repeated calls: 40 becomes 5 then 10, 10 becomes 1 then 2, and
        // 2 becomes 0. The same line opens most methods here.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each building
        // one.
        if (instance == null) {
            synchronized (BlackListManager.class) {
                if (instance == null) {
                    instance = new BlackListManager();
                }
            }
        }
        return instance;
    }
    //endregion

    //region 解析辅助方法
    private ArrayList<UserDetail> parseUserList(String jsonStr) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns null for a null or empty body and also on any JSONException, so callers treat
        // null as a failed page. The body must be an object whose response_data object holds a
        // users array; {"response_data":{"users":[a,b]}} yields two UserDetail entries in order.
        ArrayList<UserDetail> list = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            list = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONObject data = json.getJSONObject("response_data");
                JSONArray arr = data.getJSONArray("users");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(UserDetail.parseUser(arr.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    private ArrayList<UserDetail> parseUserArray(String jsonStr) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Here response_data must itself be the array. Null comes back only for an empty body: on
        // a JSONException the list built so far is kept, so a body failing on its third element
        // yields the first two users, and a body that is not JSON at all yields an empty list.
        ArrayList<UserDetail> list = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            list = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(jsonStr);
                JSONArray arr = json.getJSONArray("response_data");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(UserDetail.parseUser(arr.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    //endregion

    //region 订阅相关逻辑
    private void showRemoveBlackDialog(String msg, int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Stored before the dialog check, so a dialog built by an earlier call removes this uid
        // rather than the one it was first shown for.
        removeUid = uid;
        // The dialog is built at most once, and only when ActivityNavigator returns a top
        // activity; with none, dialog stays null, nothing is shown, and the next call tries again.
        if (dialog == null) {
            Activity act = ActivityNavigator.getTopActivity();
            if (act != null) {
                dialog = new ConfirmDialog(act);
                dialog.setGravity(Gravity.CENTER);

                DialogButtonListener cancelListener = new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dh, int id) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        dh.cancel();
                    }
                };
                dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), cancelListener);

                DialogButtonListener removeListener = new DialogButtonListener() {
                    @Override
                    public void onClick(DialogHandle dh, int id) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        dh.cancel();
                        // Reads the field, not a uid captured when the listener was made, which is
                        // why showRemoveBlackDialog updates removeUid on every call.
                        removeFromBlackList(removeUid);
                    }
                };
                dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_remove_black), removeListener);
            }
        }
        // Covers both a freshly built dialog and one kept from an earlier call; only the message
        // text changes between calls.
        if (dialog != null) {
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    private void requestSubscribe(int uid, int eventId, int arg1, String action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null action falls back to the default follow action, used both as the action parameter
        // and as the name passed to sendRequest.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action != null ? action : "user.subcribe");
        Integer uidParam = WastorApplication.getInstance().getUid();
        // String concatenation sends uid and token as text; a null value becomes the text null.
        params.put("uid", "" + uidParam);
        params.put("token", "" + WastorApplication.getInstance().getToken());
        params.put("touid", uid);

        // The bundle travels with the request as its extra and returns to case 7 of
        // onRequestResult, which rebuilds the event from these three values; subscribe(42, 500)
        // carries event 500, arg1 0 and uid 42.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EVENT, eventId);
        bundle.putInt(KEY_ARG1, arg1);
        bundle.putInt(KEY_ARG2, uid);

        // Tag 7 routes the reply to case 7 of onRequestResult, the only place this bundle's event
        // id is posted.
        HttpClient.sendRequest(
                WastorConstants.indexPhpUrl,
                action != null ? action : "user.subcribe",
                HttpClient.Method.GET,
                params,
                this,
                7,
                bundle
        );
    }

    public void subscribe(int uid, int eventId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Shortcut with arg1 0 and the default action; the request itself is built by the Runnable
        // handed to ThreadUtil.execute.
        subscribeAsync(uid, eventId, 0, (String) null);
    }

    public void subscribeAsync(int uid, int eventId, int arg1, String action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The arguments are captured by the Runnable, so the request is built when
        // ThreadUtil.execute runs it, with the uid and token current at that moment.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                requestSubscribe(uid, eventId, arg1, action);
            }
        });
    }

    public void unsubscribe(int uid, int eventId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unfollow counterpart of subscribe; arg1 is 0 and the action defaults inside
        // unsubscribeRequest.
        unsubscribeAsync(uid, eventId, 0, (String) null);
    }

    public void unsubscribeAsync(int uid, int eventId, int arg1, String action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // unsubscribeRequest runs inside ThreadUtil.execute, and its reply reaches onRequestResult
        // under tag 8.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                unsubscribeRequest(uid, eventId, arg1, action);
            }
        });
    }
    //endregion

    //region 业务方法
    public void clearBlackUids() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Locks on the set like the other accesses in this class, so clearing does not overlap
        // with an add, remove or lookup made through them.
        synchronized (this.blackUids) {
            this.blackUids.clear();
        }
    }

    public void addBlackUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (this.blackUids) {
            // The int is boxed to Integer; adding a uid already present leaves the set unchanged.
            this.blackUids.add(uid);
        }
    }

    public void removeBlackUid(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (this.blackUids) {
            // The int is boxed before removal; removing a uid that is not present changes nothing.
            this.blackUids.remove(uid);
        }
    }

    public boolean isInBlackList(int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (this.blackUids) {
            // Answers from the local set only, with no request, so a uid shows up here only after
            // a local add such as a successful addToBlackList or a check answer of 1.
            return this.blackUids.contains(uid);
        }
    }

    public void loadListByType(final int type, final int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A type outside 1 to 4 matches no case and sends nothing. BLACK_LIST goes to
                // loadBlackList, whose reply comes back under tag 10, not 4.
                switch (type) {
                    case SUBSCRIBE_LIST:
                        loadSubscribeList(start);
                        break;
                    case FANS_LIST:
                        loadFansList(start);
                        break;
                    case FRIENDS_LIST:
                        loadFriendList(start);
                        break;
                    case BLACK_LIST:
                        loadBlackList(start);
                        break;
                }
            }
        });
    }

    public void loadBlackList(int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // MapUtils.newHashMap seeds the action entry; uid and token are added as objects here,
        // whereas the follow requests send them as strings.
        HashMap<String, Object> params = MapUtils.newHashMap("action", "report.getBlackList");
        Integer uidObj = WastorApplication.getInstance().getUid();
        params.put("uid", uidObj);
        params.put("token", WastorApplication.getInstance().getToken());
        // A negative start leaves out the paging parameter, but start is still sent as the request
        // extra, so case 10 echoes it either way, for example -1 or 20.
        if (start >= 0) {
            params.put("start", start);
        }
        // Tag 10 selects case 10 of onRequestResult, which posts event 309 with the parsed users.
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "report.getBlackList", HttpClient.Method.GET, params, this, 10, start);
    }

    public void loadFansList(int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = MapUtils.newHashMap("action", "user.getFansList");
        Integer uidObj = WastorApplication.getInstance().getUid();
        params.put("uid", uidObj);
        params.put("token", WastorApplication.getInstance().getToken());
        if (start >= 0) {
            params.put("start", start);
        }
        // Tag 2 equals FANS_LIST, so the reply becomes UserItem rows in event 305.
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.getFansList", HttpClient.Method.GET, params, this, 2, start);
    }

    public void loadSubscribeList(int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = MapUtils.newHashMap("action", "user.getSubcribeList");
        Integer uidObj = WastorApplication.getInstance().getUid();
        params.put("uid", uidObj);
        params.put("token", WastorApplication.getInstance().getToken());
        if (start >= 0) {
            params.put("start", start);
        }
        // Tag 1 equals SUBSCRIBE_LIST, so the reply becomes event 310 with every row marked as
        // followed.
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.getSubcribeList", HttpClient.Method.GET, params, this, 1, start);
    }

    public void loadFriendList(int start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = MapUtils.newHashMap("action", "user.getFriendList");
        Integer uidObj = WastorApplication.getInstance().getUid();
        params.put("uid", uidObj);
        params.put("token", WastorApplication.getInstance().getToken());
        if (start >= 0) {
            params.put("start", start);
        }
        // Tag 3 equals FRIENDS_LIST, and that case of onRequestResult posts no event, so this
        // reply is not reported on the bus.
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.getFriendList", HttpClient.Method.GET, params, this, 3, start);
    }

    public void addToBlackList(final int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // buildRequestParams supplies the common entries for the named action; only the target uid
        // is added here, and the reply is read by the ResponseParser below.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("report.addBlackList");
        params.put("touid", uid);

        ResponseParser res = new ResponseParser() {
            @Override
            public String handleResponse(CallChain chain) throws Throwable {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // super.handleResponse yields the raw body; a body that is not JSON makes the
                // JSONObject constructor throw, leaving handleResponse before the set is updated
                // or anything is posted.
                String resp = (String) super.handleResponse(chain);
                JSONObject json = new JSONObject(resp);
                // Only when EnvelopeReader.hasMissingCode is true does the uid enter the local set
                // and event 3301 get posted; otherwise the body is returned with no event and no
                // toast.
                if (EnvelopeReader.hasMissingCode(json)) {
                    addBlackUid(uid);
                    final EventBus.Event ev = new EventBus.Event(3301);
                    // The uid in data and in extra: listeners read it from either.
                    ev.data = uid;
                    ev.extra = uid;
                    // cancelled is set true here and on the other success paths; the netInvalid
                    // failure events leave it at its default.
                    ev.cancelled = true;
                    EventBus.getInstance().post3(ev);
                    // AppToast.show is wrapped in MainThreadPoster.postOnMain so the toast is
                    // raised from the main thread whatever thread handleResponse runs on.
                    MainThreadPoster.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            AppToast.show(WastorApplication.getInstance(), R.string.wastor_user_black_success);
                        }
                    });
                }
                return resp;
            }

            public void notifyFailure(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResponse(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResult(int status, Object result, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                notifyFailure(status, (String) result, type, extra);
            }
        };
        // This object is not passed as the callback, so the reply does not go through
        // onRequestResult.
        HttpClient.request(params, res);
    }

    public void removeFromBlackList(final int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("report.delBlackList");
        // Also reached from the dialog's remove button, with the uid stored in removeUid.
        params.put("touid", uid);

        ResponseParser res = new ResponseParser() {
            @Override
            public String handleResponse(CallChain chain) throws Throwable {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                String resp = (String) super.handleResponse(chain);
                JSONObject json = new JSONObject(resp);
                // On success the uid leaves the local set and event 3302 carries it only in extra,
                // not in data as event 3301 does.
                if (EnvelopeReader.hasMissingCode(json)) {
                    removeBlackUid(uid);
                    EventBus.Event ev = new EventBus.Event(3302);
                    ev.extra = uid;
                    ev.cancelled = true;
                    EventBus.getInstance().post3(ev);
                    MainThreadPoster.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                            AppToast.show(WastorApplication.getInstance(), R.string.wastor_remove_black_success);
                        }
                    });
                }
                return resp;
            }

            public void notifyFailure(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResponse(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResult(int status, Object result, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                notifyFailure(status, (String) result, type, extra);
            }
        };
        HttpClient.request(params, res);
    }

    public void checkInBlackList(final int uid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("report.checkInBlackList");
        params.put("touid", uid);
        // If buildRequestParams already added an action entry, this put replaces it with the same
        // text.
        params.put("action", "report.checkInBlackList");

        ResponseParser res = new ResponseParser() {
            @Override
            public String handleResponse(CallChain chain) throws Throwable {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                String resp = (String) super.handleResponse(chain);
                JSONObject json = new JSONObject(resp);
                JSONObject data;
                // A non-empty error message ends handling with no event and no change to the set;
                // a null or empty message goes on to read the response object.
                if (EnvelopeReader.getErrorMessage(json) != null
                        && !Objects.equals(EnvelopeReader.getErrorMessage(json), "")) {
                    return resp;
                } else {
                    data = EnvelopeReader.getResponseObject(json);
                    // 0 or missing posts no event. 1 records the target in the local set and puts
                    // the current user in ev.data. 2 puts the target in ev.data and leaves the local
                    // set unchanged. Any other positive value still posts, with result false and
                    // uid unset.
                    int status = data.optInt("inblacklist", 0);

                    if (status > 0) {
                        EventBus.Event ev = new EventBus.Event(-180);
                        // Checking uid 42 as user 7: answer 1 adds 42 locally and posts data 7,
                        // attachment 42; answer 2 posts data 42, attachment 42 and leaves the set
                        // alone.
                        if (status == 1) {
                            addBlackUid(uid);
                            ev.data = WastorApplication.getInstance().getUid();
                        } else if (status == 2) {
                            ev.data = uid;
                        }
                        ev.result = status == 1 || status == 2;
                        // Whenever an event is posted here, attachment carries the checked uid,
                        // whatever the answer.
                        ev.attachment = uid;
                        ev.cancelled = true;
                        EventBus.getInstance().post3(ev);
                    }
                    return resp;
                }
            }

            public void notifyFailure(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResponse(int status, String resp, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onResult(int status, Object result, int type, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                notifyFailure(status, (String) result, type, extra);
            }
        };
        // Sent with its own parser, so the reply does not pass through onRequestResult.
        HttpClient.request(params, res);
    }

    @Override
    public void onResult(int status, Object result, int type, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String resp = (String) result;
        onRequestResult(status, resp, type, extra);
    }

    /**
     * Public, so a reply can be fed in directly. type is the tag given to sendRequest, and extra
     * the value sent with it: a start offset for list loads, a Bundle for tags 7 and 8.
     */
    public void onRequestResult(int status, String resp, int type, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<UserDetail> userList;
        EventBus.Event ev;

        switch (type) {
            case SUBSCRIBE_LIST:
                ev = new EventBus.Event(310);
                // A non-200 status and an unparseable or empty body both end in the same event 310
                // with netInvalid set and no result.
                if (status == 200) {
                    userList = parseUserList(resp);
                    if (userList == null) {
                        ev.netInvalid = true;
                        EventBus.getInstance().post3(ev);
                        break;
                    }
                    ArrayList<UserItem> items3 = new ArrayList<>();
                    for (int i = 0; i < userList.size(); ++i) {
                        UserItem item = new UserItem();
                        UserDetail u = userList.get(i);
                        // Every followed user gets isFollowing; isMutual is added only when
                        // getFriendCount returns exactly 1, so a count of 0 or 2 leaves it unset.
                        if (u.getFriendCount() == 1) {
                            item.isMutual = true;
                        }
                        item.isFollowing = true;
                        item.userId = u.getUidAsInt();
                        item.userInfo = u;
                        items3.add(item);
                    }
                    ev.result = items3;
                    ev.cancelled = true;
                    EventBus.getInstance().post3(ev);
                } else {
                    ev.netInvalid = true;
                    EventBus.getInstance().post3(ev);
                }
                break;
            case FANS_LIST:
                ev = new EventBus.Event(305);
                if (status == 200) {
                    userList = parseUserList(resp);
                    if (userList == null) {
                        ev.netInvalid = true;
                        EventBus.getInstance().post3(ev);
                        break;
                    }
                    ArrayList<UserItem> items2 = new ArrayList<>();
                    for (int i = 0; i < userList.size(); ++i) {
                        UserItem item = new UserItem();
                        UserDetail u = userList.get(i);
                        // Here both flags depend on getFriendCount being 1; other users keep
                        // UserItem's default flags, while userId and userInfo are filled for every
                        // row.
                        if (u.getFriendCount() == 1) {
                            item.isMutual = true;
                            item.isFollowing = true;
                        }
                        item.userId = u.getUidAsInt();
                        item.userInfo = u;
                        items2.add(item);
                    }
                    ev.result = items2;
                    ev.cancelled = true;
                    EventBus.getInstance().post3(ev);
                } else {
                    ev.netInvalid = true;
                    EventBus.getInstance().post3(ev);
                }
                break;
            case FRIENDS_LIST:
            case 4:
                // 这两类结果不发事件
                break;

            case 7:
                Bundle bnd = (Bundle) extra;
                // The event id, arg1 and target uid come from the Bundle built in
                // requestSubscribe, so extra under tag 7 must be that Bundle for this cast to
                // hold.
                final EventBus.Event eventSubscribe = new EventBus.Event(bnd.getInt(KEY_EVENT));
                eventSubscribe.data = bnd.getInt(KEY_ARG1);

                final int argU = bnd.getInt(KEY_ARG2);
                eventSubscribe.extra = argU;

                if (status == 200) {
                    try {
                        JSONObject jsonObj = new JSONObject(resp);
                        // A null or empty error message counts as success: the follow is recorded
                        // in UserInfoManager as true and the target uid goes into attachment.
                        if (TextUtils.isEmpty(EnvelopeReader.getErrorMessage(jsonObj))) {
                            eventSubscribe.cancelled = true;
                            UserInfoManager.getInstance().updateSubscribe(argU, true);
                            eventSubscribe.attachment = argU;
                        } else {
                            // Status code 20001 also opens the confirmation dialog with the
                            // server's message and the target uid, so pressing its remove button
                            // calls removeFromBlackList for that user.
                            if (EnvelopeReader.getStatusCode(jsonObj) == 20001) {
                                showRemoveBlackDialog(EnvelopeReader.getErrorMessage(jsonObj), argU);
                            }
                            eventSubscribe.errorMessage = EnvelopeReader.getErrorMessage(jsonObj);
                            eventSubscribe.errorCode = EnvelopeReader.getStatusCode(jsonObj);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON leaves the event with only data and extra set;
                        // it is still posted below if its code is positive.
                        e.printStackTrace();
                    }
                } else {
                    eventSubscribe.netInvalid = true;
                }
                // Unlike case 8, the event is posted only when its code is positive, so a follow
                // made with event id 0 or below sends the request but reports nothing.
                if (eventSubscribe.code > 0) {
                    EventBus.getInstance().post3(eventSubscribe);
                }
                break;

            // Unsubscribe result. Unlike case 7, success requires EnvelopeReader.hasMissingCode, and the
            // event is posted whatever its id. HTTP 200 with an unsuccessful body posts with
            // success and failed both false.
            case 8:
                Bundle bnd2 = (Bundle) extra;
                final EventBus.Event eventUnsubscribe = new EventBus.Event(bnd2.getInt(KEY_EVENT));
                eventUnsubscribe.data = bnd2.getInt(KEY_ARG1);

                final int argU2 = bnd2.getInt(KEY_ARG2);
                eventUnsubscribe.extra = argU2;

                if (status == 200) {
                    try {
                        JSONObject jsonObj2 = new JSONObject(resp);
                        if (EnvelopeReader.hasMissingCode(jsonObj2)) {
                            eventUnsubscribe.cancelled = true;
                            // Records the unfollow in UserInfoManager, the counterpart of the true
                            // passed in case 7.
                            UserInfoManager.getInstance().updateSubscribe(argU2, false);
                            eventUnsubscribe.attachment = argU2;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    eventUnsubscribe.netInvalid = true;
                }
                EventBus.getInstance().post3(eventUnsubscribe);
                break;

            // loadBlackList tags its request with 10, not BLACK_LIST, so black list pages arrive
            // here. The start offset passed as extra is echoed back, so receivers can tell which
            // page event 309 holds. A non-200 status, or an empty body, posts nothing.
            case 10:
                if (status == 200) {
                    // parseUserArray returns null only for an empty body, so a malformed non-empty
                    // body still gives a list, possibly empty, and event 309 is posted with it.
                    userList = parseUserArray(resp);
                    if (userList == null) {
                        break;
                    }
                    EventBus.Event ev2 = new EventBus.Event(309);
                    ev2.data = userList;
                    // loadBlackList passes start as a boxed Integer, which is Serializable, so
                    // this cast holds for its requests.
                    ev2.extra = (java.io.Serializable) extra;
                    EventBus.getInstance().post3(ev2);
                }
                break;
        }
    }
    //endregion

    //region 退订请求方法
    public void unsubscribeRequest(int uid, int eventId, int arg1, String action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same parameter layout as requestSubscribe with the default unfollow action; calling this
        // public method directly skips ThreadUtil.execute.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action != null ? action : "user.unsubcribe");
        Integer uidParam = WastorApplication.getInstance().getUid();
        params.put("uid", "" + uidParam);
        params.put("token", "" + WastorApplication.getInstance().getToken());
        params.put("touid", uid);

        // The bundle returns with the reply under tag 8 and supplies the event id, arg1 and target
        // uid there.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EVENT, eventId);
        bundle.putInt(KEY_ARG1, arg1);
        bundle.putInt(KEY_ARG2, uid);

        HttpClient.sendRequest(
                WastorConstants.indexPhpUrl,
                action != null ? action : "user.unsubcribe",
                HttpClient.Method.GET,
                params,
                this,
                8,
                bundle
        );
    }
    //endregion

    //region 返回固定值的方法
    @O20OptimizationData
    public int charWeight(char base) {
        // Returns 1 for every input; base is not read.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int longWeight(long base, long salt) {
        // Returns 1 whatever base and salt are.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    //endregion
}
