package unnamed;

import android.graphics.Typeface;

/**
 * Receives the outcome of one font request: either the typeface with a flag saying whether it came
 * from cache, or an error code.
 */
public abstract class FontResultCallback {
    /**
     * Called when the font was retrieved.
     *
     * @param typeface the retrieved font
     * @param cached   whether the returned font is a cached one
     */
    public abstract void onFontRetrieved(Typeface typeface, boolean cached);

    /**
     * Called when the font retrieval failed.
     *
     * @param errorCode the error code
     */
    public abstract void onFontRetrievalFailed(int errorCode);
}
