/*
 * Draws a horizontal progress bar: a rounded, flat-colored fill view sized by ConstraintLayout
 * percent fields, an overlay drawable stretched over the whole view, and a centered count label
 * with a leading icon. initViews, run by every constructor, adds these three children in that
 * order, so the label draws above the overlay and the overlay above the fill. setProgress writes
 * the count text, then rewrites and reapplies the fill's layout params object, which is kept in a
 * field.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.ViewStyler;

/**
 * 欢唱心动进度
 */
public class WastorHeartbeatProgressView extends ConstraintLayout {

    @O20OptimizationData
    public transient long markStamp;
    @O20OptimizationData
    public transient int markCount;
    @O20OptimizationData
    public transient float markRatio;

    public View fillView;
    public TextView countView;
    /**
     * Kept so setProgress can change the fill's percent width and height in place; it is the same
     * object passed to addView for fillView.
     */
    public ConstraintLayout.LayoutParams fillLayoutParams;

    public WastorHeartbeatProgressView(Context context) {
        super(context);
        initViews();
    }

    public WastorHeartbeatProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WastorHeartbeatProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setPadding(DensityUtils.dp(3), 0, DensityUtils.dp(3), 0);
        // Width and height of 0 leave the fill's size to the constraints below and to the percent
        // fields that setProgress sets.
        fillLayoutParams = new ConstraintLayout.LayoutParams(0, 0);
        // Start and end are both tied to the parent (id 0), so the zero bias pushes a fill
        // narrower than the container to the start edge; the top and bottom ties keep it
        // vertically centred.
        fillLayoutParams.horizontalBias = 0f;
        fillLayoutParams.startToStart = 0;
        fillLayoutParams.endToEnd = 0;
        fillLayoutParams.topToTop = 0;
        fillLayoutParams.bottomToBottom = 0;
        fillView = new View(getContext());
        ViewStyler.Companion.of(fillView)
                .buildDrawable(new int[]{Color.parseColor("#995EEBD3"),Color.parseColor("#995EEBD3")}, GradientDrawable.Orientation.LEFT_RIGHT, Color.TRANSPARENT, DensityUtils.dp(15f), 0, 0);
        addView(fillView, fillLayoutParams);

        View topView = new View(getContext());
        ConstraintLayout.LayoutParams topLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        topView.setBackgroundResource(R.drawable.wastor_kroom_heartbeat_progress_top);
        addView(topView, topLayoutParams);
        countView = new TextView(getContext());

        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        countView.setSingleLine();
        countView.setEllipsize(TextUtils.TruncateAt.END);
        countView.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white));
        countView.setCompoundDrawablePadding((int) (DensityUtils.dp(1.67f)));
        countView.setIncludeFontPadding(false);
        countView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_kroom_heartbeat_count_icon, 0, 0, 0);
        ConstraintLayout.LayoutParams countLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Constrained to all four parent edges, so the wrap-content label sits centred both ways.
        countLayoutParams.startToStart = 0;
        countLayoutParams.bottomToBottom = 0;
        countLayoutParams.topToTop = 0;
        countLayoutParams.endToEnd = 0;
        addView(countView, countLayoutParams);
    }

    public void setProgress(long heartbeatValue, float current) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        countView.setText(String.valueOf(heartbeatValue));
        // Clamps current to the range 0.0001 to 1: zero or negative becomes 0.0001, and anything
        // at or above 1 becomes 1.
        if (current <= 0) {
            current = 0.0001f;
        } else if (current >= 1f) {
            current = 1f;
        }
        fillLayoutParams.matchConstraintPercentWidth = current;
        if (current < 0.1) {
            fillLayoutParams.matchConstraintPercentHeight = 5f * current + 0.5f;
        } else {
            fillLayoutParams.matchConstraintPercentHeight = 1f;
        }
        // Setting the same params object back requests a new layout; changing its fields alone
        // would not re-measure the fill.
        fillView.setLayoutParams(fillLayoutParams);
    }

    @O20OptimizationData
    public long stampOf(long start, long end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int countOf() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int countOf(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
