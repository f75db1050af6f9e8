/*
 * Puts a bound remote audio engine service behind one shared instance. Control calls are queued to
 * a single actor coroutine, which runs them one at a time in call order and only while the binder
 * is alive. ensureServiceBound either re-sends the uid over a live binder or binds the service,
 * and onServiceConnected stores the binder and proxy and then asks RoomCore to join. initRadioType
 * starts a 10-second polling job that rejoins whenever the top activity is not the main one.
 * Engine events come back through the RadioCallback overrides and go to RoomCore and
 * VolumeManager.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.torlarex.wparty.kroom.service.WastorRemoteService
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.main.WastorMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor

class AgoraRadio : RadioCallback {
    /**
     * Proxy over serviceBinder. The disconnect, binding-death and null-binding handlers set it to
     * null but leave serviceBinder unchanged, so liveness checks still depend on the old binder's
     * isBinderAlive.
     */
    var radioService: RtcEngine? = null
    var serviceBinder: IBinder? = null
    /**
     * Polling job created by checkAppTop. It stays null until the first poll starts, and destroy
     * and ensureServiceBound cancel it.
     */
    var scopeJob: Job? = null

    // 实例自己的CoroutineScope，不跟随Activity等的生命周期
    val actorScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    // 按顺序执行发送过来的服务调用
    val actorChannel = actorScope.actor<suspend CoroutineScope.() -> Unit>(capacity = Channel.UNLIMITED) {
        // Each call finishes before the next receive, so queued calls never overlap. A call taken
        // while the service is dead is dropped, not kept for later. Any throwable is swallowed, so
        // one failing call does not end the loop.
        while (isActive) {
            try {
                val call = channel.receive()
                if (isServiceAlive()) {
                    call(this)
                }
            } catch (e: Throwable) {
            }
        }
    }

    // 把服务调用交给actor按顺序执行
    private inline fun launchInActor(noinline action: suspend CoroutineScope.() -> Unit) {
        // This only queues the call and returns at once. The channel is UNLIMITED, so trySend always
        // succeeds, and the call runs later on the actor's coroutine.
        actorChannel.trySend(action)
    }

    fun isServiceAlive(): Boolean {
        // Returns false if no binder was ever set. After a disconnect the stale binder stays, and
        // its own isBinderAlive decides the result.
        return serviceBinder != null && serviceBinder!!.isBinderAlive
    }

    /**
     * 加入语音频道
     */
    fun joinChannel(channelProfile: String, channelId: String, autoSub: Boolean) {
        launchInActor {
            if (isServiceAlive()) {
                // The uid is read when the queued call runs, not when joinChannel is called.
                radioService?.joinChannel(
                    WastorApplication.get().getUid(),
                    channelProfile,
                    channelId,
                    autoSub
                )
            }
        }
    }

    /**
     * 初始化语音房间、语音房间类型，主播、还是听众
     */
    fun initRadioType(radioType: String) {
        launchInActor {
            if (isServiceAlive()) {
                // Role is 1 only for the exact string "qtt", otherwise 0. The role also decides
                // which companion token is sent, so that token must be set before this queued call
                // runs.
                val role = if ("qtt" == radioType) 1 else 0

                // The callback binder wraps this instance, which is how engine events reach the
                // override methods further down.
                radioService?.initEngine(
                    role,
                    if (role == 1) defaultToken else fallbackToken,
                    ServiceProvider.createBinder(
                        RadioCallback::class.java, this@AgoraRadio
                    )
                )
                radioService?.sendCommand(-1, 44100, 2)
                // 启动轮询
                checkAppTop()
            }
        }
    }

    fun leaveChannel() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.leaveChannel()
            }
        }
    }

    fun mute(mute: Boolean) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.mute(mute)
            }
        }
    }

    fun muteSelf(mute: Boolean) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.mute(mute)
            }
        }
    }

    fun release() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.release()
            }
        }
    }

    fun releaseBuffer() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.stopAudioMixing()
            }
        }
    }

    fun startKTV(url: String) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.playLoop(url)
            }
        }
    }

    fun pauseKTV() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.pauseAudioMixing()
            }
        }
    }

    fun resumeKTV() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.resumeAudioMixing()
            }
        }
    }

    fun stopKTV() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.stopAudioMixing()
            }
        }
    }

    fun renewToken(token: String) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.playJump(token)
            }
        }
    }

    fun destroy() {
        launchInActor {
            if (isServiceAlive()) {
                // Polling is cancelled only if the service is alive when this call runs. Otherwise
                // the job stops on its own at its next liveness check.
                radioService?.disableAudio()
                // 停止轮询
                scopeJob?.cancel()
            }
        }
    }

    /**
     * @return 返回人声的音量，服务不可用时为0。
     */
    fun getKTVHumanVolume(): Int {
        // Read at once on the caller's thread instead of through the actor, so it can run before
        // calls that were queued earlier. Returns 0 when the binder is dead or the proxy is null.
        return if (isServiceAlive()) radioService?.getAudioMixingPosition() ?: 0 else 0
    }

    /**
     * @return 返回音乐的音量，服务不可用时为0。
     */
    fun getKTVMusicVolume(): Int {
        // Same direct, unqueued read as the getter above, with the same 0 fallback.
        return if (isServiceAlive()) radioService?.getAudioMixingDuration() ?: 0 else 0
    }

    fun setKTVHumanVolume(volume: Int) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.setRecordingVolume(volume)
            }
        }
    }

    fun setKTVMusicVolume(volume: Int) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.setPlaybackVolume(volume)
            }
        }
    }

    fun setKTVPitch(pit: Int) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.setVoiceGender(pit)
            }
        }
    }

    fun setReverbType(type: Int) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.setVoiceGender(type)
            }
        }
    }

    fun setRole(role: Int) {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.setClientRole(role)
            }
        }
    }


    fun releaseReverb() {
        launchInActor {
            if (isServiceAlive()) {
                radioService?.stopEffects()
            }
        }
    }

    override fun onCommand(cmd: String?, volume: Int, isDebug: Boolean, isAec: Boolean) {
        RoomCore.getInstance().checkRoomChanged(cmd, volume, isDebug, isAec)
    }

    override fun onBlockedChanged(isBlocked: Boolean) {
        RoomCore.getInstance().onRetry(isBlocked)
    }

    override fun onTimestamp(timestamp: Int) {
        VolumeManager.getInstance().setVolume(timestamp)
    }

    override fun onConnectionLost() {
        // A lost connection is reported to RoomCore the same way as a blocked state of true.
        RoomCore.getInstance().onRetry(true)
    }

    override fun onAudioVolumeIndication(speakers: String?) {
        // A null speakers string is dropped without reaching RoomCore.
        speakers?.let {
            RoomCore.getInstance().onSpeakVolumes(it)
        }
    }

    fun checkAppTop() {
        // 还没有轮询job，或job已不活动时，才启动轮询
        if (actorScope.isActive && (scopeJob == null || !scopeJob!!.isActive)) {
            scopeJob = actorScope.launch {
                while (isActive) {
                    if (!isServiceAlive()) {
                        return@launch // 停止轮询
                    }
                    // The wait comes before the check. For example, a job started at t=0 looks at
                    // the stack first at t=10s, and liveness is tested only before each wait.
                    delay(10000) // 每10秒检查一次
                    // 最后打开的Activity
                    val top = ActivityNavigator.activityStack.lastOrNull()
                    if (top !is WastorMainActivity) {
                        // An empty stack gives null, which also counts as not the main activity.
                        // joinRadio is launched on the main thread without waiting, so it can fire
                        // again every 10 s while that stays true.
                        actorScope.launch(Dispatchers.Main.immediate) {
                            RoomCore.getInstance().joinRadio()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs directly on the caller's thread rather than through the actor. Polling is stopped first
     * and is only restarted by a later initRadioType.
     */
    fun ensureServiceBound(retryCreate: Boolean) {
        // 先停止轮询
        scopeJob?.cancel()
        val isPoolAlive = radioService != null && isServiceAlive()
        if (isPoolAlive && !retryCreate) {
            try {
                // 如果服务依旧可用，而且不是要求重新绑定的，就直接启动
                radioService?.bindNewUid(
                    WastorApplication.get().getUid(),
                    WastorApplication.isBusinessMode()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // The retry passes true, which goes straight to bindService, so the recursion goes
                // at most one level deep.
                ensureServiceBound(true)
            }
        } else {
            val application = WastorApplication.get()
            val intent = Intent(application, WastorRemoteService::class.java)
            intent.setPackage(application.packageName)
            // BIND_AUTO_CREATE starts the service if it is not running. The result arrives through
            // serviceConnection, not as a return value here.
            application.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onBindingDied(name: ComponentName?) {
            AppLog.f("WastorRadioImpl", "onBindingDied ")
            super.onBindingDied(name)
            radioService = null
            // The proxy is cleared before RoomCore leaves, so calls queued after this see a null
            // proxy and do nothing.
            RoomCore.getInstance().leaveRadio()
        }

        override fun onNullBinding(name: ComponentName?) {
            AppLog.f("WastorRadioImpl", "onNullBinding ")
            radioService = null
            RoomCore.getInstance().leaveRadio()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            this@AgoraRadio.serviceBinder = service
            this@AgoraRadio.radioService = ServiceProvider.asInterface(RtcEngine::class.java, service)
            // A failing bindNewUid call is ignored, so joinRadio still runs.
            try {
                this@AgoraRadio.radioService?.bindNewUid(
                    WastorApplication.get().getUid(),
                    WastorApplication.isBusinessMode()
                )
            } catch (_: Exception) {
            }
            // joinRadio runs on every connection, including rebinds after a disconnect.
            RoomCore.getInstance().joinRadio()
            AppLog.f("WastorRadioImpl", "onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            AppLog.f("WastorRadioImpl", "onServiceDisconnected ")
            radioService = null
            RoomCore.getInstance().leaveRadio()
        }
    }

    companion object InstanceHolder {
        /**
         * Both tokens are read when the queued initRadioType call runs, so they must be assigned
         * before that point.
         */
        @JvmField
        var defaultToken = ""
        @JvmField
        var fallbackToken = ""
        /**
         * SYNCHRONIZED makes first access from several threads still create exactly one instance,
         * so there is one actor queue and one poller.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AgoraRadio()
        }

        @JvmStatic
        val instance: AgoraRadio get() = instanceLazy
    }
}
