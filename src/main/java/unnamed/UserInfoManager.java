/*
 * Keeps user profiles in a memory LruCache backed by a UserDatabase, and refreshes them from the
 * user.getUserinfo endpoint. loadUser checks memory, then the database, and schedules a background
 * fetch when it is forced or when shouldRefresh allows. Fetched users are saved to both stores and
 * handed to the caller's callback, moved to the main thread if needed. lastFetchTimes and each
 * user's modifyTime together throttle fetches per uid. saveLoginInfo spreads a login response over
 * the application, GlobalSpManager and UserSettingsStore, and refreshCurrentUser reloads the
 * signed-in user.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseArray;

import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, since the constructor is private.
 */
public final class UserInfoManager {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile UserInfoManager instance;
    /**
     * sizeOf passes through entrySize to the base LruCache sizing, so entries are weighed by
     * its default rule. Keys must be Integer and values UserDetail, or the casts throw
     * ClassCastException.
     */
    public final LruCache cache = new LruCache(1024) {
        @Override
        public int sizeOf(Object key, Object value) {
            int i0 = miller.MillerParty.millerSign >> 3;
            miller.MillerParty.millerSign = i0 << 1;
            return entrySize((Integer) key, (UserDetail) value);
        }

        public int entrySize(Integer uid, UserDetail user) {
            int i0 = miller.MillerParty.millerSign >> 3;
            miller.MillerParty.millerSign = i0 << 1;
            // The base LruCache.sizeOf returns 1 per entry, so the limit of 1024 counts users.
            // Putting a 1025th user evicts the least recently used one.
            return super.sizeOf(uid, user);
        }
    };
    /**
     * Maps each uid to the time in ms of the last fetch that shouldRefresh allowed. It is written
     * only there and emptied by clearCache.
     */
    public final SparseArray<Long> lastFetchTimes;
    /**
     * Bound to the main Looper, so results from network or worker threads can be posted back to
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程 回调

    private UserInfoManager() {
        lastFetchTimes = new SparseArray<>();
    }

    private void cacheInMemory(UserDetail user) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        // Null users and non-positive uids are never stored, which matches getCached only looking
        // up uids above 0.
        if (user == null || user.getUidAsInt() <= 0) return;

        Integer uid = user.getUidAsInt();
        cache.put(uid, user);
    }

    /**
     * Wraps the fetch in a Runnable given to ThreadUtil.execute. The Runnable reaches the private
     * fetchFromNetwork through the static requestUser.
     */
    private void scheduleFetch(final int uid, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                requestUser(UserInfoManager.this, uid, callback, scene);
            }
        });
    }

    /**
     * Returns true only when the user was not loaded within 10 minutes and no fetch was allowed
     * for the uid within 2 minutes. Example with now = 1,000,000: modifyTime 500,000 gives false.
     * With modifyTime 0 and no fetch recorded, lastFetch is 0 and the gap of 1,000,000 exceeds
     * 120,000, so now is recorded and true is returned. A call 60,000 ms later returns false.
     * Because a true result records the time, call it only when a fetch will follow.
     */
    private boolean shouldRefresh(UserDetail user) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        long now = System.currentTimeMillis();

        long lastRefresh = user.modifyTime;

        // 如果 10 分钟内刷新过一次 不重复刷新
        if (lastRefresh <= now && now - lastRefresh <= 600000) {
            return false;
        }

        // A modifyTime later than now fails the 10-minute test and falls through to the fetch-time
        // throttle instead of blocking the refresh.
        SparseArray<Long> fetchTimes = lastFetchTimes;
        Long fetchTime = fetchTimes.get(user.getUidAsInt());
        long lastFetch = fetchTime != null ? fetchTime.longValue() : 0;

        // 如果 2 分钟内刷新过一次 不重复刷新
        if (lastFetch > now || now - lastFetch > 120000) {
            // The time is recorded before the fetch runs, so a fetch that later fails still holds
            // off retries for 2 minutes. A recorded time later than now lets the refresh through.
            fetchTimes.put(user.getUidAsInt(), now);
            return true;
        }
        return false;
    }

    /**
     * Double-checked locking: the unlocked null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two threads from both creating
     * one.
     */
    public static UserInfoManager getInstance() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        if (instance == null) {
          synchronized (UserInfoManager.class) {
            if (instance == null) {
              instance = new UserInfoManager();
            }
          }
        }
        return instance;
    }

    /**
     * A null callback drops the result. When StringFormatter.isMainThread is true, onResult runs
     * at once. Otherwise it is posted to mainHandler and runs later on the main looper.
     */
    private void notifyCallback(final boolean success, final UserDetail user, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        if (callback == null) {
            return;
        }

        if (StringFormatter.isMainThread()) {
            callback.onResult(success, user, scene);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int i0 = miller.MillerParty.millerSign >> 3;
                    miller.MillerParty.millerSign = i0 << 1;
                    callback.onResult(success, user, scene);
                }
            });
        }
    }

    private void fetchFromNetwork(final int uid, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        // withExtra and withFriendCard are always sent, with the session token from the
        // application.
        HashMap params = MapUtils.mapOf("action", "user.getUserinfo");
        params.put("touid", uid);
        params.put("withExtra", 1);
        params.put("withFriendCard", 1);
        params.put("token", WastorApplication.getInstance().getToken());
        // is_view_userpage is added only for another user's uid when scene equals
        // WastorUserInfoDetailsActivity's class name.
        if (uid != WastorApplication.getInstance().getUid()) {
            if (scene != null && scene.equals(WastorUserInfoDetailsActivity.class.getName())) {
                params.put("is_view_userpage", 1);
            }
        }

        // Scene strings choose extra flags. For example, "is_user_home_page" adds
        // is_user_home_page, withRelation, withChatCfg and withGuild, while "withRelation" adds
        // only withRelation and withChatCfg.
        if ("withExtra".equals(scene)) {
            params.put("withExtra", 1);
        }
        if ("withRelation".equals(scene)) {
            params.put("withRelation", 1);
            params.put("withChatCfg", 1);
        }
        if ("is_user_home_page".equals(scene)) {
            params.put("is_user_home_page", 1);
            params.put("withRelation", 1);
            params.put("withChatCfg", 1);
            params.put("withGuild", 1);
        }
        // A response is dispatched from parseResponse, and a failure from onFailure. onSuccess
        // does not notify the callback.
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.getUserinfo", HttpClient.HttpMethod.GET, params, new HttpClient.Converter2() {
            @Override
            public void onFailure(int requestCode, String error, int errorCode, Object netRequest) {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                dispatchResult(UserInfoManager.this, false, null, callback, scene);
            }

            @Override
            public void onSuccess(int requestCode, Object response, int responseCode, Object netRequest) {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                onResponseText(requestCode, (String) response, responseCode, netRequest);
            }

            public void onResponseText(int requestCode, String responseStr, int responseCode, Object netRequest) {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
            }

            @Override
            public String parseResponse(okhttp3.Response response) throws Throwable {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                // The body is read once here and returned as the parsed value, which onSuccess
                // casts back to String. A missing response_status or malformed JSON throws out of
                // this method without dispatching a result.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    JSONObject json = new JSONObject(body);
                    // A non-zero code in response_status marks a server error, and the callback
                    // gets false with a null user.
                    if (json.getJSONObject("response_status").optInt("code") != 0) {
                        dispatchResult(UserInfoManager.this, false, null, callback, scene);
                    } else {
                        UserDetail userInfo = UserDetail.parseUser(json.getJSONObject("response_data"));
                        // Stamping modifyTime with the fetch time makes shouldRefresh skip this
                        // user for the next 10 minutes. saveUser then writes it to memory and the
                        // database inside a ThreadUtil task.
                        userInfo.modifyTime = System.currentTimeMillis();
                        saveUser(userInfo);
                        dispatchResult(UserInfoManager.this, true, userInfo, callback, scene);
                    }
                } else {
                    dispatchResult(UserInfoManager.this, false, null, callback, scene);
                }
                return body;
            }
        }, 0, null);
    }

    /**
     * The database rows stay. Because fetch times are forgotten too, the next shouldRefresh for
     * any uid is held back only by the 10-minute modifyTime check.
     */
    public void clearCache() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        cache.evictAll();
        lastFetchTimes.clear();
    }

    public UserDetail getCached(int uid) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        // Uids of 0 or below return null without touching the cache.
        if (uid > 0) {
            return (UserDetail) cache.get(Integer.valueOf(uid));
        }
        return null;
    }

    /**
     * Falls back from memory to the database (caching a row it finds) and then to loadLocalUser.
     * Since that last step never returns null, neither does this method.
     */
    public UserDetail getCurrentUser() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        UserDetail user = getCached(WastorApplication.getInstance().getUid());
        if (user != null) {
            return user;
        }
        UserDetail storedUser = UserDatabase.getInstance(WastorApplication.getInstance()).loadUser(WastorApplication.getInstance().getUid());
        if (storedUser != null) {
            cacheInMemory(storedUser);
            return storedUser;
        }
        return loadLocalUser();
    }

    /**
     * Returns the local copy at once and may refresh in the background under shouldRefresh's
     * throttles, but never forces a fetch.
     */
    public UserDetail getUser(final int uid, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        return loadUser(uid, callback, scene, false, true);
    }

    /**
     * Returns whatever is stored locally right away, or null, and reports fresh data only through
     * callback. Uid 0 returns null with no fetch and no callback. Example: uid 42 is not in memory
     * but is in the database with a modifyTime 20 minutes old, and no fetch happened in the last 2
     * minutes. The row is cached, a fetch is scheduled, and the stale row is returned.
     */
    public UserDetail loadUser(final int uid, final UserInfoCallback callback, final Object scene, boolean forceRefresh, boolean proactiveRefresh) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        if (uid == 0) {
            return null;
        }
        UserDetail userFromCache = getCached(uid);
        if (userFromCache != null) {
            // shouldRefresh runs only when proactiveRefresh is true, so its fetch-time record is
            // written even when forceRefresh alone would have scheduled the fetch.
            if ((proactiveRefresh && shouldRefresh(userFromCache)) || forceRefresh) {
                scheduleFetch(uid, callback, scene);
            }
            return userFromCache;
        }
        UserDetail userFromDB = UserDatabase.getInstance(WastorApplication.getInstance()).loadUser(uid);
        if (userFromDB != null) {
            cacheInMemory(userFromDB);
            if ((proactiveRefresh && shouldRefresh(userFromDB)) || forceRefresh) {
                scheduleFetch(uid, callback, scene);
            }
            return userFromDB;
        }
        // With no local copy, a fetch starts without consulting shouldRefresh, so each call for an
        // unknown uid schedules its own request.
        if (proactiveRefresh || forceRefresh) {
            scheduleFetch(uid, callback, scene);
        }
        return null;
    }

    /**
     * Schedules a fetch for any non-zero uid while still returning the local copy or null.
     * shouldRefresh still runs and records the fetch time.
     */
    public UserDetail getUserForced(final int uid, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        return loadUser(uid, callback, scene, true, true);
    }

    /**
     * Each field present in the login response is written into app state or stores. A missing
     * field resets its setting to a default: an empty string, 0 or false, but true for newFbUser.
     * Of the calls here, only the JSONObject constructor throws JSONException, so an unparseable
     * response is printed and writes nothing.
     */
    public void saveLoginInfo(String response) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        long timeInMillis = System.currentTimeMillis();
        int tmpUid = 0;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("uid")) {
                // The uid goes to GlobalSpManager and the application before
                // UserSettingsStore.refresh runs, and it is kept in tmpUid for the account record.
                Integer uid = Integer.valueOf(json.optInt("uid"));
                GlobalSpManager.getInstance().setLatestUid(uid.intValue());
                WastorApplication.getInstance().setUid(uid.intValue());
                UserSettingsStore.getInstance().refresh();
                tmpUid = uid.intValue();
            }

            if (json.has("token")) {
                String token = json.optString("token");
                GlobalSpManager.getInstance().setLatestToken(token);
                WastorApplication.getInstance().setToken(token);
            }

            if (json.has("sex")) {
                Integer sex = Integer.valueOf(json.optInt("sex"));
                WastorApplication.getInstance().setSex(sex.intValue());
            }

            // 886 is the country code used when the response has none.
            Integer country = 886;
            if (json.has("country")) {
                country = Integer.valueOf(json.optInt("country"));
            }

            if (json.has("mobile")) {
                String phone = json.optString("mobile");
                UserSettingsStore.getInstance().setBindMobile(phone);
            } else {
                UserSettingsStore.getInstance().setBindMobile("");
            }

            if (json.has("newUser")) {
                boolean hasBaseInfoPhone = json.optBoolean("newUser", false);
                UserSettingsStore.getInstance().setBaseInfoPhone(hasBaseInfoPhone);
            } else {
                UserSettingsStore.getInstance().setBaseInfoPhone(false);
            }

            if (json.has("newFbUser")) {
                boolean hasBaseInfoFb = json.optBoolean("newFbUser", false);
                UserSettingsStore.getInstance().setBaseInfoFb(hasBaseInfoFb);
            } else {
                UserSettingsStore.getInstance().setBaseInfoFb(true);
            }


            if (json.has("fb_name")) {
                String fbName = json.optString("fb_name");
                UserSettingsStore.getInstance().setBindFacebookName(fbName);
            } else {
                UserSettingsStore.getInstance().setBindFacebookName("");
            }

            if (json.has("fb_gender")) {
                Integer fbGender = Integer.valueOf(json.optInt("fb_gender"));
                UserSettingsStore.getInstance().setBindFacebookGender(fbGender.intValue());
            } else {
                UserSettingsStore.getInstance().setBindFacebookGender(0);
            }

            if (json.has("newGoogleUser")) {
                boolean hasBaseInfoGoogle = json.optBoolean("newGoogleUser", false);
                UserSettingsStore.getInstance().setBaseInfoGoogle(hasBaseInfoGoogle);
            } else {
                UserSettingsStore.getInstance().setBaseInfoGoogle(false);
            }

            if (json.has("google_img")) {
                String googleImage = json.optString("google_img");
                UserSettingsStore.getInstance().setBindGoogleImage(googleImage);
            } else {
                UserSettingsStore.getInstance().setBindGoogleImage("");
            }

            if (json.has("google_name")) {
                String googleName = json.optString("google_name");
                UserSettingsStore.getInstance().setBindGoogleName(googleName);
            } else {
                UserSettingsStore.getInstance().setBindGoogleName("");
            }

            // accountId stays 0 when the response had no uid. number and password come from the
            // login fields held by the application, and loginTimestamp is the time this method
            // started.
            WastorGtAccount SygAccount = new WastorGtAccount();
            SygAccount.accountId = tmpUid;
            SygAccount.countryCode = country.intValue();
            SygAccount.number = WastorApplication.getInstance().loginAccount;
            SygAccount.loginTimestamp = timeInMillis;
            SygAccount.loginType = LoginManager.LoginType.getLoginType();
            SygAccount.password = WastorApplication.getInstance().loginPassword;

            // The account is saved as the latest only when loginType is not 4.
            if (SygAccount.loginType != 4) {
                GlobalSpManager.getInstance().setLatestAccount(SygAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the JSON kept as my user info, which refreshCurrentUser stores. When decoding yields
     * null, it builds an empty UserDetail carrying only the application's uid, so the result is
     * never null.
     */
    public UserDetail loadLocalUser() {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        UserDetail user = GsonHolder.fromJson(UserSettingsStore.getInstance().getMyUserInfo(), UserDetail.class);
        if (user == null) {
            user = new UserDetail();
            user.setUid(WastorApplication.getInstance().getUid());
        }
        return user;
    }

    /**
     * The memory put and the database write both run inside the Runnable given to
     * ThreadUtil.execute. hasUser chooses between updating an existing row and inserting a new
     * one.
     */
    public void saveUser(final UserDetail user) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                cacheUser(UserInfoManager.this, user);
                UserDatabase db = UserDatabase.getInstance(WastorApplication.getInstance());
                if (db.hasUser(user.getUidAsInt())) {
                    db.updateUser(user);
                } else {
                    db.saveUser(user);
                }
            }
        });
    }

    /**
     * Friend state is stored as friendCount 1 or 0. A cached user is updated and put back in
     * memory; the database then gets just the friend column if the row exists, or the whole user
     * if not. A user found only in the database gets its friend column updated and is then cached.
     * A uid in neither store is left unchanged.
     */
    public void setFriendFlag(final int uid, final boolean friend) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        ThreadUtil.submit(new Runnable() {
            @Override
            public void run() {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                UserDatabase db = UserDatabase.getInstance(WastorApplication.getInstance());
                UserDetail user = getCached(uid);
                if (user != null) {
                    if (friend) {
                        user.setFriendCount(1);
                    } else {
                        user.setFriendCount(0);
                    }
                    cacheUser(UserInfoManager.this, user);
                    if (db.hasUser(uid)) {
                        db.updateFriend(uid, user.getFriendCount());
                    } else {
                        db.saveUser(user);
                    }
                } else {
                    UserDetail storedUser = db.loadUser(uid);
                    if (storedUser != null) {
                        if (friend) {
                            storedUser.setFriendCount(1);
                        } else {
                            storedUser.setFriendCount(0);
                        }
                        db.updateFriend(uid, storedUser.getFriendCount());
                        cacheUser(UserInfoManager.this, storedUser);
                    }
                }
            }
        });
    }

    /** A follow or unfollow of a user: the cached user's subscribed flag, and its friend flag. */
    public void updateSubscribe(int uid, boolean subscribed) {
        // The subscribed string changes only on a cached object. With no cached user, only
        // setFriendFlag's database update applies.
        UserDetail user = getCached(uid);
        if (user != null) {
            user.setSubscribed(subscribed ? "1" : "0");
        }
        setFriendFlag(uid, subscribed);
    }

    public void refreshCurrentUser(final UserRefreshListener listener) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        // No touid is added here. The request carries only what buildRequestParams supplies plus
        // these flags, and the repeated withFriendCard put leaves a single entry.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.getUserinfo");
        params.put("withExtra", 1);
        params.put("withFriendCard", 1);
        params.put("withFriendCard", 1);
        params.put("withGuild", 1);
        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.getUserinfo", HttpClient.HttpMethod.GET, params, new HttpClient.Converter2() {
            @Override
            public void onFailure(int code, String msg, int netCode, Object netRequest) {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int requestCode, Object response, int netCode, Object netRequest) {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                onUserLoaded(requestCode, (UserDetail) response, netCode, netRequest);
            }

            @Override
            public UserDetail parseResponse(okhttp3.Response response) throws Throwable {
                int i0 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i0 << 1;
                String responseStr;
                boolean isSuccess;
                UserDetail user = null;
                try {
                    responseStr = response.body().string();
                    isSuccess = response.isSuccessful();
                } catch (Exception e0) {
                    e0.printStackTrace();
                    return user;
                }
                try {
                    if (isSuccess) {
                        JSONObject json = new JSONObject(responseStr);
                        if (json.getJSONObject("response_status").optInt("code") == 0) {
                            JSONObject jsonData = json.getJSONObject("response_data");
                            user = UserDetail.parseUser(jsonData);
                            user.modifyTime = System.currentTimeMillis();
                            saveUser(user);
                            UserSettingsStore.getInstance().setMyUserInfo(jsonData.toString());
                        }
                    }
                    if (user == null) {
                        user = getCurrentUser();
                    }
                    return user;
                } catch (Exception e0) {
                    e0.printStackTrace();
                    if (user == null) {
                        user = getCurrentUser();
                    }
                }
                return user;
            }

            // A null userInfo, as parseResponse returns when the body cannot be read, fires
            // neither onLoaded nor onError.
            public void onUserLoaded(int statusCode, UserDetail userInfo, int netCode, Object netRequest) {
                int i02 = miller.MillerParty.millerSign >> 3;
                miller.MillerParty.millerSign = i02 << 1;
                if (listener != null && userInfo != null) {
                    listener.onLoaded(userInfo);
                }
            }
        }, 0, null);
    }

    /**
     * Static bridges such as this one and the two below let the anonymous Runnables and HTTP
     * callbacks call the private instance methods.
     */
    public static void requestUser(UserInfoManager jp, int uid, UserInfoCallback callback, Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        jp.fetchFromNetwork(uid, callback, scene);
    }

    public static void cacheUser(UserInfoManager jp, UserDetail user) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        jp.cacheInMemory(user);
    }

    /**
     * Every failure path in this class passes success false with a null user.
     */
    public static void dispatchResult(final UserInfoManager jp, final boolean success, final UserDetail user, final UserInfoCallback callback, final Object scene) {
        int i0 = miller.MillerParty.millerSign >> 3;
        miller.MillerParty.millerSign = i0 << 1;
        jp.notifyCallback(success, user, callback, scene);
    }

    //回调
    public interface UserInfoCallback {
        /**
         * scene is the value given to the load call, passed back unchanged, and success false
         * always comes with a null user.
         */
        void onResult(boolean success, UserDetail user, Object scene);
    }


    /**
     * onError does nothing by default, so implementers may override only onLoaded. It fires from
     * refreshCurrentUser's onFailure.
     */
    public interface UserRefreshListener {
        public void onLoaded(UserDetail userInfo);

        default void onError() {
        }
    }
}
