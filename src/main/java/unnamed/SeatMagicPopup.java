/*
 * Shows a floating bubble at an anchor view for an active seat magic, with the gift name, the
 * giving user's avatar and nickname, and a countdown of the remaining time. The constructor
 * inflates and styles the layout once, and showMagic fills it for each MagicInfo. It then restarts
 * a one-second CountDownTimer and places the popup centred on the anchor's horizontal middle, kept
 * inside the screen edges, with the triangle moved under that middle. The countdown finishing, a
 * tap on the user row and dismissTask all close it through dismiss.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 座位魔法 浮窗
 */
public final class SeatMagicPopup {
    /**
     * Smallest gap kept between the popup and the left or right screen edge when it is positioned.
     */
    public static final int edgeMargin = DensityUtils.dp(14);

    public final BasePopupWindow popup;
    public final TextView timeView;
    public final View contentView;
    public final ImageView triangleView;
    /**
     * Also used by showPopupAt to centre the triangle on the anchor, so it must match the width
     * given to the triangle's layout params and drawable.
     */
    public final int triangleWidth = DensityUtils.dp(20);

    public final TextView nameView;
    public final CircleImageView avatarView;
    public final TextView userNameView;
    public final View userInfoView;

    /**
     * At most one countdown is live; it is replaced in showMagic and cleared on any dismissal.
     */
    public CountDownTimer timer;

    public SeatMagicPopup(Activity activity) {
        popup = new BasePopupWindow(activity);
        popup.setTouchable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setAnimationStyle(0);

        contentView = activity.getLayoutInflater().inflate(R.layout.wastor_kroom_layout_seat_magic_popu, null);

        triangleView = contentView.findViewById(R.id.wastor_ivTriangle);

        {
            // 膜法气泡 倒三角
            int triangleHeight = DensityUtils.dp(8.67f);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
            params.width = triangleWidth;
            params.height = triangleHeight;
            triangleView.setLayoutParams(params);
            triangleView.setImageDrawable(new TriangleDrawable(triangleWidth, triangleHeight, ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black_80), 1));
        }

        nameView = contentView.findViewById(R.id.wastor_tvMagicName);

        TextView magicDescView = contentView.findViewById(R.id.wastor_tvMagicDesc);
        magicDescView.setText(ResourceUtils.getString(R.string.wastor_magic));
        {
            ViewStyler.Companion.of(magicDescView).buildDrawable(new int[]{Color.parseColor("#FF22F0"), Color.parseColor("#8766FF")}, GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.dp(8), 0, 0);
        }

        timeView = contentView.findViewById(R.id.wastor_tvMagicTime);

        avatarView = contentView.findViewById(R.id.wastor_ivAvatar);
        userNameView = contentView.findViewById(R.id.wastor_tvUser);
        View magicLayoutView = contentView.findViewById(R.id.wastor_llMagic);

        userInfoView = contentView.findViewById(R.id.wastor_userInfoLayout);
        // The tag holds the user id set by showMagic, so a tap before any magic has been shown
        // does nothing.
        userInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = userInfoView.getTag();
                if (tag != null && tag instanceof Integer) {
                    int target = (int) tag;
                    WastorUserInfoDetailsActivity.launchUserInfo(activity, target);
                    dismiss();
                }
            }
        });

        {
            ViewStyler.Companion.of(magicLayoutView).setSolid(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black_80), DensityUtils.dp(10));
        }

        popup.setContentView(contentView);

        // Installs a background drawable so the PopupWindow has one.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal that does not go through dismiss(), such as popup.dismiss() called directly,
        // still stops the countdown and the pending auto-dismiss here.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CountDownTimer t = timer;
                if (t != null) {
                    t.cancel();
                    timer = null;
                }
                MainThreadPoster.removeFromMain(dismissTask);
            }
        });
    }

    public void showMagic(MagicInfo info, View anchor) {
        // Magic no longer active is never shown.
        if (info == null || anchor == null || !info.active) {
            return;
        }
        // Any exception, such as a null gift or giver, ends the call without showing
        // anything.
        try {
            nameView.setText(info.gift.getName());
            // The user who gave the magic.
            MicSlot user = info.fromUser;

            userNameView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_num_give_away), user.getNickname()));

            // Read back by the user row's click listener to open that user's details.
            userInfoView.setTag(user.getUserId());

            ImageLoader.getInstance().load(user.avatar, avatarView);

            // Cancels any countdown from an earlier magic so two timers never write to timeView.
            CountDownTimer t = timer;
            if (t != null) {
                t.cancel();
                timer = null;
            }

            // info.endTime must be on the SystemClock.elapsedRealtime clock. The text is filled at
            // once because CountDownTimer's first onTick comes only after start.
            timeView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_remaining_time_num), TimeFormatUtil.formatDurationClock(info.endTime - SystemClock.elapsedRealtime())));
            //倒计时 一秒回调一次
            timer = new CountDownTimer(info.endTime - SystemClock.elapsedRealtime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_remaining_time_num), TimeFormatUtil.formatDurationClock(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    timeView.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_remaining_time_num), TimeFormatUtil.formatDurationClock(0)));
                    dismiss();
                }
            };
            timer.start();

            // A zero width means the anchor has not been laid out yet, so its position and size
            // would be wrong. Showing waits for a layout pass that gives it a height, and the
            // listener then removes itself so it shows only once.
            if (anchor.getWidth() <= 0) {
                DensityUtils.addOnGlobalLayoutListener(anchor, new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (anchor.getHeight() <= 0) {
                            return;
                        }
                        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showPopupAt(anchor);
                    }
                });
            } else {
                showPopupAt(anchor);
            }

        } catch (Exception e) {
        }
    }

    private void showPopupAt(View target) {
        try {
            int[] w = new int[2];
            target.getLocationInWindow(w);
            // The anchor's centre in window coordinates, which the popup's left edge and top are
            // aligned to.
            int targetX = w[0] + target.getWidth() / 2;
            int targetY = w[1] + target.getHeight() / 2;

            // Measuring with UNSPECIFIED gives the content's natural width before the popup has
            // been shown and laid out.
            measureView(contentView);
            int w1 = contentView.getMeasuredWidth();

            int w2 = w1 / 2;
            int displayW = DensityUtils.getScreenWidth();
            // With edgeMargin 42 px, screen width 1080 and popup width 400 (w2 200): targetX 100
            // is too close to the left, so popX stays 42. For targetX 1000, 1000 + 200 + 42 is
            // over 1080, so popX is 1080 - 42 - 400 = 638. For targetX 540, popX is 340.
            int popX = edgeMargin;
            if (w2 + edgeMargin <= targetX) {
                if (targetX + w2 + edgeMargin > displayW) {
                    popX = displayW - edgeMargin - w1;
                } else {
                    popX = targetX - w2;
                }
            }
            ViewGroup.MarginLayoutParams triangleIvParams = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
            boolean isRtl = StringFormatter.isRtl();
            int width = triangleWidth;
            // Puts the triangle's middle at targetX. With triangleWidth 60, popX 42 and targetX
            // 100, LTR gives 100 - 42 - 30 = 28. RTL measures from the opposite edge, giving 400 -
            // (58 + 30) = 312.
            triangleIvParams.setMarginStart(isRtl ? w1 - (targetX - popX + width / 2) : targetX - popX - width / 2);
            triangleView.setLayoutParams(triangleIvParams);

            popup.showAtLocation(target, Gravity.NO_GRAVITY, popX, targetY);
            // Each show restarts the 5000 auto-dismiss delay, so an earlier pending task cannot
            // close a fresh popup early.
            MainThreadPoster.removeFromMain(dismissTask);
            MainThreadPoster.postDelayedOnMain(dismissTask, 5000);
        } catch (Exception e) {
        }
    }

    private void measureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        // Done here as well because the dismiss listener runs only when the popup was actually
        // showing.
        CountDownTimer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
        MainThreadPoster.removeFromMain(dismissTask);
    }

    /**
     * Instance field initialisers run before the constructor body, so this is already set when the
     * dismiss listener refers to it.
     */
    public final Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };
}
