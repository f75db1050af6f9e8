/*
 * Wraps a Spannable and delays copying it until the first span change. Reads go straight to the
 * delegate. removeSpan and setSpan first call copyIfNeeded, which on the first mutation replaces
 * the delegate with a new SpannableString when the version-specific check says the current one
 * must not be edited in place. After that first mutation the flag stays set, and later edits go to
 * whichever delegate is then held.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

public final class CopyOnWriteSpannable implements Spannable {
    /**
     * Set by the first mutation whether or not a copy was made, so the copy check runs at most
     * once per wrapper.
     */
    public boolean copied = false;
    public Spannable delegate;

    public CopyOnWriteSpannable(Spannable spannable) {
        this.delegate = spannable;
    }

    /**
     * Copies the text, and any spans it carries, into a new SpannableString right away.
     */
    public CopyOnWriteSpannable(CharSequence charSequence) {
        this.delegate = new SpannableString(charSequence);
    }

    private void copyIfNeeded() {
        if (!this.copied && createCopyCheck().needsCopy(this.delegate)) {
            this.delegate = new SpannableString(this.delegate);
        }
        // Set outside the if, so a delegate that passed the check on first use is not checked
        // again on later edits.
        this.copied = true;
    }

    public static LegacyCopyCheck createCopyCheck() {
        // Below API 28, where PrecomputedText does not exist, only a MarkerSpannable triggers a
        // copy; from 28 on, PrecomputedText triggers one as well.
        return Build.VERSION.SDK_INT < 28 ? new LegacyCopyCheck() : new PrecomputedCopyCheck();
    }

    /**
     * Returns the current delegate, which after a mutation may be the copy rather than the
     * Spannable passed in.
     */
    public Spannable getDelegate() {
        return this.delegate;
    }

    @Override // java.lang.CharSequence
    public char charAt(int i) {
        return this.delegate.charAt(i);
    }

    @Override // java.lang.CharSequence
    public IntStream chars() {
        return CharSequenceStreams.chars2(this.delegate);
    }

    @Override // java.lang.CharSequence
    public IntStream codePoints() {
        return CharSequenceStreams.codePoints2(this.delegate);
    }

    @Override // android.text.Spanned
    public int getSpanEnd(Object obj) {
        return this.delegate.getSpanEnd(obj);
    }

    @Override // android.text.Spanned
    public int getSpanFlags(Object obj) {
        return this.delegate.getSpanFlags(obj);
    }

    @Override // android.text.Spanned
    public int getSpanStart(Object obj) {
        return this.delegate.getSpanStart(obj);
    }

    @Override // android.text.Spanned
    public <T> T[] getSpans(int i, int i2, Class<T> cls) {
        return this.delegate.getSpans(i, i2, cls);
    }

    @Override // java.lang.CharSequence
    public int length() {
        return this.delegate.length();
    }

    @Override // android.text.Spanned
    public int nextSpanTransition(int i, int i2, Class cls) {
        return this.delegate.nextSpanTransition(i, i2, cls);
    }

    @Override // android.text.Spannable
    public void removeSpan(Object obj) {
        copyIfNeeded();
        this.delegate.removeSpan(obj);
    }

    @Override // android.text.Spannable
    public void setSpan(Object obj, int i, int i2, int i3) {
        copyIfNeeded();
        this.delegate.setSpan(obj, i, i2, i3);
    }

    @Override // java.lang.CharSequence
    public CharSequence subSequence(int i, int i2) {
        return this.delegate.subSequence(i, i2);
    }

    @Override // java.lang.Object
    public String toString() {
        return this.delegate.toString();
    }

    public static final class CharSequenceStreams {
        public static IntStream chars2(CharSequence charSequence) {
            return charSequence.chars();
        }

        public static IntStream codePoints2(CharSequence charSequence) {
            return charSequence.codePoints();
        }
    }

    public static class LegacyCopyCheck {
        public boolean needsCopy(CharSequence charSequence) {
            return charSequence instanceof MarkerSpannable;
        }
    }

    public static final class PrecomputedCopyCheck extends LegacyCopyCheck {
        @Override // unnamed.CopyOnWriteSpannable.LegacyCopyCheck
        public boolean needsCopy(CharSequence charSequence) {
            return (charSequence instanceof PrecomputedText) || (charSequence instanceof MarkerSpannable);
        }
    }
}
