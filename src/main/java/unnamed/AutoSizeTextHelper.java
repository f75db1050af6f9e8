/*
 * Caches the measured width of a text drawn with an anti-aliased TextPaint, and keeps that paint
 * in step with a typeface loader. A listener is held weakly and is told when the text must be
 * resized or its drawable state has changed. needsMeasure is the shared dirty flag. setFont,
 * markDirty, setNeedsMeasure and the font callback set it, and measureCached clears it after
 * measuring once. Font results that arrive later through fontCallback mark the cache dirty and
 * notify the listener, so the next measureCached call measures with the updated paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class AutoSizeTextHelper {

    /**
     * Width from the last real measurement, valid only while needsMeasure is false. It is not
     * keyed on the text, so a different string gets the old width until the flag is set again.
     */
    public float cachedWidth;
    public final TextPaint paint;
    public TypefaceLoader fontResource;
    /**
     * Starts true so that the first measureCached call measures.
     */
    public boolean needsMeasure;
    /**
     * Held weakly so that this helper does not keep the listener alive. get() may return null, and
     * every caller in this class checks for that.
     */
    public WeakReference<AutoSizeListener> listenerRef;

    public AutoSizeTextHelper(AutoSizeListener listener) {
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.fontCallback = new FontResultCallback() {
            // A failed font load still marks the width dirty and asks the listener to resize, so
            // the text is measured again with the paint as it stands.
            @Override public void onFontRetrievalFailed(int reason) {
                miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
                markDirty(AutoSizeTextHelper.this, true);
                AutoSizeListener listener = (AutoSizeListener)getListenerRef(AutoSizeTextHelper.this).get();
                if (listener != null) listener.onTextResized();
            }

            @journey.finance.O20OptimizationData
            public transient float scratchFloat;

            @journey.finance.O20OptimizationData
            public float getScale() {
                miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
                return 1.0F;
            }

            @journey.finance.O20OptimizationData
            public transient char scratchChar;

            @journey.finance.O20OptimizationData
            public int compareChar(char value) {
                miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
                return 1;
            }

            @Override
            public void onFontRetrieved(Typeface typeface, boolean synchronous) {
                miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
                // A synchronous result is skipped here because setFont itself marks the cache
                // dirty and notifies the listener after its apply calls.
                if (!synchronous) {
                    markDirty(AutoSizeTextHelper.this, true);
                    AutoSizeListener listener = (AutoSizeListener)getListenerRef(AutoSizeTextHelper.this).get();
                    if (listener != null) listener.onTextResized();

                }
            }

            @journey.finance.O20OptimizationData
            public transient long scratchLong;

            @journey.finance.O20OptimizationData
            public int compareLongs(long a, long b) {
                miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
                return 1;
            }
        };
        this.needsMeasure = true;
        // A reference to null, so that listenerRef.get() works before any listener is set.
        // setListener replaces it on the next line.
        this.listenerRef = new WeakReference<>(null);
        setListener(listener);
    }

    /**
     * Static accessor that the anonymous font callback uses to reach the current listener
     * reference.
     */
    public static WeakReference getListenerRef(AutoSizeTextHelper helper) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return helper.listenerRef;
    }

    private float measureWidth(CharSequence chars) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // Null text measures as 0; any other text is measured over its whole length.
        return chars == null ? 0.0F : (float)paint.measureText(chars, 0, chars.length());
    }

    public TypefaceLoader getFont() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return fontResource;
    }

    public TextPaint getPaint() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return paint;
    }

    /**
     * For example, measureCached("abc") measures and stores that width, then
     * measureCached("abcdef") returns the "abc" width until markDirty or setNeedsMeasure(true) is
     * called.
     */
    public float measureCached(String text) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        float width;
        if (!needsMeasure) {
            width = cachedWidth;
        } else {
            width = measureWidth(text);
            cachedWidth = width;
            needsMeasure = false;
        }
        return width;
    }

    public void setListener(AutoSizeListener listener) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        WeakReference<AutoSizeListener> weakReference = new WeakReference<>(listener);
        listenerRef = weakReference;
    }

    public void setFont(TypefaceLoader loader, Context context) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // Passing the loader already set does nothing, not even a listener notification.
        if (fontResource != loader) {
            fontResource = loader;
            if (loader != null) {
                TextPaint paint = this.paint;
                FontResultCallback fontResultCallback = this.fontCallback;
                // Measure state is applied before drawableState is copied from the listener, and
                // draw state after it, so the draw step sees the listener's current state.
                loader.applyMeasureState(context, paint, fontResultCallback);
                AutoSizeListener listener = (AutoSizeListener)listenerRef.get();
                if (listener != null) {
                    paint.drawableState = listener.getState();
                }
                loader.applyDrawState(context, paint, fontCallback);
                needsMeasure = true;
            }

            // This also runs when loader is null: clearing the font notifies the listener but
            // leaves needsMeasure unchanged.
            AutoSizeListener listener2 = (AutoSizeListener)listenerRef.get();
            if (listener2 != null) {
                listener2.onTextResized();
                listener2.onStateChange(listener2.getState());
            }

        }
    }

    public void setNeedsMeasure(boolean boolean1) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        needsMeasure = boolean1;
    }

    public final FontResultCallback fontCallback;

    /**
     * Precondition: a non-null loader must have been set through setFont, since fontResource is
     * used without a check.
     */
    public void applyFont(Context context) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        fontResource.applyDrawState(context, paint, fontCallback);
    }

    @journey.finance.O20OptimizationData
    public transient int lineCount;

    @journey.finance.O20OptimizationData
    public int resolveLines(int input) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1;
    }

    @journey.finance.O20OptimizationData
    public transient float boundsRatio;

    @journey.finance.O20OptimizationData
    public void setBounds(float a, float b) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
    }

    /**
     * getState supplies the drawable state that is copied into the paint. onTextResized follows a
     * width invalidation, and onStateChange follows a font change.
     */
    public interface AutoSizeListener { int[] getState(); boolean onStateChange(int[] state); void onTextResized(); }

    /**
     * Static setter used by the font callback; it returns the value it stored.
     */
    public static boolean markDirty(AutoSizeTextHelper helper, boolean dirty) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        helper.needsMeasure = dirty;
        return dirty;
    }
}
