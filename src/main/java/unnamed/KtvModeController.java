/*
 * Drives the KTV panel of a room: inflateView builds the layout into the container once, wires its
 * clicks to this controller and prepares a fade animator for the two sing buttons. The song-list,
 * seat and seat-state callbacks all end in refreshViews, which shows the song strip and ready
 * state only when the room's KTV mic model is 1 and the playback controller holds items.
 * onStateChanged resets every sub-view to the normal view, then shows the sing view to the singer
 * or the audience view to everyone else and starts the fade. inflateView must run before any
 * callback, because each callback uses view fields that stay null until then. release removes the
 * layout, destroys the host handler and posts a cancelled event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.view.WastorKTVAudienceView;
import com.torlarex.wparty.kroom.ui.view.WastorKTVNormalView;
import com.torlarex.wparty.kroom.ui.view.WastorKTVReadyView;
import com.torlarex.wparty.kroom.ui.view.WastorKTVSingView;
import com.torlarex.wparty.widget.view.WastorRatioFrameLayout;
import com.torlarex.wpty.WastorApplication;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONObject;

public final class KtvModeController extends BaseKtvPresenter implements KtvListener, View.OnClickListener {

    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public WastorRatioFrameLayout ratioLayout;
    /**
     * Animates from 0 to 1. Its update listener applies the value as alpha to both sing buttons,
     * and its start listener decides which of the two become visible. inflateView sets its delay
     * and duration.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0F, 1F);
    public WastorKTVNormalView normalView;
    public WastorKTVReadyView readyView;
    public WastorKTVAudienceView audienceView;  // 旁听界面
    public WastorKTVSingView singView;
    public ImageView settingButton;
    public ImageView singSettingButton;
    public ImageView singNextButton;

    public View songListLayout;
    public TextView songCountText; // 点歌数量

    // 唱歌状态控制器
    public final SingPlaybackController modeState;

    /**
     * Only stores the playback controller; its state and settings are read by almost every handler
     * here. The view fields stay null until inflateView runs.
     */
    public KtvModeController(final MsgHostFragment fragment, final FrameLayout parent, RoomHost handler, SingPlaybackController ctrl) {
        super(fragment, parent, handler);
        modeState = ctrl;
    }

    @Override
    public void onSongsUpdated(List<MusicSegment> songs, JSONObject songNode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The count label shows the size of the received list; it is a NullPointerException if
        // inflateView has not yet run.
        songCountText.setText(String.valueOf(songs.size()));

        // The SongManager singleton gets the same list before the views are refreshed, so both
        // stay in step.
        SongManager.getInstance().setSongs(songs);

        //如果需要显示
        refreshViews();
    }

    @Override
    public void onSeatChanged(int seat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        refreshViews();

        // The seat-setting button is shown only for a seat that MicSlot.isValidSeat accepts.
        // inflateView also calls this method with the user's own seat to set the first visibility.
        settingButton.setVisibility(MicSlot.isValidSeat(seat) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSingStateChanged(boolean singing) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int userId = WastorApplication.getInstance().getUserId();
        if (userId != modeState.settings.getUserId()) {
            // 当前用户不是演唱者时不做处理
        }
    }

    @Override
    public void onSongRequested(String song, int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Forwards the song and index unchanged to the room presenter.
        KRoomPresenter.getInstance().requestSong(song, index);
    }

    @Override
    public void onSeatStateChanged(int position, int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        refreshViews();
    }

    /**
     * 控件初始化
     */
    @Override
    public void inflateView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The null check makes inflation and listener wiring happen once, so listeners are not
        // added twice to fadeAnimator; later calls only reapply the animator timing and notify the
        // fragment.
        if (ratioLayout == null) {
            LayoutInflater inflater =  LayoutInflater.from(WastorApplication.getInstance());
            // Inflates without attaching to the root, then adds the view to the container itself;
            // the assignment keeps the reference used by the null check and by release.
            container.addView(ratioLayout = (WastorRatioFrameLayout) inflater.inflate(R.layout.wastor_kroom_mode_ktv, container, false));
            ratioLayout.setRatio(0.5F);

            normalView = ratioLayout.findViewById(R.id.wastor_normalView);
            // The action button in the normal view leads into the same song-selection flow as the
            // select-song icon.
            normalView.findViewById(R.id.wastor_tvAction).setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient long spareLong;
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public void ignore(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public int constantInt() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public long constantLong(float value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void onClick(View view) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    onSelectSongClicked();
                }
            });

            readyView = ratioLayout.findViewById(R.id.wastor_readyView);
            audienceView = ratioLayout.findViewById(R.id.wastor_audienceView);
            // 点击头像
            audienceView.findViewById(R.id.wastor_ivAvatar).setOnClickListener(new View.OnClickListener() {
                @O20OptimizationData
                public transient char spareChar;
                @O20OptimizationData
                public transient long spareLong;

                @O20OptimizationData
                public float constantFloat(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public long constantLong(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @Override
                public void onClick(View view) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    MicSlot user = new MicSlot();
                    // The card is built from a MicSlot that carries only the current singer's user
                    // id, so tapping the avatar opens the singer's card, not the viewer's.
                    user.setUserId(modeState.settings.getUserId());
                    hostFragment.showUserCard(user);

                    // 旁听界面、查看座上人的面板
                }
            });

            singView = ratioLayout.findViewById(R.id.wastor_singView);
            ratioLayout.findViewById(R.id.wastor_llAction);

            songListLayout = ratioLayout.findViewById(R.id.wastor_llSong);
            songCountText = ratioLayout.findViewById(R.id.wastor_tvSongCount);

            // These two views, and the three buttons below, use this controller as listener;
            // onClick tells them apart by view id.
            ratioLayout.findViewById(R.id.wastor_ivSelectSong).setOnClickListener(this);
            ratioLayout.findViewById(R.id.wastor_llOrdered).setOnClickListener(this);

            settingButton = ratioLayout.findViewById(R.id.wastor_ivSetting);
            settingButton.setOnClickListener(this);

            singSettingButton = ratioLayout.findViewById(R.id.wastor_ivSingSetting);
            singSettingButton.setOnClickListener(this);

            singNextButton = ratioLayout.findViewById(R.id.wastor_ivSingNext);
            singNextButton.setOnClickListener(this);

            //设置关闭按钮是否可见
            onSeatChanged(RoomCore.getInstance().getSelfUser().getSeat());

            // When the current user is the singer, both sing buttons become visible; otherwise
            // only the next button shows, and only if the room owner is on the mic. They appear at
            // the animator's alpha, which rises from 0 through the update listener.
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @O20OptimizationData
                public transient float spareFloat;
                @O20OptimizationData
                public transient char spareChar;
                @O20OptimizationData
                public transient long spareLong;

                @O20OptimizationData
                public long constantLong() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public long constantLong(char value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1L;
                }

                @O20OptimizationData
                public float constantFloat(long first, long second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    if (modeState.settings.getUserId() == WastorApplication.getInstance().getUserId()) {
                        //歌曲切换
                        singSettingButton.setVisibility(View.VISIBLE);
                        singNextButton.setVisibility(View.VISIBLE);
                    } else {
                        //我是房主并且在麦上
                        if (RoomCore.getInstance().isOwnerOnMic()) {
                            singNextButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @O20OptimizationData
                public transient int spareInt;
                @O20OptimizationData
                public transient float spareFloat;

                @O20OptimizationData
                public int constantInt(int first, int second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public void ignore() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The animator was made with ofFloat, so the animated value is a Float; it is
                    // unboxed for setAlpha.
                    Float value = (Float) animation.getAnimatedValue();

                    singSettingButton.setAlpha(value);
                    singNextButton.setAlpha(value);
                }
            });
        }

        // These lines sit outside the null check, so every call sets a 480 ms start delay and a
        // 740 ms fade.
        fadeAnimator.setStartDelay(480);
        fadeAnimator.setDuration(740);
        // The host fragment is told only after the views and listeners are ready.
        hostFragment.onModeViewCreated();
    }

    /**
     * When modeState.state is 1, the user must already be on a seat, or be allowed to take an
     * empty one, before reaching the rank screen; in any other state the rank screen opens at
     * once.
     */
    public void onSelectSongClicked() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (modeState.state == 1) {
            // 是否有空麦位
            boolean hasNoSong = false;
            // 麦上是否有自己
            List<MicUserInfo> seats = RoomCore.getInstance().getSeatList();
            int size = seats.size();

            // The scan stops early and opens the rank screen as soon as the user's own id is found
            // on a seat. A null user, or any exception while reading a seat, counts as an empty
            // seat. Example: seats [A, null, B] without the user give hasNoSong true.
            for (int seat = 0; seat < size; seat++) {
                try {
                    // 遍历每个麦
                    MicSlot user = seats.get(seat).getUser();

                    if (user != null && user.getUserId() == WastorApplication.getInstance().getUserId()) {
                        KRoomPresenter.getInstance().showRank();
                        return;
                    }

                    if (user == null) {
                        hasNoSong = true;
                    }
                } catch (Exception ex) {
                    hasNoSong = true;
                }
            }

            RoomProfile roomInfo = RoomCore.getInstance().getRoomInfo(); // 获取房间数据
            // Without room info the method returns quietly, with no toast and no seat request.
            if (roomInfo == null) {
                return;
            }

            // 当不能自由上麦时,需要判是否房主或主持
            boolean isMember = roomInfo.getMicMode() != 0;

            // When the mic mode is not 0, an empty seat only counts if the user's own slot is a
            // host. A null slot or a non-host forces the toast branch, even when the scan found a
            // free seat.
            if (isMember) {
                MicSlot slot = RoomCore.getInstance().getSelfUser();
                if (slot == null || !slot.isHost()) {
                    hasNoSong = false;
                }
            }

            if (hasNoSong) {
                // 有空麦位时上麦并进入点歌
                Dispatcher.requestSeat(WastorApplication.getInstance().getUserId(), -1, 0, 0);
                KRoomPresenter.getInstance().showRank();
            } else {
                hostFragment.showToastRes(R.string.wastor_apply_for_seats_before_sing);
            }
        } else {
            // Any state other than 1 skips the seat checks.
            KRoomPresenter.getInstance().showRank();
        }
    }

    @O20OptimizationData
    public int getDefaultCount(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void onResize(float livex, float livey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void refreshViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: mic model 1 with 3 queued items shows the strip and the ready state. Mic model
        // 1 with 0 items, or any other model, hides the strip and lets the normal view set its
        // close button from the user's own seat.
        if (Dispatcher.getInstance().getCurrentRoom().getPropers().getKtvMicModel() == 1 && modeState.getItems().size() > 0) {
            songListLayout.setVisibility(View.VISIBLE);
            normalView.setReadyState(true);
        } else {
            songListLayout.setVisibility(View.GONE);
            normalView.setReadyState(false);
            normalView.updateCloseVisibility(RoomCore.getInstance().getSelfUser().getSeat());
        }
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int vid = view.getId();
        switch (vid) {
            case R.id.wastor_ivSetting:
                KRoomPresenter.getInstance().showSeatMenu();
                break;
            case R.id.wastor_ivSelectSong:
                onSelectSongClicked();
                break;
            case R.id.wastor_llOrdered:
                KRoomPresenter.getInstance().showTradeFragment();
                break;
            case R.id.wastor_ivSingNext:
                // Skips the song of the current singer, whose id comes from the settings and not
                // from the user, so a room owner on the mic can skip someone else's song.
                Dispatcher.nextSong(modeState.settings.getUserId(), 0, 0);
                break;
            case R.id.wastor_ivSingSetting:
                KRoomPresenter.getInstance().showToken();
                // 歌曲设置界面
                break;
        }
    }

    @Override
    public void onStateChanged(SingPlaybackController.PlaybackSettings settings) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Pending UI is dismissed before the views switch to the new state.
        KRoomPresenter.getInstance().dismissPending();

        // Every sub-view and both sing buttons go back to the no-singer baseline first, so views
        // from the previous state do not linger.
        normalView.setVisibility(View.VISIBLE);
        readyView.setVisibility(View.GONE);
        audienceView.setVisibility(View.GONE);
        singView.setVisibility(View.GONE);
        singSettingButton.setVisibility(View.GONE);
        singNextButton.setVisibility(View.GONE);
        // refreshViews updates the normal view even when the lines below hide it, so it is already
        // correct when no one is singing again.
        refreshViews();
        // A singer on stage: the singer sees the sing view, and the sing controls fade in.
        if (settings.getUserId() != 0) {
            // A user id of 0 means no singer, and the baseline stays. In both branches the sing
            // buttons stay GONE until the animator's start listener shows them.
            if (settings.getUserId() == WastorApplication.getInstance().getUserId()) {
                normalView.setVisibility(View.GONE);
                singView.setVisibility(View.VISIBLE);
            } else {
                normalView.setVisibility(View.GONE);
                audienceView.setVisibility(View.VISIBLE);
            }
            fadeAnimator.start();
        }

        // SongManager receives the new settings after the views have been switched.
        SongManager.getInstance().updateState(settings);
    }

    @Override
    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The layout is removed only if inflateView ever created it.
        if (ratioLayout != null) {
            container.removeView(ratioLayout);
        }

        // The presenter inherited from the base class is destroyed only when it is set.
        RoomHost handler = this.presenter;

        if (handler != null) {
            handler.destroy();
        }

        KRoomPresenter.getInstance().releaseAllFragments();
        // Posts an event with code -610, marked cancelled, through the EventBus singleton after
        // all fragments are released.
        EventBus.Event event = new EventBus.Event(-610);
        event.cancelled = true;
        EventBus.getInstance().post3(event);
    }
}
