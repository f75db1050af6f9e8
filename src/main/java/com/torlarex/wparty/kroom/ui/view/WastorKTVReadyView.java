/*
 * Ready-state panel of the KTV room. onFinishInflate inflates the ready layout into the view,
 * writes the lead-singer text into readyDescText and prepares fadeAnimation, a 200 ms alpha fade
 * from 1 to 0 whose end hides the whole panel. Nothing in this class starts the fade; when a
 * caller plays this.fadeAnimation on the panel, the listener set here turns it GONE at the end. As
 * with the other KTV panels, the fields are assigned only when the view is inflated from XML.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import de.hdodenhof.circleimageview.CircleImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ResourceUtils;

/**
 * K歌房 - 准备状态
 */
public class WastorKTVReadyView extends FrameLayout {

    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;
    public TextView readyDescText;
    /**
     * Created with the instance, so it already exists when onFinishInflate sets its duration and
     * listener; being final, every caller shares this one animation.
     */
    public final AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);

    public WastorKTVReadyView(Context context) {
        super(context);
    }

    public WastorKTVReadyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorKTVReadyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @O20OptimizationData
    public void refreshSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long refreshSignWithFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        inflate(getContext(), R.layout.wastor_kroom_layout_ktv_ready, this);

        CircleImageView avatarImageView = findViewById(R.id.wastor_ivAvatar);
        WastorAnimPlayView svgaAvatar = findViewById(R.id.wastor_svgaAvatar);
        readyDescText = findViewById(R.id.wastor_tvReadyDesc);
        TextView userNameText = findViewById(R.id.wastor_tvUserName);
        readyDescText.setText(ResourceUtils.getString(R.string.wastor_lead_singer_pre));

        // The local name shadows the field but points to the same object, so the settings below
        // apply to this.fadeAnimation.
        Animation fadeAnimation = this.fadeAnimation;
        fadeAnimation.setDuration(200);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @O20OptimizationData
            public transient long optimizationLong;
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public long refreshSignLong() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float refreshSignWithInt(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void refreshSignWithFloats(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onAnimationStart(Animation animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // A view animation without fillAfter returns the view to full alpha when it ends;
                // setting GONE here keeps the faded panel from reappearing.
                WastorKTVReadyView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
    }
}
