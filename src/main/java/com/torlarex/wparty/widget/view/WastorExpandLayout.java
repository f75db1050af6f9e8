/*
 * Stacks a content TextView limited to two lines with an end ellipsis above a right-aligned hint
 * TextView. Each setContentText schedules a check of the content's layout, and the hint shows only
 * when the last visible line was ellipsized. The content is never unfolded here; what a tap on the
 * hint does is left to the listener.
 */
package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to two lines with a hint under it; the hint shows only while the text is cut, and
 * a tap on it goes to the expand listener.
 */
public class WastorExpandLayout extends LinearLayout {
    private static final int FOLDED_LINES = 2;
    private final TextView contentView;
    private final TextView hintView;

    public WastorExpandLayout(Context context) {
        this(context, null);
    }

    public WastorExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(FOLDED_LINES);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.END);
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
        // Posted so the check runs after the new text has a layout; before that, the layout may be
        // missing or stale.
        contentView.post(this::updateHint);
    }

    public void setExpandHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setOnExpandClickListener(View.OnClickListener listener) {
        hintView.setOnClickListener(listener);
    }

    private void updateHint() {
        android.text.Layout layout = contentView.getLayout();
        // With two lines and END ellipsis, any cut shows as ellipsis on the last line. A null
        // layout, or text that fits (including empty text, whose single line has no ellipsis),
        // hides the hint.
        boolean cut = layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        hintView.setVisibility(cut ? VISIBLE : GONE);
    }
}
