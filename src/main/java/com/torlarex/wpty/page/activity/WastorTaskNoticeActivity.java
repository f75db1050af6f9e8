/*
 * Shows a short-lived notice card whose title and message come from the "extra_title" and
 * "extra_msg" intent extras, and closes at once if either one is empty. onCreate fills the texts
 * and makes the card invisible. It wires a click on the card to open the web view on the task URL,
 * then builds two animators. onStart starts or resumes them and onStop pauses them, so the notice
 * only counts down while it is visible. When the fade-out ends, the activity finishes.
 * dispatchTouchEvent turns any touch that lands inside the card into that click.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miller.parties.R;

import unnamed.GradientShadowDrawable;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.XmlContentHandlerProxy;
import unnamed.StringFormatter;
import unnamed.WastorConstants;

public class WastorTaskNoticeActivity extends WastorBasisActivity {

    /**
     * The card that both animators target and that touches are tested against. It is assigned only
     * after the extras check in onCreate passes.
     */
    public LinearLayout noticeLayout;
    /**
     * Both animators stay null when onCreate finishes early, which is why onStart and onStop test
     * them for null.
     */
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;

    // Builds the fade-in and the delayed fade-out; they are started in onStart.
    private void startFadeAnimations() {
        Property<View, Float> property = View.ALPHA;
        // Alpha goes from 0 to 1 over the whole 200 ms fade-in.
        PropertyValuesHolder alphaIn = PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(1f, 1f));
        // At the same time the card slides from its layout position to 13 dp lower, since a
        // positive translationY moves a view down.
        PropertyValuesHolder upIn = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(1f, DensityUtils.dp2px(13f)));
        fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(noticeLayout, alphaIn, upIn).setDuration(200);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Alpha holds at 1 for the first 92% and drops to 0 in the last 8%. Of 4200 ms, that is
        // about 3864 ms fully visible and about 336 ms of fading.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.92f, 1f),
                Keyframe.ofFloat(1f, 0f));
        fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(noticeLayout, alpha).setDuration(4200);
        // Delaying by the fade-in's duration lets onStart start both animators together, while the
        // fade-out still begins only when the fade-in ends.
        fadeOutAnimator.setStartDelay(fadeInAnimator.getDuration());
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Finishing here ties the notice's lifetime to the fade-out: about 4.4 s after
                // onStart.
                finish();
            }
        });
    }

    // A touch inside the notice acts as a click on it; other touches are swallowed.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (DensityUtils.isPointInView(noticeLayout, x, y)) {
                // This runs the listener set in onCreate. Returning true reports the event as
                // handled.
                noticeLayout.callOnClick();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is also reached when the hit test throws. Super is not called, so the event goes to
        // none of this window's views.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_task_notice);
        String title = getIntent().getStringExtra("extra_title");
        String msg = getIntent().getStringExtra("extra_msg");
        // Both extras are required. Returning here, before any view or animator is set up, leaves
        // all three fields null.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(msg)) {
            finish();
            return;
        }
        TextView titleView = findViewById(R.id.wastor_tv_title);
        String add = ResourceUtils.getString(R.string.wastor_complete_task_title);
        // The title is put into the string resource, and the result is parsed as HTML with a tag
        // handler built from the wastor_a1 color.
        add = StringFormatter.format(add, title);
        titleView.setText(Html.fromHtml(add, null, new XmlContentHandlerProxy(ResourceUtils.getColor(this, R.color.wastor_a1))));
        TextView contentView = findViewById(R.id.wastor_tv_content);
        contentView.setText(msg);
        TextView moreView = findViewById(R.id.wastor_tv_more);
        moreView.setText(ResourceUtils.getString(R.string.wastor_more));
        noticeLayout = findViewById(R.id.wastor_rl_relation_upgrade_notice);
        GradientShadowDrawable.applyShadow(noticeLayout, Color.parseColor("#FFFFFF"), DensityUtils.dp2px(10f),
                ResourceUtils.getColor(this, R.color.wastor_a3_30),
                DensityUtils.dp2px(9.34f), 0, 0);
        // The card starts fully transparent, so nothing shows until the fade-in runs in onStart.
        noticeLayout.setAlpha(0f);

        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WastorWebViewActivity.class);
                intent.putExtra("base_webview_url", WastorConstants.taskUrl);
                startActivity(intent);
            }
        });
        // The animators must be built after noticeLayout is assigned, because they are created
        // with it as their target.
        startFadeAnimations();

        // These window flags let touches outside this window pass to the ones behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A paused animator that is past its start delay still reports running, so it is resumed.
        // One that has not been started, has finished, or was stopped during its delay is started
        // again from the beginning.
        if (fadeInAnimator != null && !fadeInAnimator.isRunning()) {
            fadeInAnimator.start();
        } else if (fadeInAnimator != null) {
            fadeInAnimator.resume();
        }
        if (fadeOutAnimator != null && !fadeOutAnimator.isRunning()) {
            fadeOutAnimator.start();
        } else if (fadeOutAnimator != null) {
            fadeOutAnimator.resume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // isStarted is already true during the start delay, so a fade-out that is still waiting is
        // paused as well.
        if (fadeInAnimator != null && fadeInAnimator.isStarted()) {
            fadeInAnimator.pause();
        }
        if (fadeOutAnimator != null && fadeOutAnimator.isStarted()) {
            fadeOutAnimator.pause();
        }
    }

}
