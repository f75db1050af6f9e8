/*
 * Holds one Agora RtcEngine that initEngine creates and release destroys. While none exists, every
 * engine call is skipped, mute returns false and the mixing getters return 0. Engine callbacks go
 * to the WorkerThread from the last initEngine.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine as AgoraRtcEngine

/**
 * Runs the Agora engine inside WastorRemoteService: one engine per uid, created with the app id
 * that the room process hands over, and its events passed on to the service's [WorkerThread].
 */
class AgoraEngine {
    private var rtcEngine: AgoraRtcEngine? = null
    private var workerThread: WorkerThread? = null
    private var uid: Int = 0
    private var channelId: String? = null
    private var autoSub: Boolean = false
    private val commands = mutableListOf<IntArray>()

    /**
     * Events that arrive before initEngine stores a WorkerThread are dropped.
     */
    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            // Sends the autoSub flag saved by the latest joinChannel along with the join.
            workerThread?.onCommand(channel, uid, autoSub, true)
        }

        override fun onConnectionLost() {
            workerThread?.onConnectionLost()
        }

        override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
            workerThread?.onAudioVolumeIndication(speakers)
        }
    }

    /**
     * Only the first call creates the engine, passing token where the SDK takes the app id. Later
     * calls only replace uid and the WorkerThread, until release clears the engine.
     */
    fun initEngine(uid: Int, token: String?, workerThread: WorkerThread) {
        this.uid = uid
        this.workerThread = workerThread
        if (rtcEngine == null) {
            rtcEngine = AgoraRtcEngine.create(WastorApplication.appContext(), token, eventHandler)
        }
    }

    fun setUid(uid: Int) {
        this.uid = uid
    }

    /** Joins [channelName] with [token] as [uid]; [autoSub] is passed back with the join event. */
    fun joinChannel(uid: Int, token: String?, channelName: String?, autoSub: Boolean) {
        val engine = rtcEngine ?: return
        this.uid = uid
        this.autoSub = autoSub
        // If the engine is in another channel, that channel is left first. If it is already in
        // channelName, neither branch runs, so only uid and autoSub change.
        if (engine.getChannelId() != null && engine.getChannelId() != channelName) {
            engine.leaveChannel()
        }
        if (engine.getChannelId() == null) {
            engine.enableAudio()
            engine.joinChannel(token, channelName, null, uid)
            channelId = channelName
        }
    }

    fun leaveChannel() {
        rtcEngine?.leaveChannel()
        channelId = null
    }

    fun setClientRole(role: Int) {
        // 1 selects broadcaster; any other value selects audience.
        rtcEngine?.setClientRole(if (role == 1) Constants.CLIENT_ROLE_BROADCASTER else Constants.CLIENT_ROLE_AUDIENCE)
    }

    fun enableAudio() {
        rtcEngine?.enableAudio()
    }

    fun disableAudio() {
        rtcEngine?.disableAudio()
    }

    fun setPlaybackVolume(volume: Int) {
        // Clamped to 0..400: 500 is sent as 400, and -5 as 0.
        rtcEngine?.adjustPlaybackSignalVolume(volume.coerceIn(0, 400))
    }

    fun setRecordingVolume(volume: Int) {
        rtcEngine?.adjustRecordingSignalVolume(volume.coerceIn(0, 400))
    }

    fun mute(isMuted: Boolean): Boolean {
        return rtcEngine?.muteLocalAudioStream(isMuted) == Constants.ERR_OK
    }

    fun enableEarBack(isEarBack: Boolean) {
        rtcEngine?.enableInEarMonitoring(isEarBack)
    }

    /**
     * The ratio is 2^(gender/12), clamped to 0.5..2.0. 12 gives 2.0 and -12 gives 0.5; 24 would
     * give 4.0 but is sent as 2.0.
     */
    fun setVoiceGender(gender: Int) {
        // The pitch offset in semitones, 0 being the own voice.
        rtcEngine?.setLocalVoicePitch(Math.pow(2.0, gender / 12.0).coerceIn(0.5, 2.0))
    }

    fun playLoop(loopPath: String?) {
        // Cycle -1 repeats the file until stopped, while playJump passes 1 to play it once. Both
        // start at position 0.
        rtcEngine?.startAudioMixing(loopPath, false, -1, 0)
    }

    fun playJump(jumpPath: String?) {
        rtcEngine?.startAudioMixing(jumpPath, false, 1, 0)
    }

    fun pauseAudioMixing() {
        rtcEngine?.pauseAudioMixing()
    }

    fun resumeAudioMixing() {
        rtcEngine?.resumeAudioMixing()
    }

    fun stopAudioMixing() {
        rtcEngine?.stopAudioMixing()
    }

    fun stopEffects() {
        // Pitch 1.0 equals setVoiceGender(0), since 2^0 is 1.
        rtcEngine?.setLocalVoicePitch(1.0)
    }

    fun getAudioMixingPosition(): Int = rtcEngine?.getAudioMixingCurrentPosition() ?: 0

    fun getAudioMixingDuration(): Int = rtcEngine?.getAudioMixingDuration() ?: 0

    fun sendCommand(cmd: Int, arg1: Int, arg2: Int) {
        commands.add(intArrayOf(cmd, arg1, arg2))
    }

    fun release() {
        AgoraRtcEngine.destroy(rtcEngine)
        // Clearing the reference lets a later initEngine create a fresh engine.
        rtcEngine = null
        channelId = null
    }
}
