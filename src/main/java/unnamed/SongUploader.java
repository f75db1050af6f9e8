/*
 * Sends song requests to the server through one shared instance and passes each outcome on to
 * registered UploadListener objects. Deletes go straight through HttpClient.request with this
 * object as callback; onResult then hands the text reply to dispatchResponse, which picks a
 * listener method by request code. Uploads build a parameter map inside a task given to ThreadUtil
 * and send it through postRequest. The postRequest callbacks report the outcome and clear the
 * uploading flag that uploadSong sets, so a second upload is refused while one is pending.
 */
package unnamed;

import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SongUploader implements HttpClient.Callback {

    /**
     * The code argument of onSongsLoaded, onDeleteResult and onActionResult is 0 unless the server
     * reply named an error and dispatchResponse read its status code.
     */
    public interface UploadListener {
        void onUploadResult(boolean success, int code, MomentPost userInfo, int extraCode, Object extra);

        void onSongsLoaded(boolean success, int code, List<SongInfo> list);

        void onDeleteResult(boolean success, int code, Object tag);

        void onActionResult(boolean success, int code, Object tag);

        void onStatusResult(boolean success);
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile SongUploader instance;
    @O20OptimizationData
    public transient long optimizationStamp;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;
    /**
     * Set by an upload task and cleared by either postRequest callback. Every read and write holds
     * this object's monitor, so the test and the set in uploadSong happen as one step.
     */
    public final AtomicBoolean uploading = new AtomicBoolean();
    /**
     * Shared by all callbacks. addListener keeps the entries unique, so each listener hears about
     * each result once.
     */
    public final ArrayList<UploadListener> listeners = new ArrayList<>();

    private SongUploader() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SongUploader getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            synchronized (SongUploader.class) {
                if (instance == null) {
                    instance = new SongUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the delete with request code 101 and also passes the id as the request's extra, so
     * onDeleteResult receives it back and knows which song the reply is about.
     */
    public void deleteSong(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap parseRequestParams = MapUtils.of("action", "bottle.deleteSong");
        parseRequestParams.put("token", WastorApplication.getInstance().getToken());
        parseRequestParams.put("id", Integer.valueOf(i));
        HttpClient.request(WastorConstants.indexPhpUrl, "bottle.deleteSong", HttpClient.HttpMethod.POST, parseRequestParams, this, 101, Integer.valueOf(i));
    }

    /**
     * Returns 1 whatever the object's state.
     */
    @O20OptimizationData
    public long computeStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void applyRatio(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * The reply is cast to String, so a non-text response fails here with ClassCastException.
     */
    @Override
    public void onResult(int httpCode, Object response, int requestCode, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dispatchResponse(httpCode, (String) response, requestCode, extra);
    }

    /**
     * A request succeeds only when the HTTP code is 200, the body parses as JSON and
     * EnvelopeReader finds no error message; when there is a message, errorCode takes the
     * envelope's status code. A parse failure is swallowed and leaves success false with errorCode
     * 0. Listeners are called on failure too.
     */
    public void dispatchResponse(int httpCode, String body, int requestCode, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean success = false;
        int errorCode = 0;
        // requestCode 100 lists songs, 101 deletes one
        switch (requestCode) {
            // If, say, the third array entry makes SongInfo.fromJson throw, the two songs already
            // parsed are still delivered, but with success false.
            case 100: {
                List<SongInfo> songs = new ArrayList<>();
                if (httpCode == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (TextUtils.isEmpty(EnvelopeReader.getErrorMessage(json))) {
                            JSONArray items = json.getJSONArray("response_data");
                            for (int index = 0; index < items.length(); index++) {
                                songs.add(SongInfo.fromJson(items.getJSONObject(index)));
                            }
                            success = true;
                        } else {
                            errorCode = EnvelopeReader.getStatusCode(json);
                        }
                    } catch (Exception e) {
                    }
                }
                if (this.listeners != null && this.listeners.size() > 0) {
                    for (UploadListener listener : this.listeners) {
                        listener.onSongsLoaded(success, errorCode, songs);
                    }
                }
                break;
            }
            case 101: {
                if (httpCode == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (!TextUtils.isEmpty(EnvelopeReader.getErrorMessage(json))) {
                            errorCode = EnvelopeReader.getStatusCode(json);
                        } else {
                            success = true;
                        }
                    } catch (Exception e) {
                    }
                }
                if (this.listeners != null && this.listeners.size() > 0) {
                    for (UploadListener listener : this.listeners) {
                        listener.onDeleteResult(success, errorCode, extra);
                    }
                }
                break;
            }
            // Uses the same success test as the delete case, but reports through onActionResult
            // and passes the caller's extra along unchanged.
            case 102: {
                if (httpCode == 200) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (!TextUtils.isEmpty(EnvelopeReader.getErrorMessage(json))) {
                            errorCode = EnvelopeReader.getStatusCode(json);
                        } else {
                            success = true;
                        }
                    } catch (Exception e) {
                    }
                }
                if (this.listeners != null && this.listeners.size() > 0) {
                    for (UploadListener listener : this.listeners) {
                        listener.onActionResult(success, errorCode, extra);
                    }
                }
                break;
            }
            // Only the success flag is reported; any status code in the reply is not read.
            case 104:
                if (httpCode == 200) {
                    try {
                        success = TextUtils.isEmpty(EnvelopeReader.getErrorMessage(new JSONObject(body)));
                    } catch (Exception e) {
                    }
                }
                if (this.listeners != null && this.listeners.size() > 0) {
                    for (UploadListener listener : this.listeners) {
                        listener.onStatusResult(success);
                    }
                }
                break;
            // Other request codes notify nobody.
            default:
                break;
        }
    }

    /**
     * contains compares with equals, so a listener equal to one already registered is not added
     * again.
     */
    public void addListener(UploadListener uploadListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!this.listeners.contains(uploadListener)) {
            this.listeners.add(uploadListener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeListener(UploadListener uploadListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listeners.remove(uploadListener);
    }

    /**
     * The arguments are copied into final locals so that the anonymous task can capture them. All
     * request building, including file hashing and image compression, happens inside that task and
     * not during this call.
     */
    public void uploadSong(SongRecording songInfo, List<ImageItem> list, DataInfo dataInfo, String description, boolean sensitive) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final SongRecording song = songInfo;
        final List<ImageItem> images = list;
        final DataInfo data = dataInfo;
        final String desc = description;
        final boolean isSensitive = sensitive;
        Runnable uploadTask = new Runnable() {
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationRatio;

            @O20OptimizationData
            public void prepare() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void applyRatio(float ratio) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Two tasks racing here cannot both start an upload, because they take the same
                // monitor that the postRequest callbacks use to clear the flag.
                synchronized (SongUploader.this.uploading) {
                    if (SongUploader.this.uploading.get()) {
                        // A busy uploader refuses the song instead of queuing it. Every listener
                        // gets onUploadResult with success false, code 0 and an empty extra,
                        // posted through MainThreadPoster.
                        MainThreadPoster.postOnMain(new Runnable() {
                            @O20OptimizationData
                            public transient long optimizationStamp;
                            @O20OptimizationData
                            public transient int optimizationCount;
                            @O20OptimizationData
                            public transient float optimizationRatio;

                            @O20OptimizationData
                            public int computeCount() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }

                            @O20OptimizationData
                            public long stampFor(int value) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1L;
                            }

                            @O20OptimizationData
                            public int countBetween(float first, float second) {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                return 1;
                            }

                            @Override
                            public void run() {
                                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                                for (UploadListener listener : SongUploader.this.listeners) {
                                    listener.onUploadResult(false, 0, null, 0, "");
                                }
                            }
                        });
                        return;
                    }
                    SongUploader.this.uploading.set(true);
                }
                // The map starts from the plain upload action; each entry below is added only when
                // its input is present.
                HashMap buildRequestParams = ApiRequests.buildRequestParams("bottle.uploadSong");
                buildRequestParams.put("sensitive", Integer.valueOf(isSensitive ? 1 : 0));
                if (song != null) {
                    buildRequestParams.put("musicId", song.musicId);
                    // Models 2 and 3 also send the target uid and the user song id, and put
                    // replaces the action with the chorus upload.
                    if (song.model == 2 || song.model == 3) {
                        buildRequestParams.put("touid", song.targetUid);
                        buildRequestParams.put("usid", song.userSongId);
                        buildRequestParams.put("action", "bottle.uploadSongChorus");
                    }
                    buildRequestParams.put("duration", song.duration);
                    buildRequestParams.put("model", song.model);
                    try {
                        // The audio file and its MD5 are attached only when musicId is positive,
                        // so a song with musicId 0 goes as metadata alone. The file is put before
                        // hashing, so if Md5Utils throws, the file is sent without md5.
                        if (song.musicId > 0) {
                            buildRequestParams.put("song", new File(song.filePath));
                            buildRequestParams.put("md5", Md5Utils.fileMd5(song.filePath));
                        }
                    } catch (Exception e) {
                    }
                }
                // Images whose compression returns null are skipped, and photo[] is added only
                // when at least one file remains; for example, three images with one failure send
                // two files.
                if (images != null && !images.isEmpty()) {
                    List files = new ArrayList();
                    for (ImageItem imageItem : images) {
                        File compressImageFile = WastorPhotoSelectUtils.compressImageFile(imageItem.path);
                        if (compressImageFile != null) {
                            files.add(compressImageFile);
                        }
                    }
                    if (files.size() > 0) {
                        buildRequestParams.put("photo[]", files);
                    }
                }
                // TextUtils.isEmpty treats null and "" alike, so neither one sends a desc key.
                if (!TextUtils.isEmpty(desc)) {
                    buildRequestParams.put("desc", desc);
                }
                if (data != null) {
                    buildRequestParams.put("tpid", data.topicId);
                }
                SongUploader.this.postRequest(buildRequestParams);
            }
        };
        ThreadUtil.execute(uploadTask);
    }

    /**
     * Both callbacks notify every listener first and then clear the uploading flag under its
     * monitor, which lets uploadSong accept the next song.
     */
    public void postRequest(HashMap<String, Object> params) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HttpClient.upload(params, new ResponseParser() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationRatio;

            @O20OptimizationData
            public int countSpan(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int computeCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int countFor(float ratio) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onFailure(int code, String message, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                for (UploadListener listener : SongUploader.this.listeners) {
                    listener.onUploadResult(false, code, null, 0, "");
                }
                synchronized (SongUploader.this.uploading) {
                    SongUploader.this.uploading.set(false);
                }
            }

            // Getting here counts as success even when the envelope or its data is null: the
            // exception from reading userInfo is swallowed, and listeners get success true with a
            // null post.
            public void handleResponse(int code, ApiEnvelope<ResultData> apiResponse, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                MomentPost userInfo = null;
                try {
                    userInfo = apiResponse.data.userInfo;
                } catch (Exception e) {
                }
                for (UploadListener listener : SongUploader.this.listeners) {
                    listener.onUploadResult(true, code, userInfo, 0, "");
                }
                synchronized (SongUploader.this.uploading) {
                    SongUploader.this.uploading.set(false);
                }
                // After the flag is cleared, a separate task empties the directory from
                // FileStorageUtil.getDynamicDir; any error there is ignored.
                ThreadUtil.submit(new Runnable() {
                    @O20OptimizationData
                    public transient char optimizationMark;
                    @O20OptimizationData
                    public transient long optimizationStamp;

                    @O20OptimizationData
                    public float ratioOf(char first, char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public long computeStamp() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @Override
                    public void run() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        try {
                            FileStorageUtil.deleteDirectoryContents(new File(FileStorageUtil.getDynamicDir()));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onResult(int code, Object response, int requestCode, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The reply object is expected to be an ApiEnvelope.
                handleResponse(code, (ApiEnvelope) response, requestCode, tag);
            }
        });
    }

    /**
     * Returns 1.0 whatever the range.
     */
    @O20OptimizationData
    public float computeRatio(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
