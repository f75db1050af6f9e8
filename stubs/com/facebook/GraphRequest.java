// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): GraphRequest. The "me" request
// answers from the signed-in account: its id, and its name when the fields ask for it.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public static void executeAsync(GraphRequest request) {
        // The callback runs on the main thread with no network call; the Facebook SDK sends the
        // request to the Graph API and calls back when the answer arrives.
        new Handler(Looper.getMainLooper()).post(request::execute);
    }

    private void execute() {
        AccessToken current = AccessToken.getCurrent();
        if (current == null || accessToken == null || !current.getToken().equals(accessToken.getToken())) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Invalid OAuth access token.")));
            return;
        }
        try {
            JSONObject me = new JSONObject().put("id", current.getUserId());
            String fields = parameters.getString("fields", "");
            // Of the requested fields only name is filled in, unlike the Graph API, which returns
            // each requested field the account grants.
            if (Arrays.asList(fields.split(",")).contains("name")) {
                me.put("name", current.getName());
            }
            callback.onCompleted(me, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError(e.getMessage())));
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
