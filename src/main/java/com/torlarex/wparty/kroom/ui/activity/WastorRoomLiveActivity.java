/*
 * Hosts the live room screen: creates the room fragment and forwards back presses, activity
 * results, permission results and exit requests to it or to the room presenter. In onCreate it
 * also sets up a touch controller that sees every event first, asks for the audio, Bluetooth and
 * notification permissions it lacks, may open a jump web page, and starts the room session.
 * onNewIntent reacts again to reattach and jump-page extras. The session is released in onStop
 * once the activity is finishing, and again in onDestroy.
 */
package com.torlarex.wparty.kroom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorBasisUmengReportActivity;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import kotlin.Unit;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.GiftLangManager;
import unnamed.KRoomFragment;
import unnamed.KRoomPresenter;
import unnamed.LiveRoomController;
import unnamed.RoomCore;
import unnamed.RoomSessionManager;

public class WastorRoomLiveActivity extends WastorBasisUmengReportActivity {

    public KRoomFragment roomFragment;
    public LiveRoomController liveRoomHelper;
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    /**
     * Static, so the notification permission is asked at most once per process, not once per
     * activity.
     */
    public static boolean notificationAsked = false;


    @Override
    public boolean requestAudioPermission(int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<String> permissionList = new ArrayList<>();
        int version = Build.VERSION.SDK_INT;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        // On Android 12 and later, a missing connect permission adds all three Bluetooth
        // permissions to the request.
        if (version >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        // The notification permission is only asked once per process
        if (version >= Build.VERSION_CODES.TIRAMISU && !notificationAsked) {
            // The flag is set before the check, so a permission that is already granted also
            // counts as asked.
            notificationAsked = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        if (permissionList.size() > 0) {
            String[] permissions = new String[permissionList.size()];
            permissions = permissionList.toArray(permissions);
            ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public boolean isBackToHomeEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @Override
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        View rl_input = findViewById(R.id.wastor_rl_input);
        if (rl_input != null && rl_input.getVisibility() == View.VISIBLE) {
            int[] location = {0, 0};
            rl_input.getLocationInWindow(location);

            int top = location[1];
            int bottom = top + rl_input.getHeight();
            int right = rl_input.getWidth();

            return !(event.getY() > top - DensityUtils.dp2px(5) && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // When a fragment exists, leaving the room is left to it; otherwise the activity just
        // finishes.
        if (roomFragment != null) {
            roomFragment.exitRoom();
        } else {
            finish();
        }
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
    public void syncSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void syncSign(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void syncSign(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (liveRoomHelper != null) {
            // The controller sees every event before normal dispatch, and the return value always
            // comes from the superclass.
            liveRoomHelper.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.finish();
    }

    @Override
    public boolean isResumedState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reports resumed only through the room fragment, so it is false before the fragment is
        // created.
        return roomFragment != null && roomFragment.isResumedState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityResult(requestCode, resultCode, data);
        KRoomPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        // The controller starts disabled, and its back callback goes to the fragment's back
        // handling.
        setContentView(R.layout.wastor_activity_base);
        liveRoomHelper = LiveRoomController.create(this);
        liveRoomHelper.setEnabled(false);
        liveRoomHelper.setOnBackListener(unused -> {
            dispatchBackToFragment();
            return null;
        });
        findViewById(R.id.wastor_tool_bar).setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        // A fragment left under the same tag, for example after recreation, is removed in the same
        // transaction that adds the new one, so only one room fragment exists.
        Fragment fragment = fm.findFragmentByTag("WastorKRoomFragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        roomFragment = new KRoomFragment();
        ft.add(R.id.wastor_frame_layout, roomFragment, "WastorKRoomFragment");
        // Allows committing even after the state has been saved, at the cost of losing the change
        // if state is restored.
        ft.commitAllowingStateLoss();

        // The request goes out on every creation; its result reaches the fragment through
        // onRequestPermissionsResult.
        requestAudioPermission(1001);
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("extra_room_jump_web_url"))) {
            if (roomFragment != null) {
                // The ratio extra defaults to 0 when it is absent.
                roomFragment.openJumpWeb(getIntent().getStringExtra("extra_room_jump_web_url"), getIntent().getFloatExtra("extra_room_jump_web_ratio", 0));
            }
        }
        GiftLangManager.initGiftLangCacheData();
        RoomSessionManager.getInstance().init();
    }

    @Override
    public void setContentView(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setContentView(view);
        // Only this View overload turns on keep-screen-on.
        view.setKeepScreenOn(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest extras.
        setIntent(intent);
        // The extras are acted on only once the fragment has a view.
        if (roomFragment != null && roomFragment.getView() != null) {
            if (intent.getBooleanExtra("param_onattach", false) == true) {
                roomFragment.onReattach();
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("extra_room_jump_web_url"))) {
                if (roomFragment != null) {
                    roomFragment.openJumpWeb(intent.getStringExtra("extra_room_jump_web_url"), intent.getFloatExtra("extra_room_jump_web_ratio", 0));
                }
            }
        }
    }

    /**
     * Returns null, which the back listener's lambda passes on as its result.
     */
    private Unit dispatchBackToFragment() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (roomFragment != null) {
            roomFragment.handleBack();
        }
        return null;
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
        // Releases the session as soon as the activity is leaving for good, before onDestroy runs.
        if (isFinishing() || isDestroyed()) {
            RoomSessionManager.getInstance().release();
        }
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (liveRoomHelper != null) {
            liveRoomHelper.release();
            liveRoomHelper = null;
        }
        // The session is released here even if onStop already did so.
        RoomSessionManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Menu items are never consumed here.
        return false;
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (roomFragment != null) {
            roomFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Once notifications are allowed, the room core is told to publish the room info.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            RoomCore.getInstance().notifyRoomInfo();
        }
    }
}
