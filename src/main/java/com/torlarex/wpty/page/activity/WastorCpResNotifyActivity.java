/*
 * Shows a short overlay announcing a relation upgrade between the current user and another, then
 * closes itself. onCreate reads a UserRelation from the "extra_info" extra, fills the tip text and
 * both avatars, and builds four animators that onStart runs together. The notice fades in and
 * slides down, then holds and fades out, which finishes the activity, while the two avatars pop in
 * and slide apart. The window lets outside touches reach the windows behind it, and
 * dispatchTouchEvent turns a touch inside the notice into a click that opens chat with the other
 * user. onStop pauses the animators and onStart resumes them.
 */
package com.torlarex.wpty.page.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView1;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.UserRelation;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.ImageLoader;
import unnamed.StringFormatter;

public class WastorCpResNotifyActivity extends WastorBasisActivity {
    @O20OptimizationData
    public transient float pulseScale;
    @O20OptimizationData
    public transient char flagMarker;
    @O20OptimizationData
    public transient long stampMillis;

    /**
     * Set once in onCreate, and every later use (tip, avatars, click) relies on it being non-null
     * with a non-zero relation.
     */
    public UserRelation relationInfo;

    public ImageView relationIcon;
    public RelativeLayout noticeLayout;
    public WastorRoundImageView1 selfAvatar;
    public WastorRoundImageView1 oppositeAvatar;
    public WastorSqSvgaImageView upgradeAnimView;

    public ObjectAnimator noticeFadeAnimator;
    public ObjectAnimator noticeExitAnimator;
    public ObjectAnimator selfAvatarAnimator;
    public ObjectAnimator oppositeAvatarAnimator;

    @O20OptimizationData
    public int stateCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void applyFlagMarker(char flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void recordStamp(long paramLong1, long paramLong2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_cp_res_notice);
        relationInfo = (UserRelation)getIntent().getSerializableExtra("extra_info");
        // A missing extra or a relation of 0 ends the screen at once, and returning here leaves
        // the views and animators unset.
        boolean isValid = relationInfo != null && relationInfo.getRelation() != 0;
        if (!isValid) {
            finish();
            return;
        }
        upgradeAnimView = findViewById(R.id.wastor_lav_relation_upgrade);
        // Kept hidden until the fade-in ends, when noticeFadeAnimator's end listener shows it
        // together with relationIcon.
        upgradeAnimView.setVisibility(View.GONE);

        TextView upgradeTip = findViewById(R.id.wastor_tv_relation_upgrade_tip);
        String tip = ResourceUtils.getString(R.string.wastor_cp_relation_upgrade_tip);
        // The tip resource is filled with the other user's short name and the new level name,
        // passed in that order.
        upgradeTip.setText(StringFormatter.format(tip, relationInfo.getOppositeNameShort(), relationInfo.getLevelName()));

        relationIcon = findViewById(R.id.wastor_iv_new_relation);
        relationIcon.setVisibility(View.GONE);
        relationIcon.setImageResource(R.drawable.wastor_cp_relation_big);

        selfAvatar = findViewById(R.id.wastor_riv_self);
        selfAvatar.setStroke(1.0F, Color.WHITE);
        ImageLoader.getInstance().loadImage(relationInfo.getSelfAvatar(), selfAvatar);

        oppositeAvatar = findViewById(R.id.wastor_riv_opposite);
        oppositeAvatar.setStroke(1.0F, Color.WHITE);
        ImageLoader.getInstance().loadImage(relationInfo.getOppositeAvatar(), oppositeAvatar);
        //动画设置
        noticeLayout = findViewById(R.id.wastor_rl_relation_upgrade_notice);
        // Starts transparent to match the fade-in's first keyframe, so the notice does not flash
        // before onStart starts the animator.
        noticeLayout.setAlpha(0f);
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char tapFlag;
            @O20OptimizationData
            public transient long tapCount;

            @O20OptimizationData
            public int tapCode(char flag, char flag1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long tapTotal() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // relationInfo is non-null here because onCreate returns before attaching this
                // listener when it is missing.
                Intent intent = new Intent(getActivity(), WastorChatActivity.class);
                intent.putExtra("opposite_uid", relationInfo.getTouid());
                WastorCpResNotifyActivity.this.startActivity(intent);
            }
        });

        // Both need the views found above; the animators are only built here and are started in
        // onStart.
        setupNoticeAnimators();
        setupAvatarAnimators();

        // With FLAG_NOT_TOUCH_MODAL, touches outside this window go to the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH additionally requests outside-touch events.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    /**
     * Builds the enter and exit animators for the notice. Enter runs for 200 ms and linearly takes
     * alpha from 0 to 1 and translationY from 0 to 13 dp. When it ends, the upgrade animation view
     * and the relation icon become visible. Exit is delayed by the enter duration so it begins
     * just as enter ends, and finishing the activity is tied to its end.
     */
    private void setupNoticeAnimators() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PropertyValuesHolder showAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder showTranslate = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, DensityUtils.dp2px(13f)));

        noticeFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(noticeLayout, showAlpha, showTranslate);
        noticeFadeAnimator.setDuration(200L);
        noticeFadeAnimator.setInterpolator(new LinearInterpolator());
        noticeFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient float progressRatio;
            @O20OptimizationData
            public transient char flagChar;
            @O20OptimizationData
            public transient long tickCount;

            @O20OptimizationData
            public int progressToCode(float progress) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void applyCharPair(char a, char b) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long tickTotal() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationEnd(animation);
                // Shown only after the fade-in completes, so they appear over a fully opaque
                // notice.
                upgradeAnimView.setVisibility(View.VISIBLE);
                relationIcon.setVisibility(View.VISIBLE);
            }
        });

        // With a 2600 ms duration the notice stays fully opaque until 0.92 × 2600 = 2392 ms, then
        // fades to 0 over the last 208 ms. With the 200 ms delay it disappears 2800 ms after the
        // start.
        PropertyValuesHolder dismissAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.92f, 1f), Keyframe.ofFloat(1f, 0f));
        noticeExitAnimator = ObjectAnimator.ofPropertyValuesHolder(noticeLayout, dismissAlpha);
        noticeExitAnimator.setDuration(2600L);
        // Tied to the fade-in duration rather than a literal, so changing that duration still
        // makes the exit start right after it.
        noticeExitAnimator.setStartDelay(noticeFadeAnimator.getDuration());
        noticeExitAnimator.setInterpolator(new LinearInterpolator());
        noticeExitAnimator.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient int frameIndex;
            @O20OptimizationData
            public transient float frameScale;

            @O20OptimizationData
            public float currentProgress() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float scaleFor(float scale) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationEnd(animation);
                // Ending the exit animation is what closes the overlay; after onCreate, nothing
                // else in this class calls finish.
                WastorCpResNotifyActivity.this.finish();
            }
        });
    }

    /**
     * Builds mirror-image animators for the two avatars over 2600 ms. Scale goes from 0.5 to 1 and
     * alpha from 0 to 1 by fraction 0.23, about 598 ms, then holds. The same scale and alpha
     * holders are given to both animators, and only the X shift differs in sign.
     */
    private void setupAvatarAnimators() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PropertyValuesHolder avatarScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0.5f), Keyframe.ofFloat(0.23f, 1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder avatarScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 0.5f), Keyframe.ofFloat(0.23f, 1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder avatarAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.23f, 1f), Keyframe.ofFloat(1f, 1f));
        // Traced over 2600 ms: no movement until 104 ms, an overshoot to -75 dp at about 320 ms,
        // back to -57 dp at 520 ms, then settling at -62 dp from 598 ms onward.
        PropertyValuesHolder selfShift = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(0.04f, 0), Keyframe.ofFloat(0.123f, -DensityUtils.dp2px(75f)),
                Keyframe.ofFloat(0.2f, -DensityUtils.dp2px(57f)), Keyframe.ofFloat(0.23f, -DensityUtils.dp2px(62f)),
                Keyframe.ofFloat(1f, -DensityUtils.dp2px(62f)));
        selfAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(selfAvatar, selfShift, avatarScaleY, avatarScaleX, avatarAlpha)
                .setDuration(2600L);
        selfAvatarAnimator.setInterpolator(new LinearInterpolator());

        // Same timing as selfShift but with positive offsets, so the other avatar moves right
        // while the self avatar moves left.
        PropertyValuesHolder opShift = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(0.04f, 0), Keyframe.ofFloat(0.123f, DensityUtils.dp2px(75f)),
                Keyframe.ofFloat(0.2f, DensityUtils.dp2px(57f)), Keyframe.ofFloat(0.23f, DensityUtils.dp2px(62f)),
                Keyframe.ofFloat(1f, DensityUtils.dp2px(62f)));
        oppositeAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(oppositeAvatar, opShift, avatarScaleY, avatarScaleX, avatarAlpha)
                .setDuration(2600L);
        oppositeAvatarAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Handles every touch itself without calling the superclass, so views in this window get no
     * normal touch dispatch. A touch inside noticeLayout fires its click listener and is consumed.
     * Anything else, or an exception thrown by the check, returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try{
            // The coordinates are truncated to whole pixels before the bounds check.
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if(DensityUtils.isPointInView(noticeLayout, x, y)) {
                noticeLayout.callOnClick();
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On the first start none of the four animators is paused or running, so all of them start:
     * fade-in runs 0–200 ms, exit 200–2800 ms and the avatars 0–2600 ms. After onStop, paused
     * animators resume where they left off. One that had already ended is neither paused nor
     * running, so it is started again from its first frame.
     */
    @Override
    public void onStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStart();
        if(noticeFadeAnimator != null && noticeFadeAnimator.isPaused()) {
            noticeFadeAnimator.resume();
        } else if(noticeFadeAnimator != null && !noticeFadeAnimator.isRunning()) {
            noticeFadeAnimator.start();
        }
        if(noticeExitAnimator != null && noticeExitAnimator.isPaused()) {
            noticeExitAnimator.resume();
        } else if(noticeExitAnimator != null && !noticeExitAnimator.isRunning()) {
            noticeExitAnimator.start();
        }
        if(selfAvatarAnimator != null && selfAvatarAnimator.isPaused()) {
            selfAvatarAnimator.resume();
        } else if(selfAvatarAnimator != null && !selfAvatarAnimator.isRunning()) {
            selfAvatarAnimator.start();
        }
        if(oppositeAvatarAnimator != null && oppositeAvatarAnimator.isPaused()) {
            oppositeAvatarAnimator.resume();
        } else if(oppositeAvatarAnimator != null && !oppositeAvatarAnimator.isRunning()) {
            oppositeAvatarAnimator.start();
        }
    }

    /**
     * Pauses whatever is in progress, so the exit animator cannot reach its end and finish the
     * activity while it is stopped.
     */
    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
        if(noticeFadeAnimator != null && noticeFadeAnimator.isRunning()) {
            noticeFadeAnimator.pause();
        }
        // Uses isStarted rather than isRunning because isRunning is still false during the 200 ms
        // start delay; this way the delay is paused too.
        if(noticeExitAnimator != null && noticeExitAnimator.isStarted()) {
            noticeExitAnimator.pause();
        }
        if(selfAvatarAnimator != null && selfAvatarAnimator.isRunning()) {
            selfAvatarAnimator.pause();
        }
        if(oppositeAvatarAnimator != null && oppositeAvatarAnimator.isRunning()) {
            oppositeAvatarAnimator.pause();
        }
    }
}
