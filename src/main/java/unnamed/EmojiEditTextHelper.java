package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Helper adding emoji support to an {@link EditText}.
 */
public final class EmojiEditTextHelper {
    public final EditText mEditText;

    public final EmojiInputFilterHelper mHelper;

    /**
     * The filter helper is bound to this EditText once, and every call below delegates to it.
     */
    public EmojiEditTextHelper(EditText editText) {
        mEditText = editText;
        mHelper = new EmojiInputFilterHelper(mEditText, false);
    }

    /**
     * Wraps the provided {@link KeyListener} through the helper.
     *
     * @param keyListener to be wrapped
     * @return the wrapped {@link KeyListener}, or the keyListener provided when it should not be
     * wrapped
     * @see #shouldWrapKeyListener(KeyListener)
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (shouldWrapKeyListener(keyListener)) {
            return mHelper.wrapKeyListener(keyListener);
        }
        return keyListener;
    }

    /**
     * Tells whether the given {@link KeyListener} should be wrapped; a {@link NumberKeyListener}
     * is not wrapped.
     *
     * @param keyListener to checked for wrapping possiblity.
     **/
    public boolean shouldWrapKeyListener(KeyListener keyListener) {
        // A null listener is not a NumberKeyListener, so it is treated as wrappable.
        return !(keyListener instanceof NumberKeyListener);
    }

    /**
     * Loads {@code emojiCompatEnabled} from the AttributeSet. If the attribute is missing, a
     * default of {@code enabled} is used.
     *
     * @param attrs        the AttributeSet to look for {@code emojiCompatEnabled}
     * @param defStyleAttr the default style attribute to look for the values
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {

        // A defStyleRes of 0 means no default style resource is consulted.
        final TypedArray typedArray = mEditText.getContext().obtainStyledAttributes(attrs,
                AppCompatStyleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            int emojiCompatEnabledIndex = AppCompatStyleable.AppCompatTextView_emojiCompatEnabled;
            if (typedArray.hasValue(emojiCompatEnabledIndex)) {
                // In case, the attribute is available use it or use the default value.
                enabled = typedArray.getBoolean(emojiCompatEnabledIndex, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws. It must
            // not be used after this.
            typedArray.recycle();
        }
        // enabled is reassigned to needed value so do it outside of try/finally.
        setEnabled(enabled);
    }

    /**
     * Used to create an {@link InputConnection} through the helper.
     *
     * @param inputConnection {@link InputConnection} created by the {@link EditText}
     * @param outAttrs        the {@link EditorInfo} that will be provided to the {@link
     *                        InputConnection}
     * @see EditorInfo
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection,
                                                   EditorInfo outAttrs) {
        return mHelper.onCreateInputConnection(inputConnection, outAttrs);
    }

    /**
     * Passes the enabled state on to the helper.
     */
    public void setEnabled(boolean enabled) {
        mHelper.setEnabled(enabled);
    }
}
