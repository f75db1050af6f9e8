package unnamed

/** The engine's events as the service forwards them back to the room process ([AgoraRadio]). */
interface RadioCallback {
    fun onCommand(cmd: String?, volume: Int, isDebug: Boolean, isAec: Boolean)

    fun onBlockedChanged(isBlocked: Boolean)

    fun onTimestamp(timestamp: Int)

    fun onConnectionLost()

    fun onAudioVolumeIndication(speakers: String?)
}
