package unnamed

/**
 * The voice calls of the room state ([RoomCore]) on [AgoraRadio], with whether the engine's
 * service is reachable.
 */
class RadioSdk private constructor() {
    @Volatile
    var serviceLost = false

    /** False until the engine's service is bound; a call then starts the bind, whose connection joins the radio again. */
    fun isInitialized(): Boolean = (!serviceLost && AgoraRadio.instance.isServiceAlive()).also {
        if (!it) AgoraRadio.instance.ensureServiceBound(serviceLost)
    }

    fun initRadioType(radioType: String) = AgoraRadio.instance.initRadioType(radioType)

    fun joinChannel(token: String, channelName: String, autoSub: Boolean) =
        AgoraRadio.instance.joinChannel(token, channelName, autoSub)

    fun leaveChannel() = AgoraRadio.instance.leaveChannel()

    fun mute(mute: Boolean) = AgoraRadio.instance.mute(mute)

    fun muteSelf(mute: Boolean) = AgoraRadio.instance.muteSelf(mute)

    fun releaseBuffer() = AgoraRadio.instance.releaseBuffer()

    fun releaseReverb() = AgoraRadio.instance.releaseReverb()

    fun renewToken(token: String) = AgoraRadio.instance.renewToken(token)

    fun setKTVMusicVolume(volume: Int) = AgoraRadio.instance.setKTVMusicVolume(volume)

    fun setRole(role: Int) = AgoraRadio.instance.setRole(role)

    fun stopMusic() = AgoraRadio.instance.stopKTV()

    fun stopEffects() = AgoraRadio.instance.setReverbType(0)

    companion object {
        private val instance = RadioSdk()

        @JvmStatic
        fun getInstance(): RadioSdk = instance
    }
}
