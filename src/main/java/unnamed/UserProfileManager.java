/*
 * Sends profile edits to the server and tells registered listeners whether they succeeded.
 * updateUserInfo first writes the new nickname, sex and birthday into the locally saved user, then
 * posts them with the app token, naming itself as callback with request type 1. onResponse casts
 * the content to String and hands it to handleResponse, which parses the JSON and notifies every
 * listener. The single instance is created lazily by getInstance.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileManager implements HttpClient.Callback {
    public static UserProfileManager instance;
    @O20OptimizationData
    public transient int stubCount;
    @O20OptimizationData
    public transient float stubRatio;
    /**
     * addListener's contains check keeps each listener at most once, and notification follows
     * registration order.
     */
    public final ArrayList<ProfileListener> listeners = new ArrayList<>();

    public interface ProfileListener {

        void onProfileUpdated(boolean success);
    }

    private UserProfileManager() {
    }

    public static UserProfileManager getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (UserProfileManager.class) {
                if (instance == null) {
                    instance = new UserProfileManager();
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public float stubScale(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long stubSpan(float from, float to) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void addListener(ProfileListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public void removeListener(ProfileListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        listeners.remove(listener);
    }


    public void updateUserInfo(String nick, int sex, String birthday) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("action", "user.updateUInfo");
        params.put("nick", nick);
        params.put("", sex);
        params.put("birthday", birthday);


        // The saved user is changed before the request goes out and is not restored on failure, so
        // listeners can hear false while the stored user already shows the new values.
        UserDetail currentUser = UserInfoManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            currentUser.nick = nick;
            currentUser.setSex(sex);
            currentUser.birthday = birthday;
            UserInfoManager.getInstance().saveUser(currentUser);
        }

        HttpClient.sendRequest(WastorConstants.indexPhpUrl, "user.updateUInfo", HttpClient.HttpMethod.POST, params, this, 1, null);
    }

    public void handleResponse(int status, String content, int type, Object object) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only type 1 responses, the type updateUserInfo sends, are handled; any other type
        // returns without notifying anyone.
        if (type == 1) {
            boolean success = false;
            // success stays false for a non-200 status, unparsable JSON, a false hasMissingCode
            // result or absent response_data, and listeners get false in each case.
            if (status == 200) {
                try {
                    JSONObject response = new JSONObject(content);
                    if (EnvelopeReader.hasMissingCode(response)) {
                        if (response.has("response_data")) {
                            success = response.getBoolean("response_data");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            for (ProfileListener listener : listeners) {
                listener.onProfileUpdated(success);
            }
        }
    }

    @Override
    public void onResponse(int status, Object content, int type, Object object) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        handleResponse(status, (String) content, type, object);
    }
}
