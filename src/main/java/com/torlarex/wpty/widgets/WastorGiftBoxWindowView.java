package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBasisActivity;
import com.torlarex.wpty.page.activity.WastorPayFortuneActivity;

import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.FirstChargeGiftBoxDialog;
import unnamed.GiftBoxCache;
import unnamed.GiftBoxState;
import unnamed.ResourceUtils;
import unnamed.RushingDialog;
import unnamed.TimeFormatUtil;

/**
 * Children are built lazily on the first refresh that has a gift box to show, so the view fields
 * stay null until then.
 */
public class WastorGiftBoxWindowView extends RelativeLayout {

    public WastorGiftBoxWindowView(Context context) {
        this(context, null);
    }

    public WastorGiftBoxWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No children are added here; initViews runs from updateVisibility.
     */
    public WastorGiftBoxWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WastorSqSvgaImageView giftSvga;
    public ViewFlipper flipper;
    public TextView receiveText;
    public Chronometer countdown;
    public String source;

    public ViewFlipper getFlipper() {
        return flipper;
    }

    /**
     * Adds the gift animation centred at the top and a flipper at the bottom. The flipper cycles
     * every 4s between the "receive" label and the countdown.
     */
    private void initViews() {
        LayoutParams svgLp = new LayoutParams(DensityUtils.dp2px(61.33f), DensityUtils.dp2px(61.33f));
        svgLp.addRule(CENTER_HORIZONTAL);
        addView(giftSvga = new WastorSqSvgaImageView(getContext()), svgLp);

        flipper = new ViewFlipper(getContext());
        flipper.setFlipInterval(4000);
        flipper.setInAnimation(getContext(), R.anim.wastor_show_from_top_in);
        flipper.setOutAnimation(getContext(), R.anim.wastor_show_from_bottom_out);
        // Runs after each page flips in, and pulses the flipper when the "receive" page arrives.
        flipper.getInAnimation().setAnimationListener(new FlipAnimationListener(this));
        flipper.setBackgroundResource(R.drawable.wastor_shape_gift_box_window_bg);
        LayoutParams flipLp = new LayoutParams(DensityUtils.dp2px(42f), DensityUtils.dp2px(12));
        flipLp.addRule(CENTER_HORIZONTAL);
        flipLp.addRule(ALIGN_PARENT_BOTTOM);
        flipLp.bottomMargin = DensityUtils.dp2px(5);
        addView(flipper, flipLp);

        // ViewFlipper is a FrameLayout, so its pages take FrameLayout params.
        FrameLayout.LayoutParams labelLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        labelLp.gravity = Gravity.CENTER;
        receiveText = new TextView(getContext());
        receiveText.setTextColor(Color.WHITE);
        receiveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        receiveText.setText(ResourceUtils.getString(R.string.wastor_receive));
        receiveText.setGravity(Gravity.CENTER);
        // FlipAnimationListener checks this id to decide whether to pulse.
        receiveText.setId(R.id.wastor_get_gift_box);
        flipper.addView(receiveText, labelLp);

        countdown = new Chronometer(getContext());
        countdown.setTextColor(Color.WHITE);
        countdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        countdown.setGravity(Gravity.CENTER);
        countdown.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chro) {
                // The base is an end time on the elapsedRealtime clock. Once it has passed, the
                // whole view hides.
                long lm = chro.getBase() - SystemClock.elapsedRealtime();
                if (lm > 0) {
                    countdown.setText(TimeFormatUtil.formatDurationClock(lm));
                } else {
                    setVisibility(GONE);
                }
            }
        });
        flipper.addView(countdown, labelLp);

        // Routes by gift box type: 4 opens the fortune page, 5 the rushing dialog, and any other
        // type the first-charge dialog. Types outside 2 to 5 send an empty reward_type.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftBoxState magrBean = GiftBoxCache.current;
                if (null != magrBean && null != magrBean.getGiftBox()) {
                    String type = "";
                    if (4 == magrBean.getGiftBox().getType()) {
                        openFortunePage();
                        type = "超级幸运礼包";
                    } else if (5 == magrBean.getGiftBox().getType()) {
                        openDialog();
                        type = "冲档礼包";
                    } else {
                        showGiftDialog(magrBean.getGiftBox().getType());
                        switch (magrBean.getGiftBox().getType()) {
                            case 2: {
                                type = "派对礼包";
                                break;
                            }
                            case 3: {
                                type = "游戏礼包";
                                break;
                            }
                        }
                    }
                    new EventTracker.JsonParamsBuilder("app_recharge_click")
                            .put("recharge_entrance", source)
                            .put("reward_type", type)
                            .build()
                            .send();
                }
            }
        });
    }

    private void showGiftDialog(int type) {
        FirstChargeGiftBoxDialog dialog = FirstChargeGiftBoxDialog.newInstance(type);
        // The context must be a WastorBasisActivity, or this cast throws.
        dialog.show(((WastorBasisActivity) getContext()).getSupportFragmentManager(), "");
    }

    private void openFortunePage() {
        WastorPayFortuneActivity.start2(getContext());
    }

    private void openDialog() {
        RushingDialog dialog = new RushingDialog();
        dialog.show(((WastorBasisActivity) getContext()).getSupportFragmentManager(), "");
    }

    public void refresh() {
        updateVisibility();
    }

    /**
     * Hidden when recharge is hidden, when nothing is cached, or when the box has no remaining
     * time.
     */
    public void updateVisibility() {
        if (WastorApplication.isRechargeHidden()) {
            setVisibility(GONE);
            return;
        }
        GiftBoxState magrBean = GiftBoxCache.current;
        if (null != magrBean && null != magrBean.getGiftBox() && magrBean.getGiftBox().getRemainingTime() > 0) {
            // A null flipper means the children were never built, so initViews runs only once.
            if (null == flipper) {
                initViews();
            }
            setVisibility(VISIBLE);
            String svgFile = null;
            switch (magrBean.getGiftBox().getType()) {
                // Types 2 and 3 share one animation.
                case 2:
                case 3: {
                    svgFile = "wastor_svga/wastor_giftbox/wastor_libao2.svga";
                    break;
                }
                case 4: {
                    svgFile = "wastor_svga/wastor_giftbox/wastor_libao1.svga";
                    break;
                }
                case 5: {
                    svgFile = "wastor_svga/wastor_giftbox/wastor_libao3.svga";
                    break;
                }
            }
            giftSvga.loadAsset(svgFile);
            giftSvga.startPlay();
            // getEndTime is used as the chronometer base, so it must be on the elapsedRealtime
            // clock, not wall-clock time.
            countdown.setBase(magrBean.getGiftBox().getEndTime());
            // This is the same check as the tick listener, applied at once so an already expired
            // box hides without waiting for a tick.
            long lm = countdown.getBase() - SystemClock.elapsedRealtime();
            if (lm > 0) {
                countdown.setText(TimeFormatUtil.formatDurationClock(lm));
            } else {
                setVisibility(GONE);
            }
            // Each refresh restarts counting and flipping.
            countdown.start();
            flipper.startFlipping();
        } else {
            setVisibility(GONE);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }
}
