/*
 * Uploads a photo file as the user's default photo and reports the result through one
 * EventBus.Event. run sends a POST with uid, token, action and the file. A 200 reply is parsed on
 * a worker thread by ParseResponseTask, and any other code marks the event netInvalid. Both paths
 * fill in and post the same event object through post3, so its fields are shared between the
 * request step and the parse step.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.util.HashMap;

import miller.MillerParty;

import org.json.JSONObject;

public final class DefaultPhotoUploader implements Runnable {
    public final File photoFile;
    /**
     * The event is created once per uploader with id -625 and reused for every post, so a second
     * run posts the same instance again.
     */
    public final EventBus.Event eventBus = new EventBus.Event(-625);
    public DefaultPhotoUploader(File photoFile) {
        this.photoFile = photoFile;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("action", "backPhoto.updateDefultPhoto");
        params.put("token", WastorApplication.getInstance().getToken());
        // The File object itself goes into the params map, not its path string; how it is sent is
        // up to HttpClient.
        params.put("defult_path", photoFile);
        HttpClient.request(WastorConstants.indexPhpUrl, "backPhoto.updateDefultPhoto", HttpClient.HttpMethod.POST, params, new HttpClient.ReportCallback() {
            public void handleResponse(int code, String body, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (code == 200) {
                    ThreadUtil.execute(new ParseResponseTask(body.getBytes()));
                    return;
                }
                DefaultPhotoUploader.this.eventBus.netInvalid = true;
                EventBus.getInstance().post3(DefaultPhotoUploader.this.eventBus);
            }

            @Override
            public void onResponse(int code, Object data, int requestCode, Object extra) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                handleResponse(code, (String) data, requestCode, extra);
            }

            @Override
            public void onStart() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onProgress(long current, long total) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        }, 0, null);
    }

    public final class ParseResponseTask implements Runnable {
        public final byte[] responseBytes;

        public ParseResponseTask(byte[] responseBytes) {
            this.responseBytes = responseBytes;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Decodes with the platform default charset, the same one body.getBytes() used to
            // encode it, so the text round-trips.
            String response = new String(responseBytes);
            // cancelled is reset to false here and becomes true only when a non-empty
            // default_path_temp comes back, so true marks a successful update.
            DefaultPhotoUploader.this.eventBus.cancelled = false;
            UserDetail currentUser = UserInfoManager.getInstance().getCurrentUser();
            try {
                JSONObject json = new JSONObject(response);
                // A reply without response_data.is_ok equal to 1 stores the status code from
                // EnvelopeReader.getStatusCode in attachment and leaves cancelled false.
                if (!json.has("response_data") || !json.getJSONObject("response_data").has("is_ok") || json.getJSONObject("response_data").getInt("is_ok") != 1) {
                    DefaultPhotoUploader.this.eventBus.attachment = EnvelopeReader.getStatusCode(json);
                } else {
                    String defaultPathTemp = json.getJSONObject("response_data").getJSONObject("photo_list").getString("default_path_temp");
                    if (!TextUtils.isEmpty(defaultPathTemp)) {
                        DefaultPhotoUploader.this.eventBus.cancelled = true;
                        // extraInfo is created on first use so the temp path can be stored on the
                        // user and persisted with saveUser.
                        if (currentUser.extraInfo == null) {
                            currentUser.extraInfo = new UserDetail.ProfileExtra();
                        }
                        currentUser.extraInfo.defaultPathTemp = defaultPathTemp;
                        UserInfoManager.getInstance().saveUser(currentUser);
                        // The uploaded file is decoded locally into result, and the server's temp
                        // path goes into extra.
                        DefaultPhotoUploader.this.eventBus.result = BitmapFactory.decodeFile(DefaultPhotoUploader.this.photoFile.getAbsolutePath());
                        DefaultPhotoUploader.this.eventBus.extra = defaultPathTemp;
                    }
                }
            } catch (Exception e) {
                // Parse failures, such as a missing photo_list, are only logged; the event is
                // still posted with whatever fields were set before the failure.
                e.printStackTrace();
                DefaultPhotoUploader.this.eventBus.getClass();
            }
            EventBus.getInstance().post3(DefaultPhotoUploader.this.eventBus);
        }
    }
}
