// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): GraphRequest. The "me" request
// answers from the signed-in account: its id, and its name when the fields ask for it.
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class GraphApiRequest {
    private final FacebookAccessToken accessToken;
    private final JsonCallback callback;
    private Bundle parameters = new Bundle();

    private GraphApiRequest(FacebookAccessToken accessToken, JsonCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphApiRequest newMeRequest(FacebookAccessToken accessToken, JsonCallback callback) {
        return new GraphApiRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public static void executeAsync(GraphApiRequest request) {
        new Handler(Looper.getMainLooper()).post(request::execute);
    }

    private void execute() {
        FacebookAccessToken current = FacebookAccessToken.getCurrent();
        if (current == null || accessToken == null || !current.getToken().equals(accessToken.getToken())) {
            callback.onCompleted(null, new GraphApiResponse(new GraphApiResponse.Error("Invalid OAuth access token.")));
            return;
        }
        try {
            JSONObject me = new JSONObject().put("id", current.getUserId());
            String fields = parameters.getString("fields", "");
            if (Arrays.asList(fields.split(",")).contains("name")) {
                me.put("name", current.getName());
            }
            callback.onCompleted(me, new GraphApiResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphApiResponse(new GraphApiResponse.Error(e.getMessage())));
        }
    }

    public interface JsonCallback {
        void onCompleted(JSONObject object, GraphApiResponse response);
    }
}
