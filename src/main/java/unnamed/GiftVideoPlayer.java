/*
 * Plays gift animations in a WastorAnimPlayView laid over a root view, by default the activity's
 * decor view, with an optional fullscreen video looping beneath it. play() records the gift's
 * video path and posts a SwitchRunnable to a main-thread Handler, and playGift starts the
 * animation and arms a 30-second timeout. showView attaches the view and starts the video when a
 * path is set, while detachView removes the view and stops the video. Animation callbacks react to
 * play, pause and stop: pause and stop cancel the timeout, post the finish step through
 * notifyFinished and notify the listener. The listener is always cast to GiftDisplayController.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.giftcustom.ui.WastorFullScreenVideoView;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.page.activity.WastorBasisActivity;

import java.io.File;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 礼物动画播放器，可在动画下方叠加全屏视频
 */
public final class GiftVideoPlayer {
    @O20OptimizationData
    public transient float optimizationRatio;
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;
    public final WastorAnimPlayView animView;
    public String currentUrl;
    public WastorFullScreenVideoView fullscreenView;
    public WastorBasisActivity activity;
    /**
     * Bound to the main looper so posted switches, finish steps and the timeout all run on the UI
     * thread whatever thread calls in.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup rootView;
    /**
     * Null until setListener; every notification checks for null first, but a non-null listener
     * must be a GiftDisplayController or the cast throws ClassCastException.
     */
    public GiftListener listener = null;

    public interface GiftListener {

    }

    /**
     * Posted 30 seconds after an animation starts and cancelled by pause, stop or the next
     * playGift; it only logs and notifies the listener, leaving the view and video as they are.
     */
    public final Runnable hideRunnable = new Runnable() {
        @O20OptimizationData
        public transient int optimizationCount;
        @O20OptimizationData
        public transient float optimizationRatio;

        @O20OptimizationData
        public long optimizationSpan(int start, int end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float optimizationScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AppLog.log("SvgaGift", "delyRun");
            if (getListener(GiftVideoPlayer.this) != null) {
                ((GiftDisplayController) getListener(GiftVideoPlayer.this)).notifyTargetChanged();
            }
        }
    };

    public GiftVideoPlayer(WastorBasisActivity activity) {
        this.activity = activity;
        this.animView = new WastorAnimPlayView(activity);
        animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loop count 1 together with setPlaying(false) and GONE keeps the view idle and hidden
        // until a gift is played.
        animView.setLoop(1);
        animView.setClickable(false);
        animView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animView.setPlaying(false);
        animView.setVisibility(View.GONE);
        // The decor view makes the animation cover the whole window until setRootView replaces it.
        rootView = (ViewGroup) activity.getWindow().getDecorView();
        animView.setDelegate(new AnimPlayCallback() {
            @O20OptimizationData
            public transient long optimizationStamp;
            @O20OptimizationData
            public transient int optimizationCount;
            @O20OptimizationData
            public transient float optimizationRatio;

            @O20OptimizationData
            public void recordOptimization(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int optimizationIndex(int start, int end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float optimizationScale() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void onPathReady(String path) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onPlay() {
                // onPlay makes the view visible and runs showView again; with a video already
                // playing, playVideo leaves it running rather than restarting it.
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                animView.setVisibility(View.VISIBLE);
                show(GiftVideoPlayer.this);
            }

            @Override
            public void onPause() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Cancelling the timeout first keeps hideRunnable from notifying the listener a
                // second time for the same gift.
                handler.removeCallbacks(hideRunnable);
                notifyFinished();
                if (getListener(GiftVideoPlayer.this) != null) {
                    ((GiftDisplayController) getListener(GiftVideoPlayer.this)).notifyTargetChanged();
                }

            }

            @Override
            public void onStop() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Same steps as onPause, so a pause and a stop are handled identically.
                handler.removeCallbacks(hideRunnable);
                notifyFinished();
                if (getListener(GiftVideoPlayer.this) != null) {
                    ((GiftDisplayController) getListener(GiftVideoPlayer.this)).notifyTargetChanged();
                }
            }
        });
    }

    public static void detach(GiftVideoPlayer player) {
        player.detachView();
    }

    /**
     * Static route into the private playGift.
     */
    public static void startPlayback(GiftVideoPlayer player, GiftData gift) {
        player.playGift(gift);
    }

    public static GiftListener getListener(GiftVideoPlayer player) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return player.listener;
    }

    public static void show(GiftVideoPlayer player) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        player.showView();
    }

    /**
     * Plays a custom gift card's animation over the activity and returns the player; onReady runs
     * once the play is queued, e.g. to hide the loading view.
     */
    public static GiftVideoPlayer preview(WastorBasisActivity activity, WastorCustomizedGiftCards.Item card,
                                          kotlin.jvm.functions.Function0<kotlin.Unit> onReady) {
        // A new player and animation view are built on every call; the caller keeps the returned
        // player to detach or release it later.
        GiftVideoPlayer player = new GiftVideoPlayer(activity);
        GiftData gift = new GiftData();
        gift.setUrl(card.resourceUrl);
        player.play(gift);
        // onReady runs right after play() posts its work, before the animation has actually
        // started on the main thread.
        onReady.invoke();
        return player;
    }

    /**
     * 设置动画挂载的根布局
     *
     * @param rootView
     */
    public void setRootView(ViewGroup rootView) {
        // Takes effect on the next attach; detachView removes the view from whichever root is set
        // at that moment.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.rootView = rootView;
    }

    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only clears the activity, so showView stops attaching the view; nothing is detached or
        // stopped here.
        activity = null;
    }

    public void notifyFinished() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Posting with code 4 runs the finish step after the current callback returns, not inline.
        handler.post(new DelayedRunnable(this, 4));
    }

    private void detachView() {
        View view = this.animView;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Errors from removing the view are swallowed, so hiding the view and stopping the video
        // still happen.
        try {
            if (view.getParent() != null) {
                rootView.removeView(view);
            }
        } catch (Exception e) {
        }
        view.setVisibility(View.GONE);
        stopVideo();
    }

    public void setListener(GiftListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    public void play(GiftData gift) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // currentUrl comes from videoPath, not from url, and is set at call time before the posted
        // switch runs; ensureVideoView reads it later.
        this.currentUrl = gift.videoPath;
        handler.post(new SwitchRunnable(this, gift, 12));
    }

    /**
     * With type 1 the animation is played through playWithInfo. Otherwise an existing file is
     * loaded from disk, and a missing file ends the gift at once. An empty svgaPath shows nothing
     * and tells no listener.
     */
    private void playGift(GiftData api) {
        WastorAnimPlayView view = this.animView;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Handler handler = this.handler;
        Runnable hideRunnable = this.hideRunnable;
        try {
            // Cancels any earlier gift's timeout so the new gift gets a full 30 seconds.
            handler.removeCallbacks(hideRunnable);
            // Stores the gift on the view under a resource id, replacing the previous gift's tag.
            view.setTag(R.id.wastor_res_display_tag, api);
            // A null scaleType keeps whatever was set before, CENTER_CROP from the constructor on
            // first use.
            if (api.scaleType != null) {
                view.setScaleType(api.scaleType);
            }
            // A type 1 gift with an empty svgaPath falls through to the second check, which is
            // also empty, so nothing plays.
            if (api.type == 1 &&
                    !TextUtils.isEmpty(api.svgaPath)) {
                showView();
                view.playWithInfo(api.svgaPath,
                        new AnimPlayer.PlayDynamicInfo(api.primaryInfo, api.secondaryInfo));
                // 30000 ms is the timeout after which hideRunnable notifies the listener if no
                // pause or stop came first.
                handler.postDelayed(hideRunnable, 30000);
                return;
            }
            if (!TextUtils.isEmpty(api.svgaPath)) {
                File file = new File(api.svgaPath);
                if (file.exists()) {
                    showView();
                    view.loadPath(file.getAbsolutePath(),
                            new AnimPlayer.PlayDynamicInfo(api.primaryInfo, api.secondaryInfo));
                    handler.postDelayed(hideRunnable, 30000);
                    return;
                } else {
                    // A path that names no file ends the gift at once, posting the finish step and
                    // notifying the listener just as onStop does.
                    notifyFinished();
                    if (listener != null) {
                        ((GiftDisplayController) listener).notifyTargetChanged();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception while starting ends the gift in the same way as a missing file.
            notifyFinished();
            if (listener != null) {
                ((GiftDisplayController) listener).notifyTargetChanged();
            }
        }
    }

    private void showView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The video is prepared before the animation view is shown, so it is already in place
        // beneath it.
        ensureVideoView();
        View view = this.animView;
        view.setVisibility(View.VISIBLE);
        // The view is attached only while the activity is set and active and only if it has no
        // parent, since adding a view that already has one would throw.
        if (activity != null &&
                activity.isActive() &&
                view.getParent() == null) {
            rootView.addView(view);
        }
    }

    private void ensureVideoView() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With no video path the fullscreen view is not created or shown at all.
        if (StringFormatter.isBlank(currentUrl)) {
            return;
        }
        // Creation is guarded by the player's lock so only one fullscreen view is built.
        synchronized (this) {
            if (fullscreenView == null) {
                fullscreenView = new WastorFullScreenVideoView(animView.getContext());
                final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fullscreenView.setLayoutParams(layoutParams);

                // On completion playVideo runs again with the current path, which makes the video
                // loop.
                fullscreenView.setOnCompletionListener(mp -> onVideoCompleted(mp));
            }
        }
        if (fullscreenView.getParent() == null) {
            // Index 0 places the video beneath the animation content inside the same view.
            animView.addView(fullscreenView, 0);
        }
        fullscreenView.setVisibility(View.VISIBLE);
        playVideo(currentUrl);
    }

    private void playVideo(String videoPath) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // An empty path stops the animation player, not the video.
        if (TextUtils.isEmpty(videoPath)) {
            animView.stopPlayer();
            return;
        }
        // A running video is left alone, so repeated showView calls do not restart it.
        if (fullscreenView.isPlaying()) {
            return;
        }
        // Stopping first resets any earlier playback before the new path is set.
        fullscreenView.stopPlayback();
        fullscreenView.setVideoPath(videoPath);
        fullscreenView.start();
    }

    private void onVideoCompleted(MediaPlayer mp) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        playVideo(currentUrl);
    }

    private void stopVideo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The fullscreen view exists only after a video path was shown, hence the null check.
        if (null != fullscreenView) {
            fullscreenView.stopPlayback();
            fullscreenView.setVisibility(View.GONE);
            animView.removeView(fullscreenView);
        }
    }

    @O20OptimizationData
    public int optimizationPosition(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void resetOptimization() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long adjustOptimization(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
