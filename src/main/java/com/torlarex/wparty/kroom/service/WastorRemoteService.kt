/*
 * Hosts an RTC audio engine behind a bound service. onBind returns a binder that ServiceProvider
 * builds around RemoteServiceBinder, whose RtcEngine methods forward to a lazily created
 * AgoraEngine. The client must call initEngine first and pass its callback binder. Until then
 * engine and callback are null, so every forwarded call does nothing and getters return 0 or
 * false. Engine events arrive through the WorkerThread methods and are relayed to the client's
 * RadioCallback. If the client has died, handleError tears the engine down, stops the service and
 * kills the process, and the shared scope runs that teardown off the main thread.
 */
package com.torlarex.wparty.kroom.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.DeadObjectException
import android.os.IBinder
import android.os.Process
import com.tencent.bugly.crashreport.CrashReport
import com.torlarex.wpty.WastorApplication
import io.agora.rtc2.IRtcEngineEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AgoraEngine
import unnamed.WastorConstants
import unnamed.GsonHolder
import unnamed.LazyLogger
import unnamed.NativeLibraryLoader2
import unnamed.RadioCallback
import unnamed.RtcEngine
import unnamed.SeatUpdateEvent
import unnamed.ServiceProvider
import unnamed.WorkerThread
import kotlin.system.exitProcess

class WastorRemoteService : Service() {

    /**
     * Runs on the IO dispatcher, and the SupervisorJob keeps one failed coroutine from cancelling
     * the others.
     */
    val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /**
     * Uid used for crash-report identity, separate from the binder's currentUid that tracks engine
     * setup. It starts at 0, so a first bindNewUid with 0 does nothing.
     */
    var uid: Int = 0

    /**
     * Declared inner so its methods can reach the service's scope, uid and stopSelf.
     */
    inner class RemoteServiceBinder() : Binder(), RtcEngine, WorkerThread {

        var engine: AgoraEngine? = null

        var callback: RadioCallback? = null

        /**
         * Raw client binder, kept only for liveness checks.
         */
        private var remoteBinder: IBinder? = null

        // uid the engine was last set up with
        private var currentUid: Int = 0

        fun isRemoteAlive(): Boolean {
            // A null binder counts as dead.
            return remoteBinder?.isBinderAlive == true
        }

        fun handleError(e: Throwable) {
            // Any other exception while the remote is alive is dropped, so that event is lost but
            // the service keeps running.
            if (isRemoteAlive() == false || e is DeadObjectException) {
                this.releaseRemoteAndStop()
            }
        }

        /**
         * 退出 并 停止 remote service
         */
        fun releaseRemoteAndStop() {
            scope.launch {
                // The callback is taken and cleared before teardown, so relays arriving meanwhile
                // become no-ops. A repeated call finds null and skips the engine teardown.
                val currentCallback = callback
                callback = null

                currentCallback?.let {
                    // The exceptions are caught so the process still terminates even if an engine
                    // call fails.
                    try {
                        leaveChannel()
                        stopAudioMixing()
                        stopEffects()
                        release()
                        disableAudio()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LazyLogger.log { "releaseRemoteAndStop" }
                }

                try {
                    // 处理完再把 callback 置空
                    callback = null

                    // 终结自己
                    stopSelf()
                    // exitProcess is reached only if killProcess returns.
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        override fun initEngine(uid: Int, token: String?, callBackBinder: IBinder?) {
            this.remoteBinder = callBackBinder
            // callBackBinder must be non-null; the proxy exposes it as RadioCallback for the relay
            // methods below.
            this.callback = ServiceProvider
                .asInterface(RadioCallback::class.java, callBackBinder!!)

            // Example: the first call with uid 5 sees currentUid 0, so the teardown runs, but its
            // calls are no-ops on a null engine. A later call with uid 7 releases the uid 5 engine
            // and drops it.
            if (this.currentUid != uid) {
                // 重新登录 uid 时候关闭所有
                leaveChannel()
                stopAudioMixing()
                stopEffects()
                disableAudio()
                release()
                engine = null
            }

            this.currentUid = uid

            // With the same uid the engine is kept, but its initEngine still runs again with the
            // new token.
            if (this.engine == null) {
                this.engine = AgoraEngine()
            }

            this.engine?.initEngine(
                uid = uid,
                token = token,
                workerThread = this
            )
        }

        override fun leaveChannel() {
            this.engine?.leaveChannel()
        }

        override fun setUid(uid: Int) {
            this.engine?.setUid(uid)
        }

        override fun joinChannel(
            clientRole: Int, specialId: String?, playerClassName: String?,
            isFirst: Boolean
        ) {
            this.engine?.joinChannel(clientRole, specialId, playerClassName, isFirst)
        }

        override fun stopAudioMixing() {
            this.engine?.stopAudioMixing()
        }

        override fun onCommand(cmd: String?, volume: Int, isDebug: Boolean, isAec: Boolean) {
            try {
                // Every relay follows this pattern: a null callback skips the call, and failures
                // go to handleError.
                callback?.onCommand(cmd, volume, isDebug, isAec)
            } catch (e: Exception) {
                handleError(e)
            }
        }

        override fun onBlockedChanged(isBlocked: Boolean) {
            try {
                callback?.onBlockedChanged(isBlocked)
            } catch (e: Exception) {
                handleError(e)
            }
        }

        override fun onTimestamp(timestamp: Int) {
            try {
                callback?.onTimestamp(timestamp)
            } catch (e: Exception) {
                handleError(e)
            }
        }

        override fun onConnectionLost() {
            try {
                callback?.onConnectionLost()
            } catch (e: Exception) {
                handleError(e)
            }
        }

        override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?) {
            // A null array is ignored without calling the client.
            if (speakers == null) return

            try {
                val speakerCopy = mutableListOf<SeatUpdateEvent>()
                // Only speakers with volume at least 28 are kept. Example: volumes 10 and 40
                // produce one SeatUpdateEvent, for the 40 speaker.
                speakers.forEachIndexed { _, speaker ->

                    if (speaker.volume >= 28) {
                        // 有声音的 uid
                        speakerCopy.add(
                            SeatUpdateEvent().apply {
                                this.uid = speaker.uid
                                this.volume = speaker.volume
                                this.vad = speaker.vad
                                this.voicePitch = speaker.voicePitch
                            }
                        )
                    }
                }

                // If every speaker is below the threshold, no JSON is sent, so quiet rounds cost
                // no cross-process call.
                if (speakerCopy.size > 0) {
                    callback?.onAudioVolumeIndication(
                        GsonHolder.toJson(speakerCopy)
                    )
                }
            } catch (e: Exception) {
                handleError(e)
            }
        }

        override fun setClientRole(role: Int) {
            this.engine?.setClientRole(role)
        }

        override fun enableAudio() {
            this.engine?.enableAudio()
        }

        override fun setPlaybackVolume(volume: Int) {
            this.engine?.setPlaybackVolume(volume)
        }

        override fun release() {
            this.engine?.release()
        }

        override fun pauseAudioMixing() {
            this.engine?.pauseAudioMixing()
        }

        override fun stopEffects() {
            this.engine?.stopEffects()
        }

        override fun disableAudio() {
            this.engine?.disableAudio()
        }

        override fun enableEarBack(isEarBack: Boolean) {
            this.engine?.enableEarBack(isEarBack)
        }

        override fun getAudioMixingPosition(): Int {
            // Returns 0 when no engine exists yet.
            return this.engine?.getAudioMixingPosition() ?: 0
        }

        override fun sendCommand(cmd: Int, arg1: Int, arg2: Int) {
            this.engine?.sendCommand(cmd, arg1, arg2)
        }

        override fun mute(isMuted: Boolean): Boolean {
            // Returns false when no engine exists yet.
            return this.engine?.mute(isMuted) ?: false
        }

        override fun getAudioMixingDuration(): Int {
            return this.engine?.getAudioMixingDuration() ?: 0
        }

        override fun setVoiceGender(gender: Int) {
            this.engine?.setVoiceGender(gender)
        }

        override fun resumeAudioMixing() {
            this.engine?.resumeAudioMixing()
        }

        override fun setRecordingVolume(volume: Int) {
            this.engine?.setRecordingVolume(volume)
        }

        override fun playLoop(loopPath: String?) {
            this.engine?.playLoop(loopPath)
        }

        override fun playJump(jumpPath: String?) {
            this.engine?.playJump(jumpPath)
        }

        override fun bindNewUid(uid: Int, isBusiness: Boolean) {
            // uid 变化 就重新设置相关崩溃收集属性
            if (uid != this@WastorRemoteService.uid) {
                this@WastorRemoteService.uid = uid
                scope.launch {
                    // Crash reporting is set up only when isBusiness is false. The log line below
                    // runs either way.
                    if (isBusiness == false) {
                        CrashReport.initCrashReport(
                            this@WastorRemoteService.applicationContext, WastorConstants.crashReportAppId,
                            false
                        )
                        CrashReport.setUserId(this@WastorRemoteService.uid.toString())
                        CrashReport.setDeviceModel(
                            WastorApplication.appContext(),
                            Build.MODEL
                        )
                    }
                }

                LazyLogger.log { "bindNewUid $uid" }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * This is declared after onBind but initialised during construction, so it exists before any
     * bind request.
     */
    private val binder = ServiceProvider.createBinder(RtcEngine::class.java, RemoteServiceBinder())

    override fun onCreate() {
        super.onCreate()
        // Native libraries load once when the service is created.
        NativeLibraryLoader2.loadNative(null)

        LazyLogger.log { "WastorWaRemoteService onCreate" }
    }

    override fun onDestroy() {
        super.onDestroy()

        LazyLogger.log { "WastorWaRemoteService onDestroy" }

        // Cancelling the scope drops pending coroutines, including a queued teardown or
        // crash-report setup.
        this.scope.cancel()
    }
}
