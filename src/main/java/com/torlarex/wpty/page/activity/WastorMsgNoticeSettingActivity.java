/*
 * Notification settings screen with sound, vibrate and only-in-room floating screen toggles. Sound
 * and vibrate are stored in UserSettingsStore, and the floating screen flag in
 * FloatingScreenManager. initSettingViews sets each row's selected state from its stored value,
 * and onClick flips that state and writes it back. The screen subscribes to EventBus code 4102 in
 * onCreate, unsubscribes in onDestroy, and that event dismisses loadingDialog.
 */
package com.torlarex.wpty.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.EventBus;
import unnamed.FloatingScreenManager;
import unnamed.LoadingViewDialog;
import unnamed.ResourceUtils;
import unnamed.ToolbarHelper;
import unnamed.UserSettingsStore;

/**
 * Desc   消息通知设置页
 */
public class WastorMsgNoticeSettingActivity extends WastorBasisUmengReportActivity
        implements View.OnClickListener, EventBus.EventListener {
    /**
     * Assigned in initSettingViews, which onCreate runs before any row has a click listener.
     */
    public UserSettingsStore settingsStore;
    public LoadingViewDialog loadingDialog;
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_message_notice_settings);

        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_msg_notify, navClickListener);
        // Subscribes only to code 4102, and onEvent checks the code again.
        EventBus.getInstance().register(this, 4102);
        initSettingViews();
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        // Unsubscribes before dropping the dialog, then dismisses and clears the dialog so it is
        // not left attached to a finished window.
        EventBus.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
        boolean isFinishing = isFinishing();
    }

    @Override
    public void reportPageStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void reportPageStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int optimizationIntValue(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long optimizationLongValue(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (event.code == 4102) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_activity_setting_msg_notify_sound_layout:
                // The new value is the inverse of the view's selection. For example, a selected
                // row stores false and becomes unselected, so the store is written before the view
                // changes. The vibrate and floating screen rows follow the same steps.
                boolean remindSound = !v.isSelected();
                settingsStore.setRemindSound(remindSound);
                v.setSelected(remindSound);
                break;
            case R.id.wastor_activity_setting_msg_notify_vibrate_layout:
                boolean remindVibrate = !v.isSelected();
                settingsStore.setRemindVibrate(remindVibrate);
                v.setSelected(remindVibrate);
                break;
            case R.id.wastor_activity_setting_is_only_room_floating_screen:
                boolean isOnlyRoomFloatingScreen = !v.isSelected();
                FloatingScreenManager.setOnlyRoomFloatingScreen(isOnlyRoomFloatingScreen);
                v.setSelected(isOnlyRoomFloatingScreen);
                break;
        }
    }

    private void initSettingViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        settingsStore = UserSettingsStore.getInstance();

        loadingDialog = new LoadingViewDialog(this);

        TextView tv = findViewById(R.id.wastor_activity_setting_msg_notify_sound_layout);
        tv.setText(ResourceUtils.getString(R.string.wastor_msg_notify_sound));
        tv.setSelected(settingsStore.isRemindSound());
        tv.setOnClickListener(this);
        tv = findViewById(R.id.wastor_activity_setting_msg_notify_vibrate_layout);
        tv.setText(ResourceUtils.getString(R.string.wastor_msg_notify_vibrate));
        tv.setSelected(settingsStore.isRemindVibrate());
        tv.setOnClickListener(this);
        // The tip row only gets text. It has no listener and no selected state, so taps on it do
        // nothing.
        tv = findViewById(R.id.wastor_activity_setting_msg_notify_tip_layout);
        tv.setText(ResourceUtils.getString(R.string.wastor_msg_notify_tip));

        //屏蔽房间飞屏
        tv = findViewById(R.id.wastor_activity_setting_is_only_room_floating_screen);
        tv.setText(ResourceUtils.getString(R.string.wastor_receive_float_screen_only_in_room));
        tv.setSelected(FloatingScreenManager.isOnlyRoomFloatingScreen());
        tv.setOnClickListener(this);
    }
}
