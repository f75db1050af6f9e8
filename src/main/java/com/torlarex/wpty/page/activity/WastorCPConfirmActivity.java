/*
 * Runs the screen where the user writes a confession letter and holds a button to send a courting
 * request to another user. onCreate reads the target, ring and value details from the Intent
 * extras, builds the views, then asks the server for a default letter. Holding the accept image
 * for three seconds, without moving far, fires holdRunnable. That runnable posts an HTTP request
 * that returns an askId, then sends an IM message with this activity as the send callback. IM
 * success records a session entry and opens the chat, and IM errors trigger limited resends driven
 * by pendingMessage and retries.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.chat.WastorChatActivity;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.AskItem;
import unnamed.SessionDao;
import unnamed.SessionItem;
import unnamed.ToolbarHelper;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.ApiEnvelope;
import unnamed.LoadingDialog;
import unnamed.AppToast;
import unnamed.HttpClient;
import unnamed.ApiRequests;
import unnamed.BaseDialog;
import unnamed.CoupleRequests;
import unnamed.ImManager;
import unnamed.ImageLoader;
import unnamed.CpInfo;

public class WastorCPConfirmActivity extends WastorBasisActivity implements V2TIMSendCallback {
    /**
     * Passed as the count argument to SessionDao.updateUnreadCount when the courting succeeds.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Filled from the server description in loadCpInfo and copied into the letter input as its
     * starting text.
     */
    private String defaultLetter;
    private BaseDialog exitDialog;
    private TextView descView;
    /**
     * Holds the message returned by sendCourtingMessage and is cleared in onSuccess; a non-null
     * value means an IM send has started but not succeeded, so holdRunnable and onError resend it
     * instead of creating a new server request.
     */
    private V2TIMMessage pendingMessage;
    /**
     * Each resend decrements this; onError resends while it is above zero, so from 3 a failing
     * message gets three resends after the first try before the error toast shows.
     */
    private int retries = 3;
    /**
     * Set from the server's ask response so resendCourting sends the IM message for the same
     * request.
     */
    private int askId;
    private TextView countView;
    private long charmValue;
    private int ringId;
    private int ringFlash;
    private EditText inputView;
    private long loveValue;
    private int targetUid;
    private ImageView acceptView;
    private String avatarUrl;
    private WastorRoundImageView avatarView;
    private String ringUrl;
    private ImageView ringView;

    private WastorSqSvgaImageView svgaView;

    /**
     * touchX/touchY take the coordinates of every touch event, and downX/downY keep those of
     * ACTION_DOWN so holdRunnable can measure how far the finger drifted.
     */
    private int touchX, touchY, downX, downY;

    /**
     * Runs 3000 ms after ACTION_DOWN unless ACTION_UP or ACTION_CANCEL removes it first.
     */
    private final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: down at (50,50) and finger at (140,160) when this fires gives offsetX 90
            // and offsetY 110, and 110 > 100, so nothing is sent.
            final int DISTANCE = 100;// 滑动超出该距离，取消发送
            float offsetX = Math.abs(touchX - downX);
            float offsetY = Math.abs(touchY - downY);
            if (offsetX <= DISTANCE && offsetY <= DISTANCE) {
                acceptView.setSelected(false);
                // A pending message means the server request already produced an askId, so only
                // the IM message is repeated.
                if (pendingMessage != null) {
                    // 消息发送失败时重试
                    resendCourting();
                    return;
                }
                sendCourtingRequest(targetUid, ringId, inputView.getText().toString().trim());
            }
        }
    };

    /**
     * Builds the exit confirmation dialog once without showing it; the first button only dismisses
     * it, the second dismisses it and finishes the activity.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new BaseDialog(this, R.style.WastorBase_dialog);
            exitDialog.setContentView(R.layout.wastor_dialog_exit_courting_page);
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_think)).
                    setText(ResourceUtils.getString(R.string.wastor_i_want_courting));
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_think)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit)).
                    setText(ResourceUtils.getString(R.string.wastor_not_courting));
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    WastorCPConfirmActivity.this.finish();
                }
            });
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit_tip)).
                    setText(ResourceUtils.getString(R.string.wastor_exit_courting_tip));

        }

    }

    private void initViews() {
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_confession, navClickListener);
        ToolbarHelper.setLightToolbarStyle(getToolbar());
        ToolbarHelper.setToolbarBackgroundColor(this, 0);

        WastorSqSvgaImageView ringFlashView = findViewById(R.id.wastor_iv_ring_flash);
        // The flash effect view is shown only when the ring flash extra equals 1.
        ringFlashView.setVisibility(ringFlash == 1 ? View.VISIBLE : View.GONE);

        svgaView = findViewById(R.id.wastor_svga_courting);
        // The agree animation plays a single loop and does not start on load; the touch listener
        // starts it on press and stops it on release.
        svgaView.setLoops(1);
        svgaView.setAutoPlay(false);
        svgaView.loadAsset("wastor_svga/wastor_cp/wastor_agree_courting.svga");
        TextView titleTv = findViewById(R.id.wastor_tv_title);
        titleTv.setText(ResourceUtils.getString(R.string.wastor_courting_title));

        avatarView = findViewById(R.id.wastor_riv_user_avater);
        ImageLoader.getInstance().load(avatarUrl, avatarView);

        ringView = findViewById(R.id.wastor_iv_ring);
        ImageLoader.getInstance().load(ringUrl, ringView);

        ImageView ringIcon = findViewById(R.id.wastor_iv_ring_icon);
        descView = findViewById(R.id.wastor_tv_des);

        inputView = findViewById(R.id.wastor_edt_text);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the configured maximum, e.g. 12 characters against
                // a limit of 50 reads "12/50". countView is assigned a few lines later, which
                // works because the watcher fires only on later text changes such as the prefill
                // in loadCpInfo.
                countView.setText(s.length() + "/" + getResources().getInteger(R.integer.wastor_courting_text_count));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        countView = findViewById(R.id.wastor_tv_text_count);

        TextView acceptTv = findViewById(R.id.wastor_tv_accept);
        acceptTv.setText(ResourceUtils.getString(R.string.wastor_long_click_courting));

        acceptView = findViewById(R.id.wastor_iv_accept);
        acceptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String letter = inputView.getText().toString().trim();
                // With an empty letter the event is not consumed, so no hold timer starts and the
                // toast explains why.
                if (TextUtils.isEmpty(letter)) {
                    AppToast.show(WastorCPConfirmActivity.this, ResourceUtils.getString(R.string.wastor_no_fill_in));
                    return false;
                }
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = touchX;
                        downY = touchY;
                        // The letter is sent only after a three-second hold, via holdRunnable.
                        v.postDelayed(holdRunnable, 3000);
                        v.setSelected(true);
                        svgaView.startAnimation();
                        // Consuming ACTION_DOWN keeps the following move and up events coming to
                        // this view.
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setSelected(false);
                        svgaView.stopAnimation();
                        // Releasing before three seconds removes the pending runnable, so nothing
                        // is sent.
                        v.removeCallbacks(holdRunnable);
                }
                return false;
            }
        });

        // Created here so exitDialog already exists when closeActivity runs.
        showExitDialog();

    }

    @Override
    public void closeActivity() {
        // Back navigation asks for confirmation instead of closing; exitDialog must already be
        // built by initViews.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Fetches the target's info and, on a 200 tag with a successful envelope, pre-fills the letter
     * with the returned description.
     */
    private void loadCpInfo() {
        LoadingDialog.show(this);
        final HashMap<String, Object> params = CoupleRequests.getFriendInfo(targetUid);
        HttpClient.request(params, new ResponseParser() {
            public void handleResponse(int tag, ApiEnvelope<CpInfo> response, int flag, Object userData) {
                LoadingDialog.dismiss();
                if (tag == 200 && response.isSuccess()) {
                    defaultLetter = response.data.getDesc();
                    descView.setText(ResourceUtils.getString(R.string.wastor_courting_des));
                    inputView.setText(defaultLetter);
                }
            }

            @Override
            public void onFailure(int code, String errMsg, int flag, Object userData) {
                LoadingDialog.dismiss();
                // Failure shows an error toast. The letter can still be filled in by hand.
                AppToast.show(WastorCPConfirmActivity.this, ResourceUtils.getString(R.string.wastor_deal_error));
            }

            @Override
            public void onResponse(int tag, Object data, int flag, Object userData) {
                handleResponse(tag, (ApiEnvelope) data, flag, userData);
            }
        });
    }

    /**
     * Reuses the stored askId but reads the letter from the input again, so any edits since the
     * first send go into the resend.
     */
    private void resendCourting() {
        retries--;
        LoadingDialog.show(this);
        pendingMessage = ImManager.getInstance().sendCourtingMessage(targetUid, askId,
                inputView.getText().toString().trim(), ringId, ringFlash, charmValue, loveValue, ringUrl, this);
    }

    private void finishWithSuccess() {
        SessionItem chatItem = new SessionItem();
        chatItem.userId = targetUid;
        // The session entry gets the current time and a sender-side preview text.
        chatItem.messageTime = System.currentTimeMillis();
        chatItem.body = ResourceUtils.getString(R.string.wastor_click_to_view_for_sender);
        // A zero user id, which is the default when the Intent extra is missing, skips the
        // database update; the chat still opens.
        if (chatItem.userId != 0) {
            SessionDao sessionDao = SessionDao.getInstance(WastorApplication.getAppContext());
            sessionDao.updateUnreadCount(chatItem, DEFAULT_INT);
        }
        // 打开聊天页面
        WastorChatActivity.startChatActivity(this, targetUid);
        finish();
    }

    /**
     * 发起求爱请求并发送IM消息
     */
    public void sendCourtingRequest(final int targetUid,
                                     final int ringId, final String letter) {
        // Every exit path below dismisses this loading dialog.
        LoadingDialog.show(this);

        HashMap<String, Object> params = null;
        try {
            // The ring, flash, charm, love and letter details travel to the server as one JSON
            // string next to the ids.
            JSONObject jo = new JSONObject();
            jo.put("ringId", ringId);
            jo.put("ringUrl", ringUrl);
            jo.put("flash", ringFlash);
            jo.put("charmValue", charmValue);
            jo.put("loveValue", loveValue);
            jo.put("letterText", letter);
            ApiRequests.CoupleApi request = null;
            params = request.onAskCouple(targetUid, ringId, letter, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null params means building the request failed, so the loading dialog is closed and
        // nothing is sent.
        if (params == null) {
            LoadingDialog.dismiss();
            return;
        }
        HttpClient.request(params, new ResponseParser() {

            public void handleResponse(int tag, ApiEnvelope<AskItem> response, int flag, Object userData) {
                LoadingDialog.dismiss();
                // The server must report both envelope success and ok == 1 before any IM message
                // is sent.
                if (!response.isSuccess() || response.data.ok != 1) {
                    AppToast.show(WastorCPConfirmActivity.this, ResourceUtils.getString(R.string.wastor_deal_error));
                    return;
                }
                askId = response.data.askId;
                // Loading is shown again because the IM send is asynchronous; onSuccess or onError
                // dismisses it.
                LoadingDialog.show(WastorCPConfirmActivity.this);
                // 获取到后端返回的请求ID后发送IM命令
                pendingMessage = ImManager.getInstance().sendCourtingMessage(
                        targetUid,
                        response.data.askId,
                        letter,
                        ringId,
                        ringFlash,
                        charmValue,
                        loveValue,
                        ringUrl,
                        WastorCPConfirmActivity.this);
            }

            @Override
            public void onFailure(int code, String errMsg, int flag, Object userData) {
                LoadingDialog.dismiss();
                String msg = ResourceUtils.getString(R.string.wastor_deal_error);
                AppToast.show(WastorCPConfirmActivity.this, msg);
            }

            @Override
            public void onResponse(int tag, Object data, int flag, Object userData) {
                handleResponse(tag, (ApiEnvelope) data, flag, userData);
            }
        });
    }

    @Override
    public boolean isBackToHomeEnabled() {
        return false;
    }

    @Override
    public void onSuccess(Object data) {
        // Clearing the pending message marks the send complete before the activity moves to the
        // chat.
        pendingMessage = null;
        LoadingDialog.dismiss();
        finishWithSuccess();
    }

    @Override
    public void onError(int code, String desc) {
        LoadingDialog.dismiss();
        // Resends only when a message exists and retries remain; otherwise the error toast is
        // shown.
        if (pendingMessage != null && retries > 0) {
            // 消息发送失败时重试
            resendCourting();
        } else {
            AppToast.show(this, ResourceUtils.getString(R.string.wastor_deal_error));
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_cp_confirm);
        // Missing extras default to 0 for numbers and null for the URLs.
        charmValue = getIntent().getLongExtra("extra_courting_charm_value", 0);
        loveValue = getIntent().getLongExtra("extra_courting_love_value", 0);
        ringFlash = getIntent().getIntExtra("extra_courting_ring_flash", 0);

        targetUid = getIntent().getIntExtra("extra_courting_uid", 0);
        ringId = getIntent().getIntExtra("extra_courting_ring_id", 0);
        ringUrl = getIntent().getStringExtra("extra_courting_ring_url");
        avatarUrl = getIntent().getStringExtra("extra_courting_avatar");

        // Views are built before loadCpInfo because its response writes into descView and
        // inputView.
        initViews();
        loadCpInfo();
    }

}
