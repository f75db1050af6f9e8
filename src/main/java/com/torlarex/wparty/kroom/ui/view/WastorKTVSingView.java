/*
 * Singing-state panel of the KTV room. After inflation it loads an SVGA asset into the wave view,
 * sets up the lyric renderer with a time source, and prepares fadeAnimator, which waits 800 ms,
 * reveals the song name and lyrics, then fades them from 0 to 1 over 400 ms. While attached to a
 * window the view is its own Runnable, posted every 1000 ms: each run resolves the song through
 * getCurrentSong, writes the name and binds the singer avatar until each has succeeded once, and
 * refreshes the time text. The selected states of songNameView and avatarView act as those
 * done-once flags, and currentSong is cached after the first non-null lookup. Nothing in this
 * class starts fadeAnimator.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.widgets.WastorLyricView;

import de.hdodenhof.circleimageview.CircleImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AgoraRadio;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.LyricView;
import unnamed.ResourceUtils;
import unnamed.RoomCore;
import unnamed.RoomStatus;
import unnamed.SingPlaybackController;
import unnamed.KtvSong;
import unnamed.StringFormatter;
import unnamed.TimeFormatUtil;
import unnamed.UserDetail;

/**
 * K歌房 - 唱歌状态
 */
public class WastorKTVSingView extends FrameLayout implements Runnable {

    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;
    public KtvSong currentSong;
    public CircleImageView avatarView;
    public WastorAnimPlayView avatarAnimView;
    public TextView songTimeView;
    public TextView songNameView;
    public WastorLyricView lyricView;
    public LyricView lyricController;

    public WastorKTVSingView(Context context) {
        super(context);
    }

    public WastorKTVSingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorKTVSingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @O20OptimizationData
    public int refreshSignWithInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float refreshSignFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Resolves the song lazily from RoomCore's current mode and caches it; if the mode is not a
     * SingPlaybackController, or getItem(0) yields null, the field stays null and the lookup is
     * tried again on the next run tick.
     */
    public KtvSong getCurrentSong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (currentSong == null) {
            final RoomStatus roomStatus = RoomCore.getInstance().mode;
            if (roomStatus instanceof SingPlaybackController) {
                SingPlaybackController ktvRoomData = (SingPlaybackController) roomStatus;
                SingPlaybackController.PlaybackSettings config = ktvRoomData.settings;
                // A non-null snapshot yields a built entry: the wastor_no_bgm_sing string as name,
                // the snapshot's nick as artist and a fixed totalCount of 300; otherwise item 0 of
                // the playback controller is used.
                if (config.createSnapshot() != null) {
                    currentSong = new KtvSong();
                    currentSong.name = ResourceUtils.getString(R.string.wastor_no_bgm_sing);
                    currentSong.artist = config.createSnapshot().getNick();
                    currentSong.totalCount = 300;
                } else {
                    currentSong = ktvRoomData.getItem(0);
                }
            }
        }
        return currentSong;
    }

    /**
     * Shows the animated avatar frame only when userInfo3.avatarFrame is non-empty, stopping the
     * animation otherwise, then loads the avatar image; userInfo3 must not be null.
     */
    public void bindSong(UserDetail userInfo3) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (TextUtils.isEmpty(userInfo3.avatarFrame)) {
            avatarAnimView.stop();
            avatarAnimView.setVisibility(GONE);
        } else {
            avatarAnimView.setVisibility(VISIBLE);
            avatarAnimView.loadSource(userInfo3.avatarFrame);
        }

        ImageLoader.getInstance().loadImage(userInfo3.avatar, avatarView);
        // Selecting the avatar marks it as bound; run() calls bindSong again every tick until an
        // avatar that is not blank has been loaded.
        avatarView.setSelected(!StringFormatter.isBlank(userInfo3.avatar));
    }

    @Override
    public void onAttachedToWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttachedToWindow();
        // Removing first keeps at most one pending tick when the view is attached again before the
        // queued callback has run.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetachedFromWindow();
        // Drops the pending tick so the one-second loop stops while the view is detached.
        removeCallbacks(this);
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        inflate(getContext(), R.layout.wastor_kroom_layout_ktv_sing, this);

        WastorSqSvgaImageView svgaImageView = findViewById(R.id.wastor_LavYinbo);
        svgaImageView.loadAsset("wastor_svga/wastor_yinbo/wastor_baiyinbo.svga");
        avatarView = findViewById(R.id.wastor_ivAvatar);
        avatarAnimView = findViewById(R.id.wastor_svgaAvatar);
        songTimeView = findViewById(R.id.wastor_tvSongTime);
        songNameView = findViewById(R.id.wastor_tvSongName);
        // Horizontal scrolling plus the selected state, set by run() once the name is written,
        // lets a long song name marquee. run() also reads the selected state as "name already written".
        songNameView.setHorizontallyScrolling(true);
        songNameView.setSelected(false);

        lyricView = findViewById(R.id.wastor_vLyric);
        lyricController = lyricView.getLyricRenderer();
        lyricController.setLeftAligned(true);
        lyricController.disableShadow();
        // The first argument is the static lyricMargin, computed once at class load from 15 dp.
        lyricController.setTextSize(lyricMargin, (int) DensityUtils.dp2px(10.67f), (int) DensityUtils.dp2px(3));
        lyricController.setHighlightColor(getResources().getColor(R.color.wastor_color_ffb244));
        lyricController.setTimeProvider(new LyricView.TimeProvider() {
            @O20OptimizationData
            public transient long optimizationLong;
            @O20OptimizationData
            public transient int optimizationInt;
            @O20OptimizationData
            public transient float optimizationFloat;

            @O20OptimizationData
            public int refreshSignWithLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int refreshSignInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void refreshSignWithFloat(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            // Lyrics are highlighted from the value of AgoraRadio's getKTVHumanVolume(), the same
            // value run() subtracts for the time text.
            @Override
            public long getTime() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return AgoraRadio.getInstance().getKTVHumanVolume();
            }
        });

        // fadeAnimator is an instance field initialized at construction, so it exists here even
        // though its declaration sits at the end of the class.
        ValueAnimator fadeAnimator = this.fadeAnimator;
        fadeAnimator.setStartDelay(800);
        fadeAnimator.setDuration(400);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient char optimizationChar;
            @O20OptimizationData
            public transient long optimizationLong;

            @O20OptimizationData
            public long refreshSignWithChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long refreshSignWithLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationStart(animation);
                songNameView.setVisibility(VISIBLE);
                lyricView.setVisibility(VISIBLE);
            }
        });
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @O20OptimizationData
            public transient float optimizationFloat;
            @O20OptimizationData
            public transient char optimizationChar;
            @O20OptimizationData
            public transient long optimizationLong;

            @O20OptimizationData
            public int refreshSignInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public int refreshSignWithChar(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long refreshSignWithLongs(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The animator was built with ofFloat, so the animated value is a Float from 0 to
                // 1 that drives the alpha of both views together.
                float value = (float) animation.getAnimatedValue();
                songNameView.setAlpha(value);
                lyricView.setAlpha(value);
            }
        });
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        KtvSong song = getCurrentSong();
        // The name is written once, when a song with a non-empty name is known and the name view
        // is not yet selected; selecting it ends these writes.
        if (song != null && !TextUtils.isEmpty(song.name) && !songNameView.isSelected()) {
            songNameView.setText(StringFormatter.format("%s-%s", song.name, song.artist));
            songNameView.setSelected(true);
        }

        // The avatar is bound only while none is marked bound, a song is known, the mode is a
        // SingPlaybackController and its settings give a snapshot.
        if (!avatarView.isSelected() && song != null) {
            final RoomStatus roomStatus = RoomCore.getInstance().mode;
            if (roomStatus instanceof SingPlaybackController) {
                SingPlaybackController ktvRoomData = (SingPlaybackController) roomStatus;
                SingPlaybackController.PlaybackSettings config = ktvRoomData.settings;
                if (config.createSnapshot() != null) {
                    bindSong(config.createSnapshot());
                }
            }
        }
        // Refreshed on every tick, even with no song: the text is getKTVMusicVolume() minus
        // getKTVHumanVolume() formatted as a clock duration, so values 200000 and 50000 pass
        // 150000 to the formatter.
        songTimeView.setText(TimeFormatUtil.formatDurationClock(AgoraRadio.getInstance().getKTVMusicVolume() - AgoraRadio.getInstance().getKTVHumanVolume()));
        // Removing before posting keeps a single pending tick, including when run() was called
        // directly rather than from the queue.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    public static final int lyricMargin = (int) DensityUtils.dp2px(15);
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
}
