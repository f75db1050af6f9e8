/*
 * Forwards a font load result to a callback, posting it to the given Handler so that the callback
 * runs on that handler's thread rather than the caller's.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

public final class FontCallbackDispatcher {
    public final FontRequests.Callback callback;
    public final Handler handler;

    public FontCallbackDispatcher(FontRequests.Callback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    private void notifyFailure(int i) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FontCallbackDispatcher.this.callback.onTypefaceRequestFailed(i);
            }
        });
    }

    private void notifySuccess(Typeface typeface) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FontCallbackDispatcher.this.callback.onTypefaceRetrieved(typeface);
            }
        });
    }

    /**
     * Success passes the typeface, and any other result passes its result code to
     * onTypefaceRequestFailed; both return right after posting.
     */
    public void dispatchResult(FontLoader.TypefaceResult result) {
        if (result.isSuccess()) {
            notifySuccess(result.typeface);
        } else {
            notifyFailure(result.resultCode);
        }
    }
}
