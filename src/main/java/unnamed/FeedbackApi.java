package unnamed;

import java.util.HashMap;

/**
 * Sends the user's feedback with its category to the server ("report.feedback").
 */
public final class FeedbackApi {

    /** The categories of the feedback screen; the server knows them by their code. */
    public enum Category {
        PRODUCT_SUGGEST(1),
        USED_DOUBT(2),
        PROGRAM_ERROR(3),
        ACCOMPANY_ERROR(4),
        PAY_EXCEPTION(5);

        public final int code;

        Category(int code) {
            this.code = code;
        }
    }

    private FeedbackApi() {
    }

    /**
     * Tells the callback that sending starts, then posts the feedback; the answer's text goes to the
     * callback's result methods.
     */
    public static void submit(Category category, String content, HttpClient.ReportCallback callback) {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("report.feedback");
        params.put("type", category.code);
        params.put("content", content);
        callback.onStart();
        HttpClient.request(params, callback);
    }
}
