package unnamed;

/** Receives a text that was posted to it, with one flag from the poster. */
public interface TextHandler {
    void onText(String text, boolean flag);

    static void handleText(String text, TextHandler handler, boolean flag) {
        handler.onText(text, flag);
    }

    /** A text posted with no handler only goes to the log. */
    static void handle(String text) {
        AppLog.info("TextHandler", text);
    }
}
