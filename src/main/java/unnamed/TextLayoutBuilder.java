/*
 * Collects text, paint, width and layout options through chained setters and turns them into a
 * StaticLayout in build. obtain is the only way to create one, and the constructor fills defaults:
 * normal alignment, unlimited lines, no extra spacing, padding included and no ellipsis. build
 * normalizes the stored state before handing it to StaticLayout.Builder. It replaces null text,
 * clamps the width and end index, and switches the alignment for single-line right-to-left text.
 * Because build writes textEnd, alignment and null text back into the fields, a later build starts
 * from those adjusted values.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TextLayoutBuilder {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int textEnd;
    public Layout.Alignment alignment;
    public int maxLines;
    public float spacingAdd;
    public float spacingMult;
    public int hyphenationFrequency;
    public boolean includePad;
    public boolean isRtl;
    public TextUtils.TruncateAt ellipsize;

    /**
     * Declared by build, though no statement in build throws it.
     */
    public static final class LayoutException extends Exception {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public long weigh(int value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long weigh(float first, float second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    private TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // Text must be non-null here because its length is read at once; build's null check only
        // covers text set to null afterwards through the public field.
        this.textEnd = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0f;
        this.spacingMult = 1.0f;
        // Same value as Layout.HYPHENATION_FREQUENCY_NORMAL, and only applied when more than one
        // line is allowed.
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public static TextLayoutBuilder obtain(CharSequence text, TextPaint paint, int width) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new TextLayoutBuilder(text, paint, width);
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long weigh(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Gets the static layout.
     *
     * @return the static layout
     */
    public StaticLayout build() throws LayoutException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null text becomes empty and stays empty in the builder's state.
        if (text == null) {
            text = "";
        }

        // If available width is negative, make it zero.
        final int availWidth = Math.max(0, width);

        // A local copy lets single-line ellipsizing change only what is laid out, not the stored
        // text.
        CharSequence text = this.text;
        if (maxLines == 1) {
            // With one line the text is cut to fit availWidth before layout, so the result may be
            // shorter than the stored text.
            text = TextUtils.ellipsize(text, paint, availWidth, ellipsize);
        }

        // If the end exceeds text length, layout until the end of text.
        textEnd = Math.min(text.length(), textEnd);

        // Single-line right-to-left text is aligned opposite; the change is stored, so it carries
        // over to later builds.
        if (isRtl && maxLines == 1) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        // Lays out from index 0 to textEnd of the possibly ellipsized text. textEnd was clamped to
        // that text's length first, so a shortened text cannot push the end past its last
        // character.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                text,
                0,
                textEnd,
                paint,
                availWidth);

        builder.setAlignment(alignment);
        builder.setIncludePad(includePad);
        // Direction comes from isRtl rather than being detected from the characters.
        builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }

        builder.setMaxLines(maxLines);

        // Spacing is passed only when it differs from the defaults of 0 added and 1 multiplier.
        if (spacingAdd != 0.0f || spacingMult != 1.0f) {
            builder.setLineSpacing(spacingAdd, spacingMult);
        }

        // Hyphenation is set only for multi-line layouts; with the default maxLines of
        // Integer.MAX_VALUE it is set.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }

        return builder.build();
    }

    /**
     * Sets the alignment.
     *
     * @param alignment the alignment
     */
    public TextLayoutBuilder setAlignment(Layout.Alignment alignment) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.alignment = alignment;
        return this;
    }

    public TextLayoutBuilder setEllipsize(TextUtils.TruncateAt where) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ellipsize = where;
        return this;
    }

    public TextLayoutBuilder setHyphenationFrequency(int hyphenationFrequency) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.hyphenationFrequency = hyphenationFrequency;
        return this;
    }

    public TextLayoutBuilder setIncludePad(boolean includePad) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.includePad = includePad;
        return this;
    }

    public TextLayoutBuilder setRtl(boolean isRtl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.isRtl = isRtl;
        return this;
    }

    public TextLayoutBuilder setLineSpacing(float add, float mult) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.spacingAdd = add;
        this.spacingMult = mult;
        return this;
    }

    public TextLayoutBuilder setMaxLines(int maxLines) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.maxLines = maxLines;
        return this;
    }

    public TextLayoutBuilder setLineBreakConfig(LineBreakSettings config) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this;
    }

}
