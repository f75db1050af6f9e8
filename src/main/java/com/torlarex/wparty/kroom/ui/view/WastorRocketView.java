/*
 * Rocket progress widget that builds all of its children in code. Each constructor calls
 * initViews, which adds a full-size SVGA view that does not autoplay, a bottom-anchored 10 dp
 * horizontal progress bar using the rocket drawable, a percent label over the bar, and a level
 * label left of the bar with an outlined copy stacked under it. updateProgress writes the percent
 * label and picks primary or secondary progress by comparing the value with progressRatio, which
 * initViews derives from the drawable's shape. setLevel writes the same level string into both
 * level labels; both start GONE and nothing in this class shows them.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

/**
 * 火箭view
 */
public class WastorRocketView extends ConstraintLayout {

    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;
    public WastorSqSvgaImageView svgaView;
    public AppCompatTextView percentText;
    public ProgressBar progressBar;
    public TextView levelShadowText;
    public TextView levelText;
    /**
     * Threshold, compared against values on the bar's 0 to 100 scale, below which updateProgress
     * uses secondary progress; it stays 0 if the bar has no progress drawable.
     */
    public int progressRatio;

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        svgaView = new WastorSqSvgaImageView(getContext());
        svgaView.setAutoPlay(false);
        addView(svgaView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The bar is inflated from its own layout with no parent and receives its layout params
        // later through addView.
        progressBar = (ProgressBar) View.inflate(getContext(), R.layout.wastor_layout_progress_bar_horizontal, null);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.wastor_kroom_rocket_progress, null);
        progressBar.setProgressDrawable(drawable);
        drawable = progressBar.getProgressDrawable();
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // The size falls back from the intrinsic size to the current bounds, then to 100 by 15
            // when both are zero or negative.
            if (width <= 0 || height <= 0) {
                Rect rect = drawable.getBounds();
                width = rect.width();
                height = rect.height();
            }

            if (width <= 0 || height <= 0) {
                width = 100;
                height = 15;
            }

            // height * 100 is an int, the division by 1.5 * width runs in double and the cast
            // truncates: the 100 by 15 fallback gives 1500 / 150 = 10, so progress under 10 goes
            // to the secondary bar.
            progressRatio = (int) (height * 100 / (1.5 * width));
        }
        progressBar.setMax(100);
        progressBar.setProgress(0);

        int horizontalGap = (int) DensityUtils.dp2px(10);
        // horizontalGap (10 dp) is both the bar's height and its start and end margins;
        // bottomToBottom = 0 ties the bar to the parent's bottom, 0 being ConstraintLayout's
        // PARENT_ID.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, horizontalGap);
        params.bottomToBottom = 0;
        params.setMargins(horizontalGap, 0, horizontalGap, 0);
        addView(progressBar, params);

        percentText = new AppCompatTextView(getContext());
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.33f);
        percentText.setGravity(Gravity.CENTER);
        percentText.setTextColor(Color.WHITE);
        percentText.setText("0%");

        percentText.getPaint().setFakeBoldText(true);
        params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All four edges point at the bar's id, centring the label over the bar.
        params.bottomToBottom = progressBar.getId();
        params.startToStart = progressBar.getId();
        params.endToEnd = progressBar.getId();
        params.topToTop = progressBar.getId();
        addView(percentText, params);

        levelText = new TextView(getContext());
        levelText.setVisibility(View.GONE);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        levelText.setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_pure_white));

        levelText.getPaint().setFakeBoldText(true);
        levelText.setId(R.id.wastor_level);

        levelShadowText = new TextView(getContext());
        levelShadowText.setVisibility(View.GONE);
        levelShadowText.setTextColor(ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_pure_white));
        levelShadowText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);

        levelShadowText.getPaint().setFakeBoldText(true);
        TextPaint paint = levelShadowText.getPaint();
        paint.setStrokeWidth(DensityUtils.strokeWidth);
        // FILL_AND_STROKE with the stroke width thickens the glyphs, giving the outline that sits
        // behind levelText.
        levelShadowText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        levelShadowText.setTextColor(getResources().getColor(R.color.wastor_pure_white));
        levelShadowText.setGravity(levelText.getGravity());

        // Tying all four edges to R.id.wastor_level stacks the shadow exactly on levelText; it is
        // added first, so it is drawn beneath.
        params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.startToStart = R.id.wastor_level;
        params.endToEnd = R.id.wastor_level;
        params.topToTop = R.id.wastor_level;
        params.bottomToBottom = R.id.wastor_level;
        addView(levelShadowText, params);
        params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // endToStart puts levelText before the bar's start, vertically centred on the bar by its
        // top and bottom constraints, with a small gap from the end margin.
        params.endToStart = progressBar.getId();
        params.topToTop = progressBar.getId();
        params.setMarginEnd(DensityUtils.smallMargin);
        params.bottomToBottom = progressBar.getId();

        addView(levelText, params);
    }

    public WastorSqSvgaImageView getSvgaView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return svgaView;
    }

    public void setLevel(int type, long expireTs) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both labels get the same text so the outline stays aligned with the fill.
        String text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_lv_num), type);
        levelShadowText.setText(text);
        levelText.setText(text);
    }

    public void updateProgress(int progress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        percentText.setText(StringFormatter.format("%s%%", progress));
        // With progressRatio 10, a value of 7 sets primary 0 and secondary 7, while 40 sets
        // primary 40 and clears the secondary; the label reads "7%" or "40%" either way.
        if (progress >= progressRatio) {
            progressBar.setProgress(progress);
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(progress);
        }
    }

    @O20OptimizationData
    public int refreshSignWithChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int refreshSignWithLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public WastorRocketView(Context context) {
        super(context);
        initViews();
    }

    public WastorRocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WastorRocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetachedFromWindow();
    }
}
