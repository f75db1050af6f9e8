/*
 * Shows a courting card as a dialog fragment and turns the user's answer into a server request.
 * showCard stores the ids, type, image URLs and text, then shows the fragment. onCreateView
 * inflates the layout, and onViewCreated calls bindViews, which reads those fields, plays an
 * opening animation before revealing the card, and wires the buttons. Holding the accept button
 * for three seconds without drifting more than 100 pixels sends type 1, and confirming in the
 * refuse dialog sends type 3. Both go through requestCourting, which reports the parsed outcome to
 * the listener, while the touch listener and the delayed task share the coordinate fields.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.miller.parties.R;
import com.opensource.svgaplayer.SVGACallback;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/*
 * CourtingCardDialog
 */
public class CourtingCardDialog extends WastorBaseDialogFragment implements View.OnClickListener {


/** Gets the answer's type and whether the server took it. */
public interface CourtingListener {
    /**
     * Called only after an HTTP 200 response. type is the value passed to requestCourting (1 from
     * the long press, 3 from the refuse confirmation), and isOk is false when the body did not
     * parse, the envelope was not a success, or is_ok was not 1.
     */
    void chooseCourting(int type, boolean isOk);
}

/**
 * Set by showCard; requestCourting reads it through getListener after a 200 response, so it must
 * be non-null by then.
 */
public CourtingListener listener;

@O20OptimizationData
public transient int reservedInt;
@O20OptimizationData
public transient float reservedFloat;

//!!!!!!!!!!!!!!!!! view
public WastorSqSvgaImageView courtingSvga;
/**
 * The press-and-hold target; its selected state is set on ACTION_DOWN and cleared on release or
 * when the long-press request fires.
 */
public ImageView acceptView;
/**
 * Made visible only when the opening animation finishes, through the SVGA callback registered in
 * bindViews.
 */
public LinearLayout cardLayout;
/**
 * Plays a single pass when the card is bound, then hides itself in its onFinished callback.
 */
public WastorSqSvgaImageView openCardSvga;
public WastorRoundImageView avatarView;
public ImageView ringView;
public TextView refuseView;
//!!!!!!!!!!!!!!! data
public String avatarUrl;
/**
 * These and avatarUrl are set by showCard before the fragment is shown and are read once in
 * bindViews, so changing them afterwards does not refresh the views.
 */
public String ringUrl;
public String descriptionText;

//!!!!!!!!!!!!!!!! checked durin long click
public int lastX, lastY;
/**
 * Touch position at ACTION_DOWN, in the accept view's own coordinates; lastX and lastY are
 * overwritten on every event, so the long-press task compares the two pairs to measure drift.
 */
public int downX, downY;

/**
 * targetId and myId are forwarded unchanged to the server request; courtingType only decides
 * whether the ring flash view is visible, with 1 showing it.
 */
public int targetId, courtingType, myId;

// 供内部类使用的访问方法
public static int getLastX(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.lastX;
}

/**
 * Like the other static accessors here, used by the anonymous listeners; setters store the value
 * and return it, which lets ACTION_DOWN copy the last position straight into the down position.
 */
public static int setLastX(CourtingCardDialog dialog, int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    dialog.lastX = value;
    return value;
}

public static int getDownX(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.downX;
}

public static LinearLayout getCardLayout(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.cardLayout;
}

public static int setDownX(CourtingCardDialog dialog, int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    dialog.downX = value;
    return value;
}

public static WastorSqSvgaImageView getOpenCardSvga(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.openCardSvga;
}

public static int getLastY(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.lastY;
}

public static int setLastY(CourtingCardDialog dialog, int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    dialog.lastY = value;
    return value;
}

public static int getDownY(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.downY;
}

public static int setDownY(CourtingCardDialog dialog, int value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    dialog.downY = value;
    return value;
}

public static ImageView getAcceptView(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.acceptView;
}

public static int getTargetId(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.targetId;
}

public static int getMyId(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.myId;
}

public static CourtingListener getListener(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.listener;
}

/**
 * Returns the single final Runnable instance; postDelayed and removeCallbacks must receive this
 * same object for the cancel on ACTION_UP to match the pending post.
 */
public static Runnable getLongPressTask(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.longPressTask;
}

public static WastorSqSvgaImageView getCourtingSvga(CourtingCardDialog dialog) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return dialog.courtingSvga;
}

/**
 * Close dismisses the dialog without sending anything; refuse only opens a confirmation, so no
 * request goes out until the user confirms there. Ids not listed do nothing.
 */
@Override
public void onClick(View v) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    switch (v.getId()) {
        case R.id.wastor_iv_close:
            dismiss();
            break;
        case R.id.wastor_tv_refuse:
            showRefuseDialog();   // 弹出拒绝弹窗（及后续操作）
            break;
    }
}

// 确认拒绝时以 type 3 调用 requestCourting
public ConfirmDialog refuseDialog;

/**
 * Builds the confirmation once and reuses it on later clicks, so only the first call sets its
 * message and buttons.
 */
private void showRefuseDialog() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (refuseDialog == null) {
        refuseDialog = new ConfirmDialog(getContext());
        refuseDialog.getWindow().setType(1);
        refuseDialog.setMessage(ResourceUtils.getString(R.string.wastor_courting_refuse_confirm_text));
        refuseDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_refuse_courting), new DialogButtonListener() {
            @O20OptimizationData
            public transient long reservedLong;
            @O20OptimizationData
            public transient int reservedInt;
            @O20OptimizationData
            public transient float reservedFloat;

            @O20OptimizationData
            public float reservedRatio(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int reservedIndex(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float reservedScale() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onButtonClick(DialogHandle dialogHandle, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                CourtingCardDialog dialog = CourtingCardDialog.this;
                // Refusal is sent as type 3 with the same ids that the accept path uses.
                dialog.requestCourting(CourtingCardDialog.getTargetId(dialog), CourtingCardDialog.getMyId(dialog), 3);
            }
        });
        refuseDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_think), new DialogButtonListener() {
            @O20OptimizationData
            public transient char reservedChar;
            @O20OptimizationData
            public transient long reservedLong;

            @O20OptimizationData
            public float reservedScale() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float reservedRatio(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onButtonClick(DialogHandle dialogHandle, int which) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Backing out only closes the confirmation; the card stays open and no request is
                // sent.
                dialogHandle.dismiss();
            }
        });
    }
    refuseDialog.show();
}

@O20OptimizationData
public int reservedCount() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}

@O20OptimizationData
public float reservedRatio(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
}

// 请求服务器处理，成功后把结果交给 listener
public void requestCourting(int targetId, int myId, int type) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The loading indicator stays up until handleResponse dismisses it at its start, whichever
    // branch follows.
    LoadingDialog.show(getActivity());
    // The reply arrives through onResponse below, which casts the body to String and passes
    // everything to handleResponse.
    HttpClient.request(WastorConstants.indexPhpUrl, ((ApiRequests.CoupleApi) null).onAnswerCouple(targetId, myId, type), new HttpClient.Callback() {
        @O20OptimizationData
        public transient char reservedChar;
        @O20OptimizationData
        public transient long reservedLong;

        @O20OptimizationData
        public void reservedHook(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void reservedReset(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public void handleResponse(int code, String body, int requestCode, Object extra) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            LoadingDialog.dismiss();
            CourtingCardDialog dialog = CourtingCardDialog.this;
            // Only HTTP 200 reaches the listener; any other code shows an error toast and the
            // listener is not called.
            if (code == 200) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
                // a HashMap<String, Integer> for the envelope's data.
                ApiEnvelope<HashMap<String, Integer>> apiResponse = (ApiEnvelope) GsonHolder.fromJson(body, new TypeToken<ApiEnvelope<HashMap<String, Integer>>>() {
                    @O20OptimizationData
                    public transient long reservedLong;
                    @O20OptimizationData
                    public transient int reservedInt;
                    @O20OptimizationData
                    public transient float reservedFloat;

                    @O20OptimizationData
                    public void reservedReset() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public void reservedHook(int value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public void reservedNotify(float first, float second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }
                }.getType());
                CourtingListener courtingListener = CourtingCardDialog.getListener(dialog);
                // Example: a successful envelope with data is_ok 1 gives isOk true; with is_ok 0,
                // or an envelope that is not a success, the listener still runs but receives
                // false.
                boolean isOk = apiResponse != null && apiResponse.isSuccess() && apiResponse.data.get("is_ok") == 1;
                courtingListener.chooseCourting(type, isOk);
            } else {
                AppToast.show(dialog.getActivity(), ResourceUtils.getString(R.string.wastor_deal_error));
            }
        }

        @Override
        public void onResponse(int code, Object body, int requestCode, Object extra) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            handleResponse(code, (String) body, requestCode, extra);
        }
    });
}

// 按住 3 秒后执行：手指移动不超过 100 像素时以 type 1 发起请求
public final Runnable longPressTask = new Runnable() {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    @O20OptimizationData
    public int reservedIndex(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float reservedScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void reservedHook(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CourtingCardDialog dialog = CourtingCardDialog.this;
        // Example: down at (40, 50) and last at (130, 170) give deltaX 90 and deltaY 120; the Y
        // drift exceeds 100, so nothing is sent and the task is not posted again.
        int deltaX = Math.abs(CourtingCardDialog.getLastX(dialog) - CourtingCardDialog.getDownX(dialog));
        int deltaY = Math.abs(CourtingCardDialog.getLastY(dialog) - CourtingCardDialog.getDownY(dialog));
        if (deltaX <= 100 && deltaY <= 100) {
            // Clearing selection ends the pressed look as the request starts; this task does not
            // stop the hold animation.
            CourtingCardDialog.getAcceptView(dialog).setSelected(false);
            dialog.requestCourting(CourtingCardDialog.getTargetId(dialog), CourtingCardDialog.getMyId(dialog), 1);
        }
    }
};

/**
 * Must run after showCard has filled the data fields, since it reads courtingType, avatarUrl,
 * ringUrl and descriptionText once; onViewCreated calls it.
 */
private void bindViews(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // 按住接受按钮时播放的动画
    courtingSvga = rootView.findViewById(R.id.wastor_svga_courting);
    // One loop, so the hold animation plays a single pass each time ACTION_DOWN starts it.
    courtingSvga.setLoops(1);
    courtingSvga.loadAsset("wastor_svga/wastor_cp/wastor_agree_courting.svga");

    // 接受按钮
    acceptView = rootView.findViewById(R.id.wastor_iv_accept);
    acceptView.setOnTouchListener(new View.OnTouchListener() {
        @O20OptimizationData
        public transient float reservedFloat;
        @O20OptimizationData
        public transient char reservedChar;
        @O20OptimizationData
        public transient long reservedLong;

        @O20OptimizationData
        public float reservedScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long reservedStamp(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long reservedDuration(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            CourtingCardDialog dialog = CourtingCardDialog.this;
            // Every event, moves included, updates the last position, which is how the delayed
            // task learns how far the finger drifted.
            CourtingCardDialog.setLastX(dialog, (int) event.getX());
            CourtingCardDialog.setLastY(dialog, (int) event.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:  // 从按下动作开始
                    // The down position copies the just-stored last position, so drift is measured
                    // from this point.
                    CourtingCardDialog.setDownX(dialog, CourtingCardDialog.getLastX(dialog));
                    CourtingCardDialog.setDownY(dialog, CourtingCardDialog.getLastY(dialog));
                    // The delay is 3000 ms; if ACTION_UP arrives first, removeCallbacks below
                    // cancels the pending task.
                    v.postDelayed(CourtingCardDialog.getLongPressTask(dialog), 3000); // 3 秒后执行长按任务
                    v.setSelected(true);
                    CourtingCardDialog.getCourtingSvga(dialog).setVisibility(View.VISIBLE);
                    CourtingCardDialog.getCourtingSvga(dialog).startAnimation();
                    // Returning true claims the gesture, so this listener keeps receiving the
                    // later MOVE and UP events for the view.
                    return true;

                case MotionEvent.ACTION_UP:  // 到达结束动作
                    v.setSelected(false);
                    CourtingCardDialog.getCourtingSvga(dialog).stopAnimation();
                    CourtingCardDialog.getCourtingSvga(dialog).setVisibility(View.GONE);
                    // 松手时取消尚未执行的长按任务
                    v.removeCallbacks(CourtingCardDialog.getLongPressTask(dialog));
                    break;
            }
            // Other actions return false after updating the position, so the view's own touch
            // handling still runs.
            return false;
        }
    });

    WastorSqSvgaImageView iv1 = rootView.findViewById(R.id.wastor_iv_ring_flash);
    // INVISIBLE rather than GONE keeps the ring flash's space in the layout when courtingType is
    // not 1.
    iv1.setVisibility(courtingType == 1 ? View.VISIBLE : View.INVISIBLE);

    // 背景
    cardLayout = rootView.findViewById(R.id.wastor_ll_card);
    cardLayout.setBackgroundResource(R.drawable.wastor_courting_card_bg);

    // 开启卡片
    openCardSvga = rootView.findViewById(R.id.wastor_svga_open_card);
    openCardSvga.setLoops(1);
    openCardSvga.loadAsset("wastor_svga/wastor_cp/wastor_courting.svga");
    // Only onFinished acts: with loops at 1 it fires after one pass and swaps the animation for
    // the card.
    openCardSvga.setCallback(new SVGACallback() {
        @O20OptimizationData
        public transient int reservedInt;
        @O20OptimizationData
        public transient float reservedFloat;

        @O20OptimizationData
        public long reservedDuration(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int reservedCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void onStep(int frame, double percentage) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void onPause() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void onRepeat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void onFinished() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            CourtingCardDialog dialog = CourtingCardDialog.this;
            CourtingCardDialog.getCardLayout(dialog).setVisibility(View.VISIBLE);
            CourtingCardDialog.getOpenCardSvga(dialog).setVisibility(View.GONE);
        }
    });

    // The opening animation starts only when the card layout is not already visible, so a visible
    // card skips it.
    if (cardLayout.getVisibility() != View.VISIBLE) {
        openCardSvga.setVisibility(View.VISIBLE);
        openCardSvga.startAnimation();
    }

    // 卡片上方
    avatarView = (WastorRoundImageView) CommonUtils.bindTextAndView(R.string.wastor_courting_title,
        rootView.findViewById(R.id.wastor_tv_title), rootView, R.id.wastor_riv_user_avater);
    ImageLoader.getInstance().load(avatarUrl, avatarView);  // 加载头像

    ringView = (ImageView) rootView.findViewById(R.id.wastor_iv_ring);  // 戒指
    ImageLoader.getInstance().load(ringUrl, ringView);   // 加载戒指图片

    ImageView diamondView = rootView.findViewById(R.id.wastor_iv_ring_icon);

    // 卡片中部
    ((TextView) CommonUtils.bindTextAndView(R.string.wastor_courting_des, rootView.findViewById(R.id.wastor_tv_des),
        rootView, R.id.wastor_tv_text)).setText(descriptionText);

    // 卡片拒绝/接受按钮
    refuseView = rootView.findViewById(R.id.wastor_tv_refuse);
    // Tapping refuse goes through onClick to the confirmation dialog.
    refuseView.setOnClickListener(this);

    TextView acceptTv = (TextView) CommonUtils.bindTextAndView(R.string.wastor_refuse_courting,
        refuseView, rootView, R.id.wastor_tv_accept);
    ImageView closeIv = (ImageView) CommonUtils.bindTextAndView(R.string.wastor_accept_courting,
        acceptTv, rootView, R.id.wastor_iv_close);
    closeIv.setOnClickListener(this);
}

/**
 * Entry point: stores everything bindViews needs before super.show, because the fragment manager
 * creates the view later and bindViews reads these fields then.
 */
public void showCard(int targetId, int myId, int courtingType, String avatarUrl,
    String ringUrl, String desc, CourtingListener listener, androidx.fragment.app.FragmentManager manager) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    this.targetId = targetId;
    this.courtingType = courtingType;
    this.avatarUrl = avatarUrl;
    this.ringUrl = ringUrl;
    this.descriptionText = desc;
    this.listener = listener;
    this.myId = myId;
    super.show(manager, "");
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // attachToRoot is false so the fragment machinery adds the view to the container itself.
    return inflater.inflate(R.layout.wastor_dialog_fragment_courting_card, container, false);
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    super.onViewCreated(view, savedInstanceState);
    // super runs first, then bindViews, which depends on the fields set in showCard.
    bindViews(view);
}



}
