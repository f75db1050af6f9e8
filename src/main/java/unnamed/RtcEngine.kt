package unnamed

import android.os.IBinder

/**
 * The voice engine as the room process sees it: the calls that [AgoraRadio] sends to the engine in
 * WastorRemoteService, across the binder that [ServiceProvider] builds.
 */
interface RtcEngine {
    fun initEngine(uid: Int, token: String?, callBackBinder: IBinder?)

    fun leaveChannel()

    fun setUid(uid: Int)

    fun joinChannel(clientRole: Int, specialId: String?, playerClassName: String?, isFirst: Boolean)

    fun stopAudioMixing()

    fun setClientRole(role: Int)

    fun enableAudio()

    fun setPlaybackVolume(volume: Int)

    fun release()

    fun pauseAudioMixing()

    fun stopEffects()

    fun disableAudio()

    fun enableEarBack(isEarBack: Boolean)

    fun getAudioMixingPosition(): Int

    fun sendCommand(cmd: Int, arg1: Int, arg2: Int)

    fun mute(isMuted: Boolean): Boolean

    fun getAudioMixingDuration(): Int

    fun setVoiceGender(gender: Int)

    fun resumeAudioMixing()

    fun setRecordingVolume(volume: Int)

    fun playLoop(loopPath: String?)

    fun playJump(jumpPath: String?)

    fun bindNewUid(uid: Int, isBusiness: Boolean)
}
