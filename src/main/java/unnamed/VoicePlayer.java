/*
 * Plays voice clips through one reusable MediaPlayer and reports progress, completion and errors
 * to a callback that is cast to MessageAdapter. play resets the player and prepares it
 * asynchronously. The prepared listener then starts playback, records the duration, applies the
 * muted flag and launches this object as a polling thread that sends the position every 20 ms
 * until stopped is set. As a download listener, onComplete calls play once a file arrives.
 * Completion, error and stop each call releaseReference, which lowers a counter and releases a
 * pause token when it reaches zero.
 */
package unnamed;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.torlarex.wpty.page.chat.MessageAdapter;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class VoicePlayer implements DownloadManager.DownloadListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {
    /**
     * play creates the player on demand and stop sets it to null, so every access checks for null
     * first.
     */
    public MediaPlayer player;
    public boolean muted;
    public String filePath;
    public Callback callback;
    /**
     * run sets this true and clears it when its loop ends. onPrepared checks it so that it does
     * not start a second polling thread.
     */
    public boolean running;
    /**
     * stopped ends the run loop and stops onPrepared from starting playback. play clears it; stop,
     * onCompletion and onError set it.
     */
    public boolean stopped;
    /**
     * Holds getDuration's milliseconds, or a size-based estimate when play fails. Progress is sent
     * only while this is above zero.
     */
    public int durationMs;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long ticks;

    public final boolean refCounted = true;
    /**
     * releaseReference lowers this counter and clamps it so it never goes below zero.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * run holds this while it reads the position, and stop holds it while it releases the player.
     * Together with the stopped check inside run's block, a poll never touches a player that is
     * being released.
     */
    public final Object lock = new Object();
    public final boolean reportProgress = true;

    private void createPlayer() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The listeners are attached once, at creation. Later clips reuse this player through
        // reset in play.
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @O20OptimizationData
            public transient char symbol;
            @O20OptimizationData
            public transient long ticks;

            @O20OptimizationData
            public float getScaleFactor(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int compareTicks(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                MediaPlayer current = VoicePlayer.getPlayer(VoicePlayer.this);
                // Playback starts only if the prepared player is still the current one and nothing
                // stopped it in the meantime. A player that stop replaced or released after
                // prepareAsync is ignored.
                if ((current == mediaPlayer) && (!VoicePlayer.isStopped(VoicePlayer.this)) && (!VoicePlayer.isPendingStart(VoicePlayer.this))) {
                    VoicePlayer.setDuration(VoicePlayer.this, current.getDuration());
                    VoicePlayer.this.getClass();
                    current.start();
                    // The adapter's onPlayStop receives getStartOffset, which yields 0, together
                    // with the path, after start.
                    if (VoicePlayer.getCallback(VoicePlayer.this) != null) {
                        ((MessageAdapter) VoicePlayer.getCallback(VoicePlayer.this)).onPlayStop(VoicePlayer.getStartOffset(VoicePlayer.this), VoicePlayer.getFilePath(VoicePlayer.this));
                    }
                    // Applies the stored muted flag again now that the player is playing. setMuted
                    // changes volume only when isPlaying is true, so a mute set before preparation
                    // takes effect here.
                    VoicePlayer.this.setMuted(VoicePlayer.isMuted(VoicePlayer.this));
                    // Only one polling thread runs: a new one starts only if run is not still
                    // looping from an earlier clip.
                    if (!VoicePlayer.isRunning(VoicePlayer.this)) {
                        new Thread(VoicePlayer.this).start();
                    }
                }
            }
        });
    }

    public static boolean isStopped(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.stopped;
    }

    public static boolean isPendingStart(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    public static MediaPlayer getPlayer(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.player;
    }

    /**
     * Returns the value it stored so that callers can use it inline.
     */
    public static int setDuration(VoicePlayer voicePlayer, int duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        voicePlayer.durationMs = duration;
        return duration;
    }

    public static Callback getCallback(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.callback;
    }

    public static int getStartOffset(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    public static String getFilePath(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.filePath;
    }

    public static boolean isMuted(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.muted;
    }

    public static boolean isRunning(VoicePlayer voicePlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return voicePlayer.running;
    }

    /**
     * An interruption is printed and swallowed, which clears the thread's interrupt flag. The
     * polling loop keeps going until stopped is set.
     */
    private void sleep(long millis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @O20OptimizationData
    public long elapsed(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int compareSymbols(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public boolean checkLooping() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.player != null) {
            this.player.isLooping();
        }
        return false;
    }

    /**
     * An exception from the player, such as an IllegalStateException in an invalid state, is
     * treated as not playing.
     */
    public boolean isPlaying() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (this.player != null) {
                return this.player.isPlaying();
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void play(final String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Cleared first so that the coming onPrepared is allowed to start playback.
        this.stopped = false;

        if (this.player == null) {
            createPlayer();
        }

        try {
            try {
                // stop can throw in some player states, for example on a newly created player. The
                // exception is ignored because reset follows and returns the player to idle.
                this.player.stop();
            } catch (Exception ignored) {
            }
            this.player.reset();
            this.player.setLooping(false);
            this.player.setDataSource(path);
            // This call is asynchronous; playback begins in onPrepared, not here.
            this.player.prepareAsync();
        } catch (Exception e) {
            // On failure, the reference is released, a duration is estimated from the file size,
            // the error goes to the adapter, and the file is deleted if it lies under the sounds
            // directory.
            releaseReference();

            // Integer arithmetic: the duration is estimated from the file size in bytes.
            if (path != null) {
                // File.length() is a long, so the product cannot overflow int before the division.
                // For a 57344-byte file the estimate is 57344 * 8000 / 114688 = 4000. A missing
                // file has length 0, which gives 0.
                this.durationMs = (int) (new File(path).length() * 8000 / 114688);
            }

            if (this.callback != null) {
                ((MessageAdapter) this.callback).onPlayError(e.getMessage(), 0, this.filePath);
            }

            try {
                if (!TextUtils.isEmpty(path)) {
                    String soundsDir = FileStorageUtil.getSoundsDir();
                    // Only files under the sounds directory are deleted; paths anywhere else are
                    // left alone.
                    if (path.startsWith(soundsDir)) {
                        File file = new File(path);
                        if ((file.exists()) && (file.isFile())) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!checkLooping()) {
            // On completion the reference is dropped and stopped is set so the polling thread
            // exits. The adapter is then told, and the report goes out with type 1, using the
            // player's final position.
            releaseReference();
            this.stopped = true;
            if (this.callback != null) {
                ((MessageAdapter) this.callback).onPlayCompleted();
            }
            reportPlayback(1);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        releaseReference();
        this.stopped = true;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onProgress(long code, long progress, long total, String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onComplete(long code, int state, long size, String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // State 1 is the failed-download case. It is reported to the adapter with the code, and
        // the method returns without playing.
        if (state == 1) {
            if (this.callback != null) {
                ((MessageAdapter) this.callback).onPlayError("download failed", (int) code, path);
            }
            releaseReference();
            return;
        }
        // Playback starts only for code 0 and only if nothing stopped it in the meantime.
        // onPlayStart and the cache registration below still run for other codes.
        if ((code == 0L) && (!this.stopped)) {
            play(path);
        }
        if (this.callback != null) {
            ((MessageAdapter) this.callback).onPlayStart(path);
        }
        // Every file that arrives is added to the cache, whether or not it was played.
        CacheManager.getInstance().addSoundFile(new File(path));
    }

    public void releaseReference() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (refCounted) {
            int i = 0;
            int j = 0;
            // The read, the decrement and the zero check happen under one lock, so two threads
            // cannot both act on the same old value.
            synchronized (this.refCount) {
                i = this.refCount.get();
                // Clamps at zero. If the count is already 0, i becomes 1 and j becomes 0, so the
                // token release runs again instead of the count going negative. A count of 2
                // becomes 1 with no release.
                if (i < 1) {
                    i = 1;
                }
                j = i - 1;
                this.refCount.set(j);
                if (j == 0) {
                    RoomCore.getInstance().releasePauseToken(this);
                }
            }
        }
    }

    public void reportPlayback(int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (reportProgress) {
            MediaPlayer current = this.player;
            if (current != null) {
                // getCurrentPosition and durationMs are in milliseconds, and integer division
                // turns them into whole seconds; 4500 ms is reported as 4.
                MonitorReporter.reportPlayFinish(0, 0, type, current.getCurrentPosition() / 1000, this.durationMs / 1000);
            }
        }
    }

    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Only the flag and the path change; the player and any running polling thread are left as
        // they are.
        this.stopped = false;
        this.filePath = "";
    }

    @Override
    public void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.running = true;
        // Polls every 20 ms until stopped is set. Progress is sent only when a callback and a
        // player exist and the duration is known.
        while (!this.stopped) {
            MediaPlayer current = this.player;
            synchronized (this.lock) {
                if ((this.callback != null) && (current != null) && (!this.stopped) && (this.durationMs > 0)) {
                    ((MessageAdapter) this.callback).onProgress2(current.getCurrentPosition(), this.durationMs);
                }
            }
            // Sleeps outside the lock so that stop can take it between polls.
            sleep(20L);
        }
        this.running = false;
    }

    public void setCallback(Callback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.callback = callback;
    }

    public void setMuted(boolean mute) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.muted = mute;
        try {
            if ((this.player != null) && (this.player.isPlaying())) {
                if (mute) {
                    this.player.setVolume(0.0F, 0.0F);
                } else {
                    this.player.setVolume(1.0F, 1.0F);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: stopped is set before the lock is taken, so the polling thread's check inside
     * the lock skips the player that is about to be released.
     */
    public void stop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            releaseReference();
            this.stopped = true;
            synchronized (this.lock) {
                if (this.player != null) {
                    isPlaying();
                    try {
                        this.player.stop();
                    } catch (Exception ignored) {
                    }
                    // A released player cannot be reused, so the field is nulled and the next play
                    // creates a new one.
                    this.player.release();
                    this.player = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every call site casts the callback to MessageAdapter, so a callback of any other class
     * throws ClassCastException the first time it is used.
     */
    public interface Callback {
        void onPlayStop(int code, String message);
    }
}
