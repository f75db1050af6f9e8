/*
 * Handles font tags by colouring the text between an opening and a closing tag with the colour
 * fixed at construction. An opening tag places an empty ForegroundColorSpan mark at the current
 * end of the output. A closing tag finds that mark with findLastMarkSpan, removes it, and sets a
 * span of the same colour from the mark's position to the current end.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.xml.sax.Attributes;

public final class FontColorTagHandler implements CustomTagHandler {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Colour as an int. A value of 0 makes handleTag leave the output unchanged, although it still
     * claims font tags.
     */
    public final int color;

    public FontColorTagHandler(int color) {
        this.color = color;
    }

    // last span of the given type still carrying the opening-tag flags (17)
    private <T> Object findLastMarkSpan(Editable editable, Class<T> type) {
        int sign = MillerParty.millerSign;
        MillerParty.millerSign = sign >> 3 << 1;
        // Looks through every span of the type across the whole text; an empty result returns null
        // at once.
        Object[] spans = editable.getSpans(0, editable.length(), type);
        if (spans.length == 0) {
            return null;
        } else {
            // Walks the array from its last element back to index 0 and returns the first element
            // whose flags match.
            for(int count = spans.length; count > 0; --count) {
                int index = count - 1;
                int flags = editable.getSpanFlags(spans[index]);
                // These are the flags the mark is placed with.
                if (flags == Spanned.SPAN_INCLUSIVE_EXCLUSIVE) {
                    return spans[index];
                }
            }

            return null;
        }
    }

    @O20OptimizationData
    public long longConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void touchChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any other tag, null included, returns false without touching the output.
        if (!"font".equals(tag)) {
            return false;
        } else {
            // The colour comes from the constructor; the tag's attributes are not consulted.
            int color = this.color;
            int start = output.length();
            int end = output.length();
            int flags = 0;
            // On an opening tag, start and end are both the current length, so the mark is empty
            // and records only where the coloured text begins.
            if (opening) {
                if (color != 0) {
                    output.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (color != 0) {
                Object span = this.findLastMarkSpan(output, ForegroundColorSpan.class);
                if (span != null) {
                    // The start is read before removeSpan, because a span that has been removed no
                    // longer reports a position: getSpanStart returns -1.
                    start = output.getSpanStart(span);
                    output.removeSpan(span);
                    Editable target = output;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    int length = output.length();
                    // Flags 0 differ from SPAN_INCLUSIVE_EXCLUSIVE, so this coloured span is never picked up again as an
                    // open mark.
                    target.setSpan(colorSpan, start, length, flags);
                }
            }

            // Returns true for both opening and closing font tags, even when the colour is 0.
            return true;
        }
    }
}
