package unnamed

import io.agora.rtc2.IRtcEngineEventHandler

/** The engine's events, as [AgoraEngine] hands them to the service that runs it. */
interface WorkerThread {
    fun onCommand(cmd: String?, volume: Int, isDebug: Boolean, isAec: Boolean)

    fun onBlockedChanged(isBlocked: Boolean)

    fun onTimestamp(timestamp: Int)

    fun onConnectionLost()

    fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?)
}
