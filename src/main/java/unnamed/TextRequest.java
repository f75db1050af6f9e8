package unnamed;

import androidx.core.util.Consumer;

/**
 * A request for a piece of text; the text comes back to the requester's callback.
 */
public final class TextRequest {
    private final Consumer<String> callback;

    public TextRequest(Consumer<String> callback) {
        this.callback = callback;
    }

    public static final class Notifier {
        private Notifier() {
        }

        public static void notifyText(String text, TextRequest request) {
            request.callback.accept(text);
        }
    }
}
