// Stand-in for the Agora voice SDK (a device with native code and the Agora cloud): a plain engine with
// no audio. It keeps channel, uid, role, mic mute, volumes, ear monitoring, voice pitch, the mixing file
// and its state, and fires the events. Engines of one process that join the same channel see each
// other join, leave and send stream messages.
package io.agora.rtc2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channelId;
    private int uid;
    private long joinedAt;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean audioEnabled = true;
    private boolean localAudioMuted;
    private int playbackVolume = 100;
    private int recordingVolume = 100;
    private boolean inEarMonitoring;
    private double voicePitch = 1.0;
    private String mixingPath;
    private int mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
    private int mixingDurationMs;
    private long mixingStartedAt;
    private int mixingPositionMs;
    private boolean destroyed;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new Exception("invalid appId or context");
        }
        return new RtcEngine(handler);
    }

    public synchronized int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (destroyed) {
            return Constants.ERR_NOT_READY;
        }
        if (this.channelId != null || channelId == null || channelId.isEmpty()) {
            return this.channelId != null ? Constants.ERR_JOIN_CHANNEL_REJECTED : Constants.ERR_INVALID_ARGUMENT;
        }
        this.channelId = channelId;
        this.uid = uid;
        this.joinedAt = SystemClock.elapsedRealtime();
        List<RtcEngine> members;
        synchronized (CHANNELS) {
            members = CHANNELS.computeIfAbsent(channelId, c -> new ArrayList<>());
            for (RtcEngine other : members) {
                // Elapsed is 0 in these events and in onJoinChannelSuccess, where the SDK reports
                // elapsed milliseconds.
                other.post(() -> other.handler.onUserJoined(uid, 0));
                int otherUid = other.uid;
                post(() -> handler.onUserJoined(otherUid, 0));
            }
            members.add(this);
        }
        post(() -> handler.onJoinChannelSuccess(channelId, uid, 0));
        return Constants.ERR_OK;
    }

    public synchronized int leaveChannel() {
        if (channelId == null) {
            return Constants.ERR_LEAVE_CHANNEL_REJECTED;
        }
        stopAudioMixing();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelId);
            members.remove(this);
            for (RtcEngine other : members) {
                other.post(() -> other.handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT));
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channelId);
            }
        }
        // users is left at 0, where the SDK reports the channel's user count.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channelId = null;
        post(() -> handler.onLeaveChannel(stats));
        return Constants.ERR_OK;
    }

    public synchronized String getChannelId() {
        return channelId;
    }

    public synchronized int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        int old = clientRole;
        clientRole = role;
        if (old != role && channelId != null) {
            post(() -> handler.onClientRoleChanged(old, role));
        }
        return Constants.ERR_OK;
    }

    public synchronized int getClientRole() {
        return clientRole;
    }

    public synchronized int enableAudio() {
        audioEnabled = true;
        return Constants.ERR_OK;
    }

    public synchronized int disableAudio() {
        audioEnabled = false;
        return Constants.ERR_OK;
    }

    public synchronized boolean isAudioEnabled() {
        return audioEnabled;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** 0 to 400, 100 being the original volume. */
    public synchronized int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        playbackVolume = volume;
        return Constants.ERR_OK;
    }

    public synchronized int getPlaybackSignalVolume() {
        return playbackVolume;
    }

    /** 0 to 400, 100 being the original volume. */
    public synchronized int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return Constants.ERR_OK;
    }

    public synchronized int getRecordingSignalVolume() {
        return recordingVolume;
    }

    public synchronized int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return Constants.ERR_OK;
    }

    public synchronized boolean isInEarMonitoring() {
        return inEarMonitoring;
    }

    /** 0.5 to 2.0, 1.0 being the original pitch. */
    public synchronized int setLocalVoicePitch(double pitch) {
        if (pitch < 0.5 || pitch > 2.0) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        voicePitch = pitch;
        return Constants.ERR_OK;
    }

    public synchronized double getLocalVoicePitch() {
        return voicePitch;
    }

    /** Starts the mixing file; its state comes back through onAudioMixingStateChanged. */
    public synchronized int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (filePath == null || !new File(filePath).isFile()) {
            mixingState = Constants.AUDIO_MIXING_STATE_FAILED;
            post(() -> handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN));
            return Constants.ERR_OK;
        }
        mixingPath = filePath;
        mixingDurationMs = readDurationMs(filePath);
        // loopback and cycle are ignored, and playing never ends on its own: the position stops at
        // the duration and no ALL_LOOPS_COMPLETED stop is fired, unlike the SDK.
        mixingPositionMs = Math.max(0, startPos);
        mixingStartedAt = SystemClock.elapsedRealtime();
        setMixingState(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_OK);
        return Constants.ERR_OK;
    }

    public synchronized int pauseAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PLAYING) {
            return Constants.ERR_REFUSED;
        }
        mixingPositionMs = getAudioMixingCurrentPosition();
        setMixingState(Constants.AUDIO_MIXING_STATE_PAUSED, Constants.AUDIO_MIXING_REASON_OK);
        return Constants.ERR_OK;
    }

    public synchronized int resumeAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_PAUSED) {
            return Constants.ERR_REFUSED;
        }
        mixingStartedAt = SystemClock.elapsedRealtime();
        setMixingState(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_OK);
        return Constants.ERR_OK;
    }

    public synchronized int stopAudioMixing() {
        if (mixingPath == null) {
            return Constants.ERR_OK;
        }
        mixingPath = null;
        mixingPositionMs = 0;
        setMixingState(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER);
        return Constants.ERR_OK;
    }

    public synchronized int getAudioMixingState() {
        return mixingState;
    }

    public synchronized String getAudioMixingPath() {
        return mixingPath;
    }

    /** The file's length in ms, or 0 when it can't be read. */
    public synchronized int getAudioMixingDuration() {
        return mixingDurationMs;
    }

    public synchronized int getAudioMixingCurrentPosition() {
        int position = mixingPositionMs;
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            position += (int) (SystemClock.elapsedRealtime() - mixingStartedAt);
        }
        return mixingDurationMs > 0 ? Math.min(position, mixingDurationMs) : position;
    }

    /** Sends data to the other engines in the channel. */
    public synchronized int sendStreamMessage(int streamId, byte[] data) {
        // Any streamId and any data size are accepted, while the SDK needs a stream made by
        // createDataStream and limits each message to 1 KB.
        if (channelId == null) {
            return Constants.ERR_NOT_READY;
        }
        synchronized (CHANNELS) {
            for (RtcEngine other : CHANNELS.get(channelId)) {
                if (other != this) {
                    other.post(() -> other.handler.onStreamMessage(uid, streamId, data));
                }
            }
        }
        return Constants.ERR_OK;
    }

    public static synchronized void destroy(RtcEngine engine) {
        if (engine != null) {
            engine.leaveChannel();
            // Only joinChannel checks this flag, so the other calls keep working after destroy,
            // while the SDK releases the engine.
            engine.destroyed = true;
        }
    }

    private void setMixingState(int state, int reason) {
        mixingState = state;
        post(() -> handler.onAudioMixingStateChanged(state, reason));
    }

    private void post(Runnable event) {
        if (handler != null) {
            main.post(event);
        }
    }

    private static int readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
