/*
 * Shows what a KTV room is playing to the audience: the song name and artist, a per-second
 * countdown, the singer's avatar and frame, and a single-line and a full lyric view. getSongInfo
 * reads the song lazily from the room's current mode, caches it in songInfo and stamps songStart
 * alongside it. getTime, the countdown and both lyric renderers all measure from that stamp. While
 * attached, run reposts itself every second, filling in the name and avatar once each and
 * refreshing the time. Each lyric view loads its lyric once, after its first layout with a width,
 * and two animator sets flip between the user panel and the lyrics panel.
 */
package com.torlarex.wparty.kroom.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.widgets.WastorLyricView;

import de.hdodenhof.circleimageview.CircleImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.RoomStatus;
import unnamed.ImageLoader;
import unnamed.SingPlaybackController;
import unnamed.LyricView;
import unnamed.ResourceUtils;
import unnamed.RoomCore;
import unnamed.KtvSong;
import unnamed.StringFormatter;
import unnamed.ThreadUtil;
import unnamed.TimeFormatUtil;
import unnamed.UserDetail;

/**
 * Serves as its own Runnable for the once-a-second refresh and as the LyricView.TimeProvider for
 * both lyric renderers.
 */
public class WastorKTVAudienceView extends FrameLayout implements View.OnClickListener, Runnable, LyricView.TimeProvider {

    //歌词行文字大小
    public static final int LYRIC_TEXT_SIZE = DensityUtils.dp(15f);

    @O20OptimizationData
    public transient long markStamp;
    @O20OptimizationData
    public transient int markCount;
    @O20OptimizationData
    public transient float markRatio;

    public CircleImageView avatarView;
    public WastorAnimPlayView avatarAnimView;
    public TextView songNameView, songTimeView;
    public TextView songNameView2, songTimeView2;

    /**
     * These are the two faces the animator sets flip between; when either set ends, one of them is
     * VISIBLE and the other GONE.
     */
    public View userLayout, lyricsLayout;
    public WastorLyricView lyricLineView, lyricAllView;
    /**
     * Renderers taken from the two lyric views in onFinishInflate; both read their time through
     * getTime.
     */
    public LyricView lyricLineController, lyricAllController;
    /**
     * Cached current song; it stays null until getSongInfo finds one, and after that this class
     * does not replace it.
     */
    public KtvSong songInfo;
    /** SystemClock.elapsedRealtime() when getSongInfo took the song; the song's time counts from it. */
    public long songStart;

    /**
     * userAnimSet turns the user panel away and brings the lyrics in, and lyricsAnimSet does the
     * reverse; both are built in onFinishInflate.
     */
    public final AnimatorSet userAnimSet = new AnimatorSet(), lyricsAnimSet = new AnimatorSet();

    public WastorKTVAudienceView(Context context) {
        super(context);
        new LyricLineMeasureListener();
        new LyricAllMeasureListener();
    }

    public WastorKTVAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LyricLineMeasureListener();
        new LyricAllMeasureListener();
    }

    public WastorKTVAudienceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LyricLineMeasureListener();
        new LyricAllMeasureListener();
    }

    @O20OptimizationData
    public long stampOf() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int countOf(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long stampOf(float from, float to) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public KtvSong getSongInfo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // songStart is stamped on every call while songInfo is still null, so the song clock
        // restarts on each attempt and finally counts from the call that finds a song.
        if (songInfo == null) {
            songStart = SystemClock.elapsedRealtime();
            RoomStatus modeObj = RoomCore.getInstance().mode;
            // Only a SingPlaybackController room mode supplies a song; any other mode leaves
            // songInfo null, and the next call tries again.
            if (modeObj instanceof SingPlaybackController) {
                SingPlaybackController ktvObj = (SingPlaybackController) modeObj;
                // A non-null settings snapshot yields a built entry: the title comes from the
                // wastor_no_bgm_sing string, the artist is the snapshot's nick, and totalCount is
                // 300. Because run reads totalCount as seconds, the countdown starts at five
                // minutes.
                if (ktvObj.settings.createSnapshot() != null) {
                    songInfo = new KtvSong();
                    songInfo.name = ResourceUtils.getString(R.string.wastor_no_bgm_sing);
                    songInfo.artist = ktvObj.settings.createSnapshot().getNick();
                    songInfo.totalCount = 300;
                } else {
                    // Otherwise item 0 is taken; if that is null, songInfo stays null and the next
                    // call retries.
                    songInfo = ktvObj.getItem(0);
                }
            }
        }
        return songInfo;
    }

    public void bindUserInfo(UserDetail userInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or empty avatarFrame stops and hides the frame animation; otherwise the frame
        // view is shown and loads that source.
        if (TextUtils.isEmpty(userInfo.avatarFrame)) {
            avatarAnimView.stop();
            avatarAnimView.setVisibility(GONE);
        } else {
            avatarAnimView.setVisibility(VISIBLE);
            avatarAnimView.loadSource(userInfo.avatarFrame);
        }
        // The selected state records whether a non-empty avatar URL was bound; while it is false,
        // run calls bindUserInfo again on every tick.
        avatarView.setSelected(!TextUtils.isEmpty(userInfo.avatar));
        ImageLoader.getInstance().load(userInfo.avatar, avatarView);
    }

    @Override
    public void onAttachedToWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttachedToWindow();
        // Removing first leaves a single pending tick even if the view is attached again; the
        // first refresh comes one second after attach.
        removeCallbacks(this);
        postDelayed(this, 1000L);
    }

    @Override
    public void onDetachedFromWindow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetachedFromWindow();
        // Stops the self-reposting refresh chain, so run no longer touches the views after detach.
        removeCallbacks(this);
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
        //加载布局
        inflate(getContext(), R.layout.wastor_kroom_layout_ktv_audience, this);
        WastorSqSvgaImageView svgLavaView = findViewById(R.id.wastor_LavYinbo);
        svgLavaView.loadAsset("wastor_svga/wastor_yinbo/wastor_baiyinbo.svga");
        //初始化歌曲名字
        avatarView = findViewById(R.id.wastor_ivAvatar);
        avatarAnimView = findViewById(R.id.wastor_svgaAvatar);
        songNameView = findViewById(R.id.wastor_tvSongName);
        songNameView.setHorizontallyScrolling(true);
        // songNameView's selected flag doubles as a name-already-shown marker: it is false here,
        // and run sets it true once the text is set, so the name is written once. songNameView2 is
        // selected from the start and is not used as a flag.
        songNameView.setSelected(false);
        songTimeView = findViewById(R.id.wastor_tvSongTime);

        songNameView2 = findViewById(R.id.wastor_tvSongName2);
        songNameView2.setHorizontallyScrolling(true);
        songNameView2.setSelected(true);
        songTimeView2 = findViewById(R.id.wastor_tvSongTime2);

        //获取用户布局和歌词布局
        userLayout = findViewById(R.id.wastor_layoutUser);
        lyricsLayout = findViewById(R.id.wastor_layoutlyrics);

        lyricLineView = findViewById(R.id.wastor_lyricsLine);
        lyricLineView.setLyricPosition(0);
        // The lyric is laid out to the view's width, so loading waits for the first layout pass
        // that gives a non-zero width.
        lyricLineView.getViewTreeObserver().addOnGlobalLayoutListener(new LyricLineMeasureListener());
        lyricLineController = lyricLineView.getLyricRenderer();
        lyricLineController.disableShadow();
        lyricLineController.setTextSize(LYRIC_TEXT_SIZE, DensityUtils.dp(10.67f), DensityUtils.dp(3f));
        lyricLineController.setHighlightColor(getResources().getColor(R.color.wastor_pure_white));
        // Highlighting follows getTime, the milliseconds since songStart.
        lyricLineController.setTimeProvider(this);

        lyricAllView = findViewById(R.id.wastor_lyricAll);
        lyricAllView.setLyricScroll(1, 1);
        lyricAllView.getViewTreeObserver().addOnGlobalLayoutListener(new LyricAllMeasureListener());
        lyricAllController = lyricAllView.getLyricRenderer();
        lyricAllController.disableShadow();
        lyricAllController.setTextSize(LYRIC_TEXT_SIZE, DensityUtils.dp(10.67f), DensityUtils.dp(3f));
        lyricAllController.setHighlightColor(getResources().getColor(R.color.wastor_pure_white));
        lyricAllController.setTimeProvider(this);

        //创建播放动画
        ObjectAnimator userHide = new ObjectAnimator();
        // The user panel turns away: it fades from 1 to 0 and rotates from 0 to 90 degrees about Y
        // over 500ms.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0f, 90f);
        userHide.setDuration(500L);
        userHide.setValues(alpha, rotation);
        userHide.setTarget(userLayout);
        userHide.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient int markCount;
            @O20OptimizationData
            public transient float markRatio;

            @O20OptimizationData
            public float ratioOf() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void onMark(float ratio) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationEnd(animation);
                // Once the user panel is edge-on and transparent it leaves layout, and the lyrics
                // panel takes its place.
                userLayout.setVisibility(GONE);
                lyricsLayout.setVisibility(VISIBLE);
            }
        });

        ObjectAnimator lyricsShow = new ObjectAnimator();
        // Three evenly spaced keyframes over 1000ms. Rotation holds at -90 (edge-on) for the first
        // 500ms while the user panel turns away, then swings to 0. Alpha reaches 0.5 at the
        // midpoint and 1 at the end.
        alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f, 1f);
        rotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, -90, -90, 0f);
        lyricsShow.setDuration(1000L);
        lyricsShow.setValues(alpha, rotation);
        lyricsShow.setTarget(lyricsLayout);
        lyricsShow.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient float markRatio;
            @O20OptimizationData
            public transient char markFlag;
            @O20OptimizationData
            public transient long markStamp;

            @O20OptimizationData
            public int countOf(float ratio) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long stampOf(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public long stampOf() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Makes the lyrics panel visible as the animation starts, so its turn-in can be
                // seen before userHide ends.
                lyricsLayout.setVisibility(VISIBLE);
            }
        });
        // Both animations start at the same moment; the held first keyframe of lyricsShow makes
        // the panels take turns.
        userAnimSet.playTogether(userHide, lyricsShow);//合并动画

        ObjectAnimator lyricsHide = new ObjectAnimator();
        // This mirrors the forward flip: the lyrics fade out and turn from 0 to -90 in 500ms,
        // while userShow holds at 90 for its first half and then turns back to 0 by 1000ms.
        alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        rotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, 0, -90f);
        lyricsHide.setDuration(500L);
        lyricsHide.setValues(alpha, rotation);
        lyricsHide.setTarget(lyricsLayout);
        lyricsHide.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient char markFlag;
            @O20OptimizationData
            public transient long markStamp;

            @O20OptimizationData
            public void onMark(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long stampOf() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationEnd(animation);
                lyricsLayout.setVisibility(GONE);
                userLayout.setVisibility(VISIBLE);
            }
        });
        ObjectAnimator userShow = new ObjectAnimator();
        alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f, 1f);
        rotation = PropertyValuesHolder.ofFloat(View.ROTATION_Y, 90, 90, 0f);
        userShow.setDuration(1000L);
        userShow.setValues(alpha, rotation);
        userShow.setTarget(userLayout);
        userShow.addListener(new AnimatorListenerAdapter() {
            @O20OptimizationData
            public transient long markStamp;
            @O20OptimizationData
            public transient int markCount;
            @O20OptimizationData
            public transient float markRatio;

            @O20OptimizationData
            public float ratioOf() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public float ratioOf(int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int countOf(float from, float to) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                super.onAnimationStart(animation);
                // The user panel is shown at the start, so its turn-in is visible while the lyrics
                // panel is still turning away.
                userLayout.setVisibility(VISIBLE);
            }
        });
        lyricsAnimSet.playTogether(lyricsHide, userShow);//合并动画
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // On the first tick that finds a song, this call also starts the song clock.
        KtvSong songInfo = getSongInfo();
        //显示歌曲信息
        if (songInfo != null && !TextUtils.isEmpty(songInfo.name) && !songNameView.isSelected()) {
            // For a song named A by artist B, this gives A-B.
            String name = StringFormatter.format("%s-%s", songInfo.name, songInfo.artist);
            songNameView.setText(name);
            songNameView.setSelected(true);

            songNameView2.setText(name);
        }
        //显示用户信息
        if (!avatarView.isSelected()) {
            RoomStatus modeObj = RoomCore.getInstance().mode;
            if (modeObj instanceof SingPlaybackController) {
                SingPlaybackController ktvObj = (SingPlaybackController) modeObj;
                if (ktvObj.settings.createSnapshot() != null) {
                    bindUserInfo(ktvObj.settings.createSnapshot());
                }
            }
        }
        //显示歌曲时间
        String timeText = TimeFormatUtil.formatDurationClock(songInfo == null ? 0L : songInfo.totalCount * 1000L - (SystemClock.elapsedRealtime() - songStart));
        songTimeView.setText(timeText);
        songTimeView2.setText(timeText);
        //继续下一次刷新
        removeCallbacks(this);
        // Reposting keeps one tick per second while attached; the removal just before it keeps
        // only a single pending callback.
        postDelayed(this, 1000L);
    }

    @Override
    public long getTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Shared clock for both lyric renderers and the countdown: the milliseconds since
        // getSongInfo stamped songStart.
        return SystemClock.elapsedRealtime() - songStart;
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            default:
        }
    }

    public final class LyricLineMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @O20OptimizationData
        public transient char markFlag;
        @O20OptimizationData
        public transient long markStamp;

        @Override
        public void onGlobalLayout() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Runs on each global layout until lyricLineView has a non-zero width. It then
            // unregisters itself, so the lyric loads at most once, and hands the load to
            // ThreadUtil.execute.
            if (lyricLineView.getMeasuredWidth() > 0) {
                lyricLineView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ThreadUtil.execute(new LyricLineBinder());
            }
        }

        @O20OptimizationData
        public void recordSpan(long startStamp, long elapsedStamp) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void markTick(char flag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public final class LyricLineBinder implements Runnable {

            @O20OptimizationData
            public transient float markRatio;
            @O20OptimizationData
            public transient char markFlag;
            @O20OptimizationData
            public transient long markStamp;

            @O20OptimizationData
            public int countOf() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void onMark(char flag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float ratioOf(long start, long end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                KtvSong songInfo = getSongInfo();
                if (songInfo != null) {
                    // Loads the song's lyric laid out to the measured width, passing 1 for
                    // right-to-left text and 0 otherwise. If no song is known yet, nothing loads,
                    // and with the listener already removed no later attempt is made.
                    lyricLineController.setLyric(songInfo.songId, false, LYRIC_TEXT_SIZE, StringFormatter.isRtl() ? 1 : 0, lyricLineView.getMeasuredWidth());
                    lyricLineController.updateLineIndex(0L);
                    // Starts from the first line with a 21dp scroll offset, while the full lyric
                    // view uses 79dp.
                    lyricLineController.setScrollY(DensityUtils.dp(21f));
                    lyricLineController.reset();
                }
            }
        }
    }

    public final class LyricAllMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @O20OptimizationData
        public transient long markStamp;
        @O20OptimizationData
        public transient int markCount;
        @O20OptimizationData
        public transient float markRatio;

        @Override
        public void onGlobalLayout() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Same one-shot pattern as the single-line listener, applied to the full lyric view.
            if (lyricAllView.getMeasuredWidth() > 0) {
                lyricAllView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ThreadUtil.execute(new LyricAllBinder());
            }
        }

        @O20OptimizationData
        public int countOf(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long stampOf() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public long stampOf(float ratio) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public final class LyricAllBinder implements Runnable {

            @O20OptimizationData
            public transient int markCount;
            @O20OptimizationData
            public transient float markRatio;

            @O20OptimizationData
            public void onMark(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void onMark() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                KtvSong songInfo = getSongInfo();
                if (songInfo != null) {
                    lyricAllController.setLyric(songInfo.songId, false, LYRIC_TEXT_SIZE, StringFormatter.isRtl() ? 1 : 0, lyricAllView.getMeasuredWidth());
                    lyricAllController.updateLineIndex(0L);
                    lyricAllController.setScrollY(DensityUtils.dp(79f));
                    lyricAllController.reset();
                }
            }
        }
    }

}
