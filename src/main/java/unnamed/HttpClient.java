/*
 * Every request method except postJson funnels into call. That method merges in the common
 * parameters, builds a GET query, a form body or a multipart body, and enqueues it on one shared
 * OkHttp client. The answer is read on OkHttp's background thread. Non-2xx statuses, envelope
 * errors and thrown parse errors become failures; anything else is passed as raw text plus a
 * parsed value. deliver then posts the outcome to the main looper and calls whichever methods the
 * callback's type offers. Across calls, the code shares the lazily built client and the
 * main-thread Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.miller.parties.R;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's RPC client. Every call goes to one endpoint (usually {@link WastorConstants#indexPhpUrl})
 * with the method in the "action" parameter, plus the common parameters of
 * {@link ApiRequests#buildRequestParams}. A {@link Converter2} (e.g. {@link ResponseParser}) gets
 * the parsed answer through its success methods and the HTTP or network failure through its failure
 * methods; a {@link Callback} gets the status and the answer's text through its result methods.
 * All callbacks run on the main thread.
 */
public final class HttpClient {

    /**
     * Media type used by postJson for its text body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Media type given to every File part of a multipart upload.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * Every callback method, including ReportCallback.onStart, runs through this Handler, so user
     * code never sees OkHttp's worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created on first use by client() and then reused for every request.
     */
    private static OkHttpClient client;

    private HttpClient() {
    }

    /**
     * buildRequest compares these by identity: GET and Method.GET produce a query-string GET, and
     * any other instance produces a POST.
     */
    public static class HttpMethod {
        public static final HttpMethod GET = new HttpMethod("GET");
        public static final HttpMethod POST = new HttpMethod("POST");
        public final String name;

        HttpMethod(String name) {
            this.name = name;
        }
    }

    public static final class Method extends HttpMethod {
        public static final Method GET = new Method("GET");
        public static final Method POST = new Method("POST");

        private Method(String name) {
            super(name);
        }
    }

    /**
     * Parses an answer and takes the outcome. The parse steps call down to {@link #convert}; a
     * subclass may step in at any of them. Success methods get (HTTP code, parsed answer, request
     * code, extra); failure methods get (HTTP code or -1, message, request code, extra).
     */
    public interface Converter2<T> {
        @SuppressWarnings("unchecked")
        default T convert(Response response) throws Throwable {
            return (T) response.body().string();
        }

        default T parseResponse(Response response) throws Throwable {
            return convert(response);
        }

        default T intercept(Response response) throws Throwable {
            return parseResponse(response);
        }

        default T parse(Response response) throws Throwable {
            return intercept(response);
        }

        default T parseBody(Response response) throws Throwable {
            return parse(response);
        }

        /**
         * Entry point from enqueue, which wraps the response in a CallChain. Each default step
         * calls the next one down: parseBody, parse, intercept, parseResponse, then convert.
         */
        default T handleResponse(CallChain chain) throws Throwable {
            return parseBody(chain.response());
        }

        /**
         * The six success methods are all called in this declared order by deliver, with the same
         * arguments.
         */
        default void onSuccess(int code, T data, int requestCode, Object extra) {
        }

        default void onResponse(int code, T data, int requestCode, Object extra) {
        }

        default void onResult(int code, T data, int requestCode, Object extra) {
        }

        default void onComplete(int code, T data, int requestCode, Object extra) {
        }

        default void handleResponse(int code, T data, int requestCode, Object extra) {
        }

        default void onShareSuccess(int code, T data, int requestCode, Object extra) {
        }

        /**
         * On failure the four failure methods are called in order. A ResponseParser whose type is
         * not String also gets onResult and onResponse, carrying the message.
         */
        default void onFailure(int code, String message, int requestCode, Object extra) {
        }

        default void onError(int code, String message, int requestCode, Object extra) {
        }

        default void handleError(int code, String message, int requestCode, Object extra) {
        }

        default void onShareFailure(int code, String message, int requestCode, Object extra) {
        }
    }

    /**
     * Gets the HTTP status (or -1 without an answer) and the answer's text, or the failure message,
     * through its result methods, and failures also through onError/onFailure.
     */
    public interface Callback<T> {
        default void onResult(int code, T data, int requestCode, Object extra) {
        }

        default void onResponse(int code, T data, int requestCode, Object extra) {
        }

        default void onComplete(int code, T data, int requestCode, Object extra) {
        }

        default void handleResponse(int code, T data, int requestCode, Object extra) {
        }

        default void onCallback(int code, T data, int requestCode, Object extra) {
        }

        default void onError(int code, String message, int requestCode, Object extra) {
        }

        default void onFailure(int code, String message, int requestCode, Object extra) {
        }
    }

    /** A {@link Callback} that is also told when the request starts and how many bytes it moved. */
    public interface ReportCallback extends Callback<Object> {
        /**
         * onStart is posted before the call is enqueued, so it runs on the main thread ahead of
         * any result method.
         */
        default void onStart() {
        }

        default void onProgress(long current, long total) {
        }

        default void onBytesReport(long sent, long received) {
        }
    }

    /**
     * Marker type: deliver gives it onResult only on success, with an ApiResponse read from the
     * answer's data, while its other result methods get the raw text.
     */
    public interface ResponseCallback extends Callback<Object> {
    }

    /** A lambda that takes what a {@link Callback}'s onResult takes. */
    public interface Listener {
        void onResult(int code, Object data, int requestCode, Object extra);
    }

    /**
     * Adapts a Listener so that only onResult is forwarded; every other Callback method keeps its
     * empty default.
     */
    private static Callback<Object> callback(Listener listener) {
        return new Callback<Object>() {
            @Override
            public void onResult(int code, Object data, int requestCode, Object extra) {
                listener.onResult(code, data, requestCode, extra);
            }
        };
    }

    // ---- the RPC with method, action, request code and extra ----

    public static void request(String url, String action, HttpMethod method, Map<String, ?> params,
            Object callback, int requestCode, Object extra) {
        call(url, action, method, params, callback, requestCode, extra);
    }

    public static void request(String url, String action, HttpMethod method, Map<String, ?> params,
            Listener listener, int requestCode, Object extra) {
        call(url, action, method, params, callback(listener), requestCode, extra);
    }

    /** The action is the one in the params. */
    public static void request(String url, HttpMethod method, Map<String, ?> params, Object callback) {
        // A null action makes withCommonParams use whatever action the params already carry.
        call(url, null, method, params, callback, 0, null);
    }

    public static void sendRequest(String url, String action, HttpMethod method, Map<String, ?> params,
            Object callback, int requestCode, Object extra) {
        call(url, action, method, params, callback, requestCode, extra);
    }

    public static void requestUrl(String url, String action, HttpMethod method, Map<String, ?> params,
            Object callback, int requestCode, Object extra) {
        call(url, action, method, params, callback, requestCode, extra);
    }

    // ---- params (with their action) posted to index.php, or to the given URL ----

    public static void request(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void request(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void request(Map<String, ?> params, int requestCode, Object callback) {
        // The request code comes back unchanged in every callback method, which is how the paged
        // variants below return their page.
        call(WastorConstants.indexPhpUrl, null, HttpMethod.POST, params, callback, requestCode, null);
    }

    public static void post(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void post(Map<String, ?> params, Listener listener) {
        post(WastorConstants.indexPhpUrl, params, callback(listener));
    }

    public static <T> void post(String url, Map<String, ?> params, Object callback) {
        call(url, null, HttpMethod.POST, params, callback, 0, null);
    }

    /** The env call: posts params to the env URL; the last flag is the caller's and changes nothing here. */
    public static void post(String url, Map<String, ?> params, int requestCode, Object callback, Object extra,
            boolean flag) {
        // Same as the other posts, except that the request code and extra are passed through to
        // the callback.
        call(url, null, HttpMethod.POST, params, callback, requestCode, extra);
    }

    public static void get(Map<String, ?> params, Object callback) {
        get(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void get(String url, Map<String, ?> params, Object callback) {
        call(url, null, HttpMethod.GET, params, callback, 0, null);
    }

    public static void send(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void send(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void fetch(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void fetch(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void enqueue(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void execute(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void submit(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void submit(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void requestAsync(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void requestFirstChargeGiftBox(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void requestUrl(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void requestWithUrl(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void postRequest(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void postToUrl(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    /** Posts params; File values (and lists of files) go up as multipart parts. */
    public static void upload(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void upload(String url, Map<String, ?> params, Object callback) {
        post(url, params, callback);
    }

    public static void upload(Map<String, ?> params, Object callback, Object extra) {
        call(WastorConstants.indexPhpUrl, null, HttpMethod.POST, params, callback, 0, extra);
    }

    // ---- paged: the page or offset comes back as the request code ----

    public static void requestPage(Map<String, ?> params, Object callback) {
        post(WastorConstants.indexPhpUrl, params, callback);
    }

    public static void requestPage(Map<String, ?> params, int page, Object callback) {
        // For example, requestPage(params, 3, cb) posts to index.php, and cb receives 3 as its
        // requestCode.
        request(params, page, callback);
    }

    public static void sendPaged(Map<String, ?> params, int page, Object callback) {
        request(params, page, callback);
    }

    public static void sendPagedRequest(Map<String, ?> params, int page, Object callback) {
        request(params, page, callback);
    }

    public static void fetchRoomRank(Map<String, ?> params, int page, Object callback) {
        request(params, page, callback);
    }

    /** Posts a JSON text as the request body. */
    public static void postJson(String url, String json, Map<String, String> headers, Object callback,
            int requestCode, Object extra) {
        // This path skips withCommonParams: only the given JSON and headers are sent. header()
        // replaces any earlier value for the same name.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(json, JSON));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        enqueue(builder.build(), callback, requestCode, extra);
    }

    // ---- transport ----

    public static synchronized OkHttpClient client() {
        // Synchronized lazy creation, so concurrent first calls still build a single client.
        // Connecting may take up to 15 s, and reads and writes up to 30 s each.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The given params with the action and the common parameters they lack. */
    public static Map<String, Object> withCommonParams(String action, Map<String, ?> params) {
        // A LinkedHashMap keeps the caller's parameter order first, followed by the common ones,
        // in the query or form body.
        Map<String, Object> all = new LinkedHashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        if (action != null) {
            // An action already in params is kept. For example, params {action:"a"} with action
            // "b" still sends "a".
            all.putIfAbsent("action", action);
        }
        Object act = all.get("action");
        // Common parameters are built for the action actually being sent, and each is added only
        // when the caller did not set that key.
        for (Map.Entry<String, Object> e : ApiRequests.buildRequestParams(act == null ? null : String.valueOf(act)).entrySet()) {
            all.putIfAbsent(e.getKey(), e.getValue());
        }
        // Drops the action key only when it maps to null, so a null action is not sent as a
        // parameter.
        all.remove("action", null);
        return all;
    }

    private static void call(String url, String action, HttpMethod method, Map<String, ?> params,
            Object callback, int requestCode, Object extra) {
        Request request;
        try {
            // Building can throw, for example IllegalArgumentException from HttpUrl.get on a
            // malformed URL. The error is turned into a normal failure instead of escaping to the
            // caller.
            Map<String, Object> all = withCommonParams(action, params);
            request = buildRequest(url, method, all);
        } catch (RuntimeException e) {
            // Failure code -1, the same code used for a network error. A null exception message
            // arrives as the text "null".
            deliver(callback, null, -1, null, String.valueOf(e.getMessage()), requestCode, extra);
            return;
        }
        enqueue(request, callback, requestCode, extra);
    }

    private static Request buildRequest(String url, HttpMethod method, Map<String, Object> params) {
        if (method == HttpMethod.GET || method == Method.GET) {
            // Null values are omitted, and every other value is sent as its String.valueOf form.
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return new Request.Builder().url(u.build()).get().build();
        }
        boolean multipart = false;
        for (Object v : params.values()) {
            // Multipart is chosen when any value is a File or a Collection holding at least one
            // File; otherwise a plain url-encoded form is sent.
            multipart |= v instanceof File || v instanceof Collection && ((Collection<?>) v).stream().anyMatch(f -> f instanceof File);
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // A list of files ("sources[]") goes up as one part per file under the same name.
                for (Object v : e.getValue() instanceof Collection ? (Collection<?>) e.getValue() : Collections.singletonList(e.getValue())) {
                    if (v instanceof File) {
                        // Each file part uses the File's name as its filename. Non-file values,
                        // including non-file collection elements, become plain form fields, and
                        // nulls are skipped.
                        b.addFormDataPart(e.getKey(), ((File) v).getName(), RequestBody.create((File) v, OCTET));
                    } else if (v != null) {
                        b.addFormDataPart(e.getKey(), String.valueOf(v));
                    }
                }
            }
            body = b.build();
        } else {
            // In a plain form, a Collection value is sent as its toString text under a single key.
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = b.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static void enqueue(Request request, Object callback, int requestCode, Object extra) {
        // onStart is queued on the main thread before the network call begins.
        if (callback instanceof ReportCallback) {
            MAIN.post(((ReportCallback) callback)::onStart);
        }
        // Start time for the duration line logged when the response is closed.
        final long start = SystemClock.elapsedRealtime();
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.error("HttpClient", e);
                // A network-level failure has no HTTP status, so code -1 and the no-network string
                // are delivered.
                deliver(callback, null, -1, null, ResourceUtils.getString(R.string.wastor_no_net), requestCode, extra);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try {
                    // Any status outside 200–299 fails with a message such as "404 Not Found", and
                    // the body is not read.
                    if (!response.isSuccessful()) {
                        deliver(callback, null, code, null, code + " " + response.message(), requestCode, extra);
                        return;
                    }
                    // A body of unknown length reports -1 here, as OkHttp defines it.
                    long sent = request.body() == null ? 0 : request.body().contentLength();
                    Object data;
                    if (callback instanceof Converter2) {
                        // A Converter2 does its own parsing; every other callback receives the
                        // body's text.
                        data = ((Converter2<?>) callback).handleResponse(new CallChain(response));
                    } else {
                        data = response.body().string();
                    }
                    // A ResponseParser typed as Object that does not parse for itself gets the
                    // text read as an ApiEnvelope. An unreadable or unsuccessful envelope becomes
                    // a failure carrying the envelope's code and error, or the HTTP code and an
                    // empty message when it could not be read at all.
                    if (callback instanceof ResponseParser && ((ResponseParser<?>) callback).responseType == Object.class
                            && !((ResponseParser<?>) callback).ownParse && data instanceof String) {
                        ApiEnvelope<?> envelope = GsonHolder.fromJson((String) data, ApiEnvelope.class);
                        if (envelope == null || !envelope.isSuccess()) {
                            deliver(callback, null, envelope == null ? code : envelope.getCode(), null,
                                    envelope == null ? "" : String.valueOf(envelope.getError()), requestCode, extra);
                            return;
                        }
                        data = envelope;
                    } else if ((callback instanceof ResponseParser && ((ResponseParser<?>) callback).rawSubclass
                            || callback instanceof SimpleApiCallback) && data instanceof ApiEnvelope && !((ApiEnvelope<?>) data).isSuccess()) {
                        // For raw-subclass parsers and SimpleApiCallback, an envelope that their
                        // own parsing produced but that reports no success is turned into a
                        // failure here.
                        deliver(callback, null, ((ApiEnvelope<?>) data).getCode(), null,
                                String.valueOf(((ApiEnvelope<?>) data).getError()), requestCode, extra);
                        return;
                    }
                    Object parsed = data;
                    // Only a ResponseCallback changes parsed, so every other callback gets the
                    // same object as both parsed and data.
                    if (callback instanceof ResponseCallback && data instanceof String) {
                        // The legacy answer's callers (FacebookBinder): a non-zero code is the failure; an answer's
                        // data (an object) is read as ApiResponse for onResult, the other result methods get the text.
                        ApiEnvelope<?> envelope = GsonHolder.fromJson((String) data, ApiEnvelope.class);
                        if (envelope != null && !envelope.isSuccess()) {
                            deliver(callback, null, envelope.getCode(), null, String.valueOf(envelope.getError()), requestCode, extra);
                            return;
                        }
                        // The answer's data map is re-read as ApiResponse through a Gson tree.
                        // With no data object, onResult gets an empty ApiResponse instead of null.
                        parsed = envelope != null && envelope.data instanceof Map
                                ? GsonHolder.fromJson(GsonHolder.getGson().toJsonTree(envelope.data), ApiResponse.class) : new ApiResponse();
                    }
                    // Progress is reported as complete (sent of sent). Received is the character
                    // count of the answer's text, or 0 when the answer was not text.
                    if (callback instanceof ReportCallback) {
                        long received = data instanceof String ? ((String) data).length() : 0;
                        MAIN.post(() -> {
                            ((ReportCallback) callback).onProgress(sent, sent);
                            ((ReportCallback) callback).onBytesReport(sent, received);
                        });
                    }
                    // A null message marks success for deliver; the HTTP code is passed through.
                    deliver(callback, parsed, code, data, null, requestCode, extra);
                } catch (Throwable t) {
                    // Any exception from parsing, including one thrown in a subclass's parse step,
                    // becomes a failure with the real HTTP code.
                    AppLog.error("HttpClient", t);
                    deliver(callback, null, code, null, String.valueOf(t.getMessage()), requestCode, extra);
                } finally {
                    // Runs on every path, including the early returns, so the response is always
                    // closed and each call logs its URL, status and elapsed time.
                    response.close();
                    AppLog.log("HttpClient", request.url() + " " + code + " in " + (SystemClock.elapsedRealtime() - start) + " ms");
                }
            }
        });
    }

    /**
     * Hands the outcome to the callback on the main thread: a parsed answer when message is null,
     * else the failure message.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Object callback, Object parsed, int code, Object data, String message,
            int requestCode, Object extra) {
        // Without a callback the outcome is dropped, but the request has still been sent.
        if (callback == null) {
            return;
        }
        // A callback is tested as a Converter2 first, so an object that is both never has its
        // Callback methods called here.
        MAIN.post(() -> {
            if (callback instanceof Converter2) {
                Converter2 c = (Converter2) callback;
                if (message == null) {
                    c.onSuccess(code, parsed, requestCode, extra);
                    c.onResponse(code, parsed, requestCode, extra);
                    c.onResult(code, parsed, requestCode, extra);
                    c.onComplete(code, parsed, requestCode, extra);
                    c.handleResponse(code, parsed, requestCode, extra);
                    c.onShareSuccess(code, parsed, requestCode, extra);
                } else {
                    c.onFailure(code, message, requestCode, extra);
                    c.onError(code, message, requestCode, extra);
                    c.handleError(code, message, requestCode, extra);
                    c.onShareFailure(code, message, requestCode, extra);
                    // For a String parser these two are its success methods.
                    if (c instanceof ResponseParser && ((ResponseParser) c).responseType != String.class) {
                        ((ResponseParser) c).onResult(code, message, requestCode, extra);
                        ((ResponseParser) c).onResponse(code, message, requestCode, extra);
                    }
                }
            } else if (callback instanceof Callback) {
                Callback c = (Callback) callback;
                // Success passes the raw data (the answer's text) to the result methods, and
                // failure passes the message in the same slot.
                Object value = message == null ? data : message;
                // A ResponseCallback's onResult is skipped on failure and, on success, receives
                // the ApiResponse instead of the text.
                if (!(c instanceof ResponseCallback)) {
                    c.onResult(code, value, requestCode, extra);
                } else if (message == null) {
                    c.onResult(code, parsed, requestCode, extra);
                }
                c.onResponse(code, value, requestCode, extra);
                c.onComplete(code, value, requestCode, extra);
                c.handleResponse(code, value, requestCode, extra);
                c.onCallback(code, value, requestCode, extra);
                // Failure calls onError and onFailure after the result methods have already
                // received the message.
                if (message != null) {
                    c.onError(code, message, requestCode, extra);
                    c.onFailure(code, message, requestCode, extra);
                }
            }
        });
    }
}
