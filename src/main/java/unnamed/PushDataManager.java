package unnamed;

import org.json.JSONObject;

/**
 * Hands on a push that comes as an IM message (custom type 2001) the way a Firebase push is
 * shown: a notification whose aphone data WastorNavActivity opens when it is tapped.
 */
public final class PushDataManager {
    private static final PushDataManager INSTANCE = new PushDataManager();

    public static PushDataManager getInstance() {
        return INSTANCE;
    }

    public void handlePush(JSONObject data) {
        JSONObject aphone = data.optJSONObject("aphone");
        NotificationHelper.showPushNotification(data.optString("img"), data.optString("title"),
                data.optString("desc"), aphone == null ? "" : aphone.toString(), data.optString("seq"), 0L);
    }
}
