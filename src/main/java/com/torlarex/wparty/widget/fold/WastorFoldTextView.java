/*
 * Wraps one TextView that shows a text cut to a line limit with an ellipsis at the end, or shows
 * it whole. Three fields, maxLines, canFold and expanded, decide the limit, and applyFold turns
 * them into the TextView's max lines; each setter that changes one of them calls it. setContent
 * resets expanded, so new text starts folded, and it measures the laid-out lines later in a posted
 * task. Most set methods are aliases that forward to one base setter.
 */
package com.torlarex.wparty.widget.fold;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text folded to {@link #maxLines} lines while folding is on; {@link #toggle()} unfolds and folds
 * it. Once laid out, {@link #lineCount} holds the lines shown, plus one when the text is cut.
 */
public class WastorFoldTextView extends FrameLayout {
    private final TextView textView;
    public int maxLines = 3;
    public int lineCount;
    private boolean canFold = true;
    private boolean expanded;

    public WastorFoldTextView(Context context) {
        this(context, null);
    }

    public WastorFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go to the inner TextView so that text attributes from XML style the text
        // itself.
        textView = new TextView(context, attrs);
        // The id is cleared so the inner view does not repeat the id the attrs gave this layout.
        textView.setId(NO_ID);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The limit applies from the start, so text shown before any setter is already cut to
        // three lines.
        applyFold();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setContent(CharSequence text) {
        // New text always starts folded, even if the previous text was open.
        expanded = false;
        textView.setText(text);
        applyFold();
        // Posted because the layout exists only after the text is measured; until then lineCount
        // keeps its previous value.
        textView.post(() -> {
            android.text.Layout layout = textView.getLayout();
            if (layout != null) {
                int shown = layout.getLineCount();
                // With maxLines 3 and a cut last line, lineCount becomes 4, while a text that fits
                // in two lines gives 2. The fold in force when the post runs is what gets counted.
                lineCount = shown > 0 && layout.getEllipsisCount(shown - 1) > 0 ? shown + 1 : shown;
            }
        });
    }

    public void setContentText(CharSequence text) {
        setContent(text);
    }

    public void setFoldText(CharSequence text) {
        setContent(text);
    }

    public void setContentColor(int color) {
        textView.setTextColor(color);
    }

    public void setContentTextColor(int color) {
        setContentColor(color);
    }

    /** Size in sp. */
    public void setTextSize(int sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setContentTextSize(int sp) {
        setTextSize(sp);
    }

    /** Extra space between lines, in pixels. */
    public void setLineSpace(float extra) {
        textView.setLineSpacing(extra, 1f);
    }

    public void setContentLineSpacing(float extra) {
        setLineSpace(extra);
    }

    public void setTextSpacing(int extra) {
        setLineSpace(extra);
    }

    public void setFoldSpacing(float extra) {
        setLineSpace(extra);
    }

    public void setContentBackground(int resId) {
        textView.setBackgroundResource(resId);
    }

    public void setFoldLines(int lines) {
        maxLines = lines;
        applyFold();
    }

    public void setCollapsedLines(int lines) {
        setFoldLines(lines);
    }

    /** 0 folds the text; any other mode shows it whole. */
    public void setFoldMode(int mode) {
        setCanFold(mode == 0);
    }

    public void setCanFold(boolean canFold) {
        this.canFold = canFold;
        applyFold();
    }

    public void toggle() {
        expanded = !expanded;
        applyFold();
    }

    public void setOnTextClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void setContentClickListener(View.OnClickListener listener) {
        setOnTextClickListener(listener);
    }

    private void applyFold() {
        // When unfolded or with folding off, the line limit is lifted entirely.
        textView.setMaxLines(canFold && !expanded ? maxLines : Integer.MAX_VALUE);
    }
}
