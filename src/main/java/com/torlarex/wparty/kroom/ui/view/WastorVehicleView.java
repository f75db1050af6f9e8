package com.torlarex.wparty.kroom.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import java.util.LinkedList;

import unnamed.AnimPlayCallback;
import unnamed.MicSlot;
import unnamed.SvgaDefaults;

/**
 * The room's entry effect: each user who comes in with a vehicle gets its animation played over
 * the room, with the user's name, one user after another.
 */
public class WastorVehicleView extends FrameLayout implements AnimPlayCallback {

    /** The user who came in and the vehicle animation they ride in on. */
    public static class VehicleInfo {
        public int userId;
        public String nick;
        public String avatarUrl;
        public String svgaPath;

        public int getUserId() {
            return userId;
        }
    }

    public WastorAnimPlayView playView;
    public TextView nameText;
    public final LinkedList<VehicleInfo> queue = new LinkedList<>();
    public VehicleInfo current;
    /** Whether the current car's animation has begun, and whether the car is being handed to the play view now. */
    private boolean started;
    private boolean loading;

    public WastorVehicleView(Context context) {
        this(context, null);
    }

    public WastorVehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playView = new WastorAnimPlayView(context, null, 0);
        playView.setLoop(1);
        playView.setDelegate(this);
        addView(playView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The player is made at once, so that a car whose file can't be had (the play view then stops) is told from the first car on.
        playView.prepareView(SvgaDefaults.ImageFormat.SVGA);
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        setVisibility(View.GONE);
    }

    /** The user's vehicle, or null when the user came in without one. */
    public static VehicleInfo fromUser(MicSlot user) {
        if (user == null || user.getExtra() == null || TextUtils.isEmpty(user.getExtra().svgaPath)) {
            return null;
        }
        VehicleInfo info = new VehicleInfo();
        info.userId = user.getUserId();
        info.nick = user.getNickname();
        info.avatarUrl = user.getExtra().avatarUrl;
        info.svgaPath = user.getExtra().svgaPath;
        return info;
    }

    /** Queues the user's entry; it plays at once when nothing else is playing. */
    public void addUser(VehicleInfo info) {
        if (info == null || TextUtils.isEmpty(info.svgaPath)) {
            return;
        }
        queue.add(info);
        if (current == null) {
            playNext();
        }
    }

    public void playNext() {
        current = queue.poll();
        started = false;
        if (current == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        nameText.setText(current.nick);
        loading = true;
        playView.loadSource(current.svgaPath);
        loading = false;
    }

    @Override
    public void onPlay() {
        started = true;
    }

    /**
     * The car ends when its animation stops after it began, or when its file can't be had (the play view stops with no
     * path); the stops the play view makes while it takes a car in are not its end.
     */
    @Override
    public void onStop() {
        if (!loading && (started || "".equals(playView.getCurrentPath()))) {
            playNext();
        }
    }

    public void release() {
        queue.clear();
        current = null;
        playView.stop();
        setVisibility(View.GONE);
    }
}
