/*
 * Receives audio stream updates, mute changes, audio role changes, stop events and per-speaker
 * volume reports.
 */
package unnamed

import io.agora.rtc2.IRtcEngineEventHandler

interface AudioEventListener {
    fun onStreamUpdate(videoStreamInfo: String, uid: Int, muted: Boolean, isAvatar: Boolean)
    fun setMuted(muted: Boolean)
    fun onAudioRole(role: Int)
    fun onStop()
    fun onAudioVolumes(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?)
}
