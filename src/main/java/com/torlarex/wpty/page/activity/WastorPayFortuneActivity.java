/*
 * Shows a lucky-wheel screen: on creation it loads the wheel's prizes, draw count, recharge tip
 * and countdown, and separately the recent winners shown in a scrolling marquee. Tapping the draw
 * button requests a result from the server, spins the wheel to the returned position and, when the
 * spin ends, reveals the won prize with a scale-up and a rotating light. A single CountdownTask
 * posted on the countdown view ticks once per second; onStart re-posts it and onStop removes it,
 * so it only ticks between those two calls. Failed draws lead to a toast, a one-time notice, or a
 * recharge prompt that closes this screen and opens a payment page.
 */
package com.torlarex.wpty.page.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.torlarex.wparty.widget.rotateView.WastorRotateView;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FirstChargeParams;
import unnamed.FirstDrawManager;
import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.ActivityNavigator;
import unnamed.DensityUtils;
import unnamed.DrawRecords;
import unnamed.FirstRechargeLotteryDialog;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ImageSpans;
import unnamed.LoadingDialog;
import unnamed.LotteryPrize;
import unnamed.PrizeData;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.SaxTagFilter;
import unnamed.StringFormatter;
import unnamed.TimeFormatUtil;
import unnamed.AppToast;
import unnamed.UserInfoManager;
import unnamed.WastorConstants;
import unnamed.WastorFirstRechargeLotteryDialog;

public class WastorPayFortuneActivity extends WastorBasisActivity implements View.OnClickListener {
    /**
     * Seconds left on the countdown; set from the wheel info response and decremented by
     * CountdownTask, which stops rescheduling itself once it reaches zero.
     */
    public long countdownSeconds;
    public TextView countdownText;
    public RelativeLayout getGiftDialog;
    public RelativeLayout getGiftLayout;
    public ImageView giftImage;
    public TextView giftNumText;
    /**
     * Read from the "isBottom" intent extra in onCreate; it decides where the recharge prompt
     * sends the user.
     */
    public boolean isBottom;
    public ImageView lightEffectImage;
    public MarqueeView luckyMarquee;
    public TextView rechargeTipsText;
    public List<PrizeData.PrizeEntry> prizes;
    /**
     * Result of the last draw request; stored before the wheel spins because onSpinEnd reads its
     * image and count.
     */
    public LotteryPrize selectedPrize;
    public TextView getButton;
    public WastorRotateView rotateView;
    public ImageView animImage;
    public TextView countText;
    public TextView lotteryButton;
    /**
     * Frame animation taken from animImage, started when a draw succeeds and stopped in onSpinEnd.
     */
    public AnimationDrawable animDrawable;
    public final CountdownTask countdownTask = new CountdownTask();
    /**
     * Kept so onDestroy can cancel the endless light rotation started in playRevealAnimation.
     */
    private ObjectAnimator lightAnimator;

    /**
     * Self-rescheduling one-second tick for the countdown text; the same instance is always posted
     * and removed, so removeCallbacks can find it.
     */
    class CountdownTask implements Runnable {

        @Override
        public void run() {
            // Decrements before displaying, so a countdown of 90 shows 89 on its first tick; once
            // the value drops to 0 or below the text is hidden and no further tick is posted.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(TimeFormatUtil.formatDuration(countdownSeconds));
                countdownText.postDelayed(this, 1000);
            } else {
                countdownText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示只能参与一次抽奖的提示弹窗
     */
    private void showOnlyOneTimeTips() {
        if (!isActive()) {
            return;
        }
        FirstRechargeLotteryDialog dialog = new FirstRechargeLotteryDialog();
        // Confirm only dismisses the dialog; the user stays on the wheel screen.
        dialog.show(getSupportFragmentManager(), ResourceUtils.getString(R.string.wastor_lottery_only_one_time_tips), ResourceUtils.getString(R.string.wastor_cancel), true, ResourceUtils.getString(R.string.wastor_i_know), new FirstRechargeLotteryDialog.Callback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 播放获取礼物的动画
     */
    private void playRevealAnimation() {
        // Drives a 0 to 1 scale over 320 ms after a one-second delay, applied to both the gift
        // panel and the light image in the update listener below.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(320);
        animator.setStartDelay(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The reveal views are made visible here, not in advance, so they appear together
                // with the scale-up.
                getGiftDialog.setVisibility(View.VISIBLE);
                getGiftLayout.setVisibility(View.VISIBLE);
                lightEffectImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the scale-up finishes the light turns a full circle every 8 seconds with
                // no end; it keeps running until onDestroy cancels lightAnimator.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lightEffectImage, "rotation", 0f, 360f);
                objectAnimator.setDuration(8000);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                lightAnimator = objectAnimator;
                objectAnimator.start();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getGiftLayout.setScaleX(value);
                getGiftLayout.setScaleY(value);
                lightEffectImage.setScaleX(value);
                lightEffectImage.setScaleY(value);
            }
        });
        animator.start();
    }

    /**
     * 转盘抽奖
     */
    private void requestLottery() {
        // The loading dialog is dismissed on both the success and the failure path of this
        // request.
        LoadingDialog.show(this);
        HttpClient.request(ApiRequests.buildRequestParams("Action/ChargeGiftBag.turntableLotteryDraw"), new ResponseParser() {
            public void handleResponse(int requestId, ApiEnvelope<LotteryPrize> response, int sequence, Object extra) {
                LoadingDialog.dismiss();
                if (response.isSuccess()) {
                    // Stored before spinTo so onSpinEnd can fill the gift image and count from it.
                    selectedPrize = response.data;
                    // The wheel stops on the position chosen by the server; the end of the spin
                    // comes back through the listener set in initViews.
                    rotateView.spinTo(response.data.getPosition());
                    animDrawable.start();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, int requestTag, Object extra) {
                LoadingDialog.dismiss();
                // Error 10500 shows the server message as a toast when recharge is hidden in the
                // app, and the recharge prompt otherwise; codes other than 10500 and 10502 are
                // ignored.
                if (errorCode == 10500) {
                    if (WastorApplication.isRechargeHidden()) {
                        AppToast.showToast(WastorApplication.getInstance(), errorMessage);
                    } else {
                        showRechargeTipsDialog();
                    }
                } else if (errorCode == 10502) {//抽奖次数已用完
                    showOnlyOneTimeTips();
                }
            }

            @Override
            public void onSuccess(int requestId, Object result, int sequence, Object extra) {
                // A raw cast to ApiEnvelope, and the element type is not checked here.
                handleResponse(requestId, (ApiEnvelope) result, sequence, extra);
            }
        });
    }

    /**
     * 获取转盘信息
     */
    private void loadWheelInfo() {
        HashMap<String, Object> params;
        // Only a first-draw bag of type 4 uses the first-draw params. Everyone else, including no
        // first-draw offer, uses the plain gift-box params.
        if (FirstDrawManager.firstDrawInfo != null && FirstDrawManager.firstDrawInfo.drawBag != null && FirstDrawManager.firstDrawInfo.drawBag.getBagType() == 4) {
            params = FirstChargeParams.buildFirstDrawParams(4);
        } else {
            params = FirstChargeParams.buildGiftBoxParams(4);
        }
        HttpClient.request(params, new ResponseParser() {
            public void handleResponse(int requestId, ApiEnvelope<PrizeData> response, int sequence, Object extra) {
                if (response.isSuccess()) {
                    // Stores the server countdown and posts the tick at once, so the first
                    // decrement happens immediately rather than after one second.
                    long countdownSeconds = response.data.getCountdown();
                    WastorPayFortuneActivity.this.countdownSeconds = countdownSeconds;
                    countdownText.post(countdownTask);
                    String tips = ResourceUtils.getString(R.string.wastor_charge_golds_tips);
                    // The tips string resource is filled with the gold amount and 1, then parsed
                    // as HTML so its img tag becomes an ImageSpan handled below.
                    tips = StringFormatter.format(tips, response.data.getGoldAmount(), 1);
                    SpannableStringBuilder tipsSpan = SpannableStringBuilder.valueOf(Html.fromHtml(tips));
                    // Replace the "gold" image placeholder with the gold icon
                    ImageSpan[] spans = tipsSpan.getSpans(0, tipsSpan.length(), ImageSpan.class);
                    if (spans != null) {
                        for (ImageSpan span : spans) {
                            int spanStart = tipsSpan.getSpanStart(span);
                            int spanEnd = tipsSpan.getSpanEnd(span);
                            // Only spans whose source is "gold", in any case, are swapped for a 14
                            // dp gold drawable; other image spans stay as parsed.
                            if ("gold".equalsIgnoreCase(span.getSource())) {
                                tipsSpan.replace(spanStart, spanEnd, ImageSpans.createSpan(R.drawable.wastor_gold, DensityUtils.dp2px(14.0F), DensityUtils.dp2px(14.0F), R.drawable.wastor_gold));
                                tipsSpan.removeSpan(span);
                            }
                        }
                    }
                    rechargeTipsText.setText(tipsSpan);

                    // The draw-count string is parsed with SaxTagFilter as the tag handler, so
                    // tags that Html does not know itself are passed to it.
                    countText.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_wheel_fortune_count), response.data.getDrawCount()), null, new SaxTagFilter()));
                    prizes = response.data.getPrizes();
                    // With a null or empty prize list the wheel keeps whatever data it already
                    // had.
                    if (prizes != null && prizes.size() > 0) {
                        List<String> prizeIds = new ArrayList<>();
                        List<String> prizeUrls = new ArrayList<>();
                        // Builds two lists in the same order as prizes: each prize's image, and a
                        // label that is "x" plus the count when the count is above 1 (count 3
                        // gives "x3") and the prize name otherwise.
                        for (int i = 0; i < prizes.size(); i++) {
                            if (prizes.get(i).getCount() > 1) {
                                prizeUrls.add("x" + prizes.get(i).getCount());
                            } else {
                                prizeUrls.add(prizes.get(i).getName());
                            }
                            prizeIds.add(prizes.get(i).getImage());
                        }
                        // Index i of both lists describes prize i, so the two lists must stay the
                        // same length and order.
                        rotateView.setData(prizeIds, prizeUrls);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, int requestTag, Object extra) {

            }

            @Override
            public void onSuccess(int requestId, Object result, int sequence, Object extra) {
                handleResponse(requestId, (ApiEnvelope) result, sequence, extra);
            }
        });
    }

    /**
     * 获得幸运儿
     */
    private void loadDrawRecords() {
        HttpClient.request(ApiRequests.buildRequestParams("Action/ChargeGiftBag.getTurntableLotteryDrawRecord"), new ResponseParser() {
            public void handleResponse(int requestId, ApiEnvelope<DrawRecords> response, int sequence, Object extra) {
                // The marquee only starts when there is at least one record; otherwise it is left
                // unchanged.
                if (response.isSuccess() && response.data != null && response.data.records != null && response.data.records.size() > 0) {
                    List<SpannableStringBuilder> strings = new ArrayList<>();
                    for (int i = 0; i < response.data.records.size(); i++) {
                        // Each record is prefixed with an img tag whose source is "post" and two
                        // spaces, so after HTML parsing the line begins with an image span that
                        // the loop below swaps for a 9 dp icon.
                        SpannableStringBuilder recordSpan = SpannableStringBuilder.valueOf(Html.fromHtml("<img src=post>" + "  " + response.data.records.get(i)));
                        // The builder is added before its span is replaced; the later edits still
                        // show because the list holds the same object.
                        strings.add(recordSpan);
                        // Replace the "post" image placeholder with the post icon
                        ImageSpan[] spans = recordSpan.getSpans(0, recordSpan.length(), ImageSpan.class);
                        if (spans != null) {
                            for (ImageSpan span : spans) {
                                int spanStart = recordSpan.getSpanStart(span);
                                int spanEnd = recordSpan.getSpanEnd(span);
                                if ("post".equalsIgnoreCase(span.getSource())) {
                                    recordSpan.replace(spanStart, spanEnd, ImageSpans.createSpan(R.drawable.wastor_post, DensityUtils.dp2px(9.0F), DensityUtils.dp2px(9.0F), R.drawable.wastor_gold));
                                    recordSpan.removeSpan(span);
                                }
                            }
                        }
                    }
                    luckyMarquee.startWithList(strings);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, int requestTag, Object extra) {

            }

            @Override
            public void onSuccess(int requestId, Object result, int sequence, Object extra) {
                handleResponse(requestId, (ApiEnvelope) result, sequence, extra);
            }
        });
    }

    /**
     * 充值提示弹窗
     */
    private void showRechargeTipsDialog() {
        if (!isActive()) {
            return;
        }
        WastorFirstRechargeLotteryDialog dialog = new WastorFirstRechargeLotteryDialog();
        dialog.show(getSupportFragmentManager(), ResourceUtils.getString(R.string.wastor_lottery_go_to_recharge_tips), ResourceUtils.getString(R.string.wastor_i_know), new WastorFirstRechargeLotteryDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The activity finishes before navigating, so the wheel screen is not left behind
                // the page that opens next.
                dialog.dismiss();
                finish();
                // True opens WastorConstants.payUrl; false, which includes every launch through
                // start2, opens the wallet.
                if (isBottom) {
                    ActivityNavigator.openUrl(WastorPayFortuneActivity.this, WastorConstants.payUrl);
                } else {
                    ActivityNavigator.openWallet(WastorPayFortuneActivity.this);
                }
            }
        });
    }

    /**
     * Binds views, sets texts and backgrounds, and wires the click and spin listeners; it must run
     * before loadWheelInfo and loadDrawRecords because their callbacks write into the fields set
     * here.
     */
    private void initViews() {
        ImageView iv = findViewById(R.id.wastor_iv_bg);
        ImageLoader.getInstance().load(R.drawable.wastor_wheel_fortune_bg, iv);

        RelativeLayout wheelFortuneLayout = findViewById(R.id.wastor_rl_wheel_fortune);

        rechargeTipsText = findViewById(R.id.wastor_tv_recharge_tips);

        animImage = findViewById(R.id.wastor_iv_anim);
        animImage.setImageResource(R.drawable.wastor_wheel_fortune_anim);
        animDrawable = (AnimationDrawable) animImage.getDrawable();

        TextView title = findViewById(R.id.wastor_tv_title);
        title.setText(ResourceUtils.getString(R.string.wastor_wheel_fortune_title));

        ImageView closeIcon = findViewById(R.id.wastor_iv_close);
        closeIcon.setOnClickListener(this);

        LinearLayout dialogBG = findViewById(R.id.wastor_rrl);
        dialogBG.setBackgroundResource(R.drawable.wastor_wheel_fortune_dialog_bg);

        TextView tipsText = findViewById(R.id.wastor_tv_tips);
        tipsText.setText(ResourceUtils.getString(R.string.wastor_wheel_fortune_tips));

        luckyMarquee = findViewById(R.id.wastor_tv_luckyer);

        RelativeLayout rotateLayout = findViewById(R.id.wastor_rotateLayout);
        rotateLayout.setBackgroundResource(R.drawable.wastor_wheel_fortune_view_bg);

        rotateView = findViewById(R.id.wastor_rotateView);
        rotateView.setListener(new WastorRotateView.OnRotateListener() {

            @Override
            public void onSpinEnd(int position) {
                animDrawable.stop();
                //展示抽中奖品动画

                playRevealAnimation();

                ImageLoader.getInstance().load(selectedPrize.getImage(), giftImage);
                giftNumText.setText(StringFormatter.format("x%s", selectedPrize.getCount()));
            }
        });

        countText = findViewById(R.id.wastor_tv_count);

        lotteryButton = findViewById(R.id.wastor_tv_lottery);
        lotteryButton.setText(ResourceUtils.getString(R.string.wastor_lottery_now));
        lotteryButton.setOnClickListener(this);

        countdownText = findViewById(R.id.wastor_tv_countdown);

        TextView actTipsText = findViewById(R.id.wastor_tv_act_tips);
        actTipsText.setText(ResourceUtils.getString(R.string.wastor_act_tips));

        getGiftDialog = findViewById(R.id.wastor_rl_get_gift_dialog);
        getGiftLayout = findViewById(R.id.wastor_rl_get_gift);

        TextView getGiftTitle = findViewById(R.id.wastor_tv_get_gift_title);
        getGiftTitle.setText(ResourceUtils.getString(R.string.wastor_congratulation));

        giftImage = findViewById(R.id.wastor_iv_gift);
        giftNumText = findViewById(R.id.wastor_tv_gift_num);

        getButton = findViewById(R.id.wastor_tv_get);
        getButton.setOnClickListener(this);
        getButton.setText(ResourceUtils.getString(R.string.wastor_happy_to_accept));

        //光圈
        lightEffectImage = findViewById(R.id.wastor_iv_light_effect);
        ImageLoader.getInstance().load(R.drawable.wastor_light_effect, lightEffectImage);
        // Makes the light image a square whose side is the screen height, and pulls both
        // horizontal margins in by half the height minus width so it stays centred; with height
        // 2000 and width 1000 px each margin is -500.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) lightEffectImage.getLayoutParams();
        params1.width = params1.height = DensityUtils.getScreenHeight();
        params1.setMarginStart(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);
        params1.setMarginEnd(-(DensityUtils.getScreenHeight() - DensityUtils.getScreenWidth()) / 2);
    }

    /**
     * Launches without the "isBottom" extra, so the screen reads false.
     */
    public static void start2(Context context) {
        Intent intent = new Intent(context, WastorPayFortuneActivity.class);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    public static void startWithBottom(boolean isBottom, Context context) {
        Intent intent = new Intent(context, WastorPayFortuneActivity.class);
        intent.putExtra("isBottom", isBottom);
        ActivityNavigator.startActivitySafely(context, intent);
    }

    @Override
    public void onClick(View v) {
        // The close icon and the accept button in the prize panel both just finish the screen; the
        // lottery button sends a new draw request on each tap.
        if (v.getId() == R.id.wastor_iv_close || v.getId() == R.id.wastor_tv_get) {
            finish();
        } else if (v.getId() == R.id.wastor_tv_lottery) {
            requestLottery();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_dialog_fragment_wheel_for_fortune);

        // Defaults to false when the extra is absent.
        isBottom = getIntent().getBooleanExtra("isBottom", false);

        initViews();

        loadWheelInfo();

        loadDrawRecords();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps a single tick chain when the screen is restarted; ticking resumes
        // after one second only if time remains.
        countdownText.removeCallbacks(countdownTask);
        if (countdownSeconds > 0) {
            countdownText.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        //删除延时任务
        countdownText.removeCallbacks(countdownTask);
        // The current user is refreshed each time the screen stops, passing null.
        UserInfoManager.getInstance().refreshCurrentUser(null);
    }

    @Override
    public void onDestroy() {
        // lightAnimator stays null until a prize reveal has finished its scale-up, hence the
        // check.
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
        super.onDestroy();
    }
}
