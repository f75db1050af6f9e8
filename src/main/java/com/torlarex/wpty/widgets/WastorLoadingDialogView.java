/*
 * Loading overlay that inflates a layout holding an animated icon and an optional message, and
 * shows or hides itself on request. initViews runs from the code-only constructor or, for XML
 * inflation, from onFinishInflate; it fills the child fields and takes the icon's
 * AnimationDrawable. show starts that animation, hide stops it, and showMessage adds text on a
 * dark background. Registering itself as click listener makes the overlay take taps.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorLoadingDialogView extends RelativeLayout implements View.OnClickListener {
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    public AnimationDrawable loadingAnimation;

    public TextView messageView;
    public ImageView iconView;
    public View layoutView;

    /**
     * Used for XML inflation: the children are set up later in onFinishInflate, not here.
     */
    public WastorLoadingDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view created in code gets no inflation pass, so it sets up its children at once.
     */
    public WastorLoadingDialogView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        // Forces left-to-right layout regardless of locale before the children are inflated.
        this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        initViews();
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setBackgroundColor(getContext().getColor(R.color.wastor_transparent));
        // Inflates into this view; the icon's background must be an AnimationDrawable for the cast
        // to succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.wastor_loading_dialog, this);
        layoutView = findViewById(R.id.wastor_loading_layout);
        layoutView.setBackgroundColor(getContext().getColor(R.color.wastor_transparent));

        iconView = findViewById(R.id.wastor_loading_iv);
        messageView = findViewById(R.id.wastor_loading_tv);
        loadingAnimation = (AnimationDrawable) iconView.getBackground();

        // Having a click listener makes the view clickable, so touches on the overlay are consumed
        // instead of reaching views underneath.
        setOnClickListener(this);
    }

    @O20OptimizationData
    public long optimizationStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void optimizationMark(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void optimizationSpan(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void hide() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The animation is stopped along with hiding, so it does not keep running while the view
        // is gone.
        setVisibility(GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    public void showMessage(String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        layoutView.setBackgroundResource(R.drawable.wastor_shape_loading_bg_black);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    /**
     * 显示加载中对话框
     */
    public void show() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setVisibility(VISIBLE);
        //启动动画
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
