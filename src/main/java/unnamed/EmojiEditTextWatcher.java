/*
 * Watches an EditText, and for each edit that adds text to a Spannable it passes the changed range
 * to androidx.emoji2.text.c's u() when loadState is 1. When loadState is 0 or 3, it registers a
 * WeakEditTextCallback with v() instead. When that callback's b() runs, processEditText
 * reprocesses the whole editable with r() and puts the selection back. setEnabled withdraws any
 * registered callback with w() and reprocesses at once when turned back on.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class EmojiEditTextWatcher implements TextWatcher {
    public final boolean bypassEmoji;
    public WeakEditTextCallback emojiWatcher;
    public final EditText editText;
    public boolean enabled;
    public final int maxEmojiCount = Integer.MAX_VALUE;

    public static final class WeakEditTextCallback extends androidx.emoji2.text.c.f {
        /**
         * Weak so a pending callback does not keep the EditText from being collected; get() may
         * then return null, which processEditText ignores.
         */
        public final WeakReference<EditText> mEditTextRef;

        public WeakEditTextCallback(EditText editText) {
            this.mEditTextRef = new WeakReference<>(editText);
        }

        @Override // androidx.emoji2.text.c.f
        public void b() {
            super.b();
            EmojiEditTextWatcher.processEditText((EditText) this.mEditTextRef.get(), 1);
        }
    }

    public EmojiEditTextWatcher(EditText editText, boolean bypassEmoji) {
        this.enabled = true;
        this.editText = editText;
        this.bypassEmoji = bypassEmoji;
    }

    /**
     * Created once and reused, so setEnabled can withdraw the same object that onTextChanged
     * registered.
     */
    private androidx.emoji2.text.c.f getOrCreateWatcher() {
        if (this.emojiWatcher == null) {
            this.emojiWatcher = new WeakEditTextCallback(this.editText);
        }
        return this.emojiWatcher;
    }

    private boolean shouldSkip() {
        // With bypassEmoji true, c.k() is never consulted and only enabled matters.
        return !this.enabled || (!this.bypassEmoji && !androidx.emoji2.text.c.k());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (this.emojiWatcher != null) {
                androidx.emoji2.text.c.c().w(this.emojiWatcher);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditText(this.editText, androidx.emoji2.text.c.c().g());
            }
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // before <= count keeps insertions and same-length replacements: typing one character
        // (before 0, count 1) passes, deleting one (before 1, count 0) is skipped.
        if (!this.editText.isInEditMode() && !shouldSkip() && before <= count && charSequence instanceof Spannable) {
            int loadState = androidx.emoji2.text.c.c().g();
            if (loadState != 0) {
                if (loadState == 1) {
                    Spannable spannable = (Spannable) charSequence;
                    // Only the edited span is handed over, e.g. start 5 and count 2 give the range
                    // 5 to 7.
                    androidx.emoji2.text.c.c().u(spannable, start, start + count, this.maxEmojiCount, 0);
                    return;
                }
                // Any loadState other than 0, 1 or 3 does nothing.
                if (loadState != 3) {
                    return;
                }
            }
            // not processed yet: wait for the init callback
            androidx.emoji2.text.c.c().v(getOrCreateWatcher());
        }
    }

    public static void processEditText(EditText editText, int loadState) {
        if (loadState == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            // Selection bounds are captured before r() and reapplied afterwards through
            // SelectionHelper.
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            androidx.emoji2.text.c.c().r(editableText);
            SelectionHelper.updateSelection(editableText, selectionStart, selectionEnd);
        }
    }
}
