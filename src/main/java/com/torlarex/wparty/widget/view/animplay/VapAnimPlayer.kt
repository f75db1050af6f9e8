/*
 * Wraps an AnimView that plays VAP files from the app's assets and turns its listener events into
 * the callback's onPlay and onStop. setPlaying(false) keeps the next requested path in pendingPath
 * instead of starting it, and setPlaying(true) starts that held path. The playing flag is set at
 * video start, cleared on complete, failure or destroy, and reported by isPlaying.
 */
package com.torlarex.wparty.widget.view.animplay

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import unnamed.AnimPlayCallback
import unnamed.SvgaDefaults

/**
 * Plays VAP videos for WastorAnimPlayView and reports start and end to its callback.
 */
class VapAnimPlayer(context: Context, private val callback: AnimPlayCallback) : AnimPlayer, IAnimListener {
    private val animView = AnimView(context)
    /**
     * Starts true, so a play request starts at once unless setPlaying(false) came first.
     */
    private var autoPlay = true
    private var playing = false
    private var pendingPath: String? = null

    init {
        animView.setAnimListener(this)
    }

    override fun getView(): View? = animView

    override fun isPlaying(): Boolean = playing

    override fun canPlay(format: SvgaDefaults.ImageFormat): Boolean = format == SvgaDefaults.ImageFormat.VAP

    override fun playWithInfo(path: String, info: AnimPlayer.PlayDynamicInfo?) {
        // onPathReady is reported for every request, held ones included.
        callback.onPathReady(path)
        if (autoPlay) animView.startPlay(animView.context.assets, path) else pendingPath = path
    }

    override fun playWithOptions(path: String, format: SvgaDefaults.ImageFormat, info: AnimPlayer.PlayDynamicInfo?) {
        playWithInfo(path, info)
    }

    override fun seekToPercent(percentage: Float): Boolean = false

    override fun setLoop(loop: Int) {
        animView.setLoop(loop)
    }

    /**
     * False does not pause a video already running; it only holds later requests.
     */
    override fun setPlaying(bl: Boolean) {
        autoPlay = bl
        val path = pendingPath
        if (bl && path != null) {
            pendingPath = null
            animView.startPlay(animView.context.assets, path)
        }
    }

    override fun stop() {
        // Dropping the held path keeps a later setPlaying(true) from starting a request that was
        // stopped.
        pendingPath = null
        animView.stopPlay()
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        // Only CENTER_CROP carries over; every other scale type plays as FIT_CENTER.
        animView.setScaleType(if (scaleType == ImageView.ScaleType.CENTER_CROP) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER)
    }

    override fun onVideoStart() {
        playing = true
        callback.onPlay()
    }

    override fun onVideoRender(frame: Int, config: AnimConfig?) {
    }

    override fun onVideoComplete() {
        playing = false
        callback.onStop()
    }

    override fun onVideoDestroy() {
        // Reports a stop only if a complete or failure hasn't already, so a complete followed by a
        // destroy gives one onStop.
        if (playing) {
            playing = false
            callback.onStop()
        }
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {
        // The stop is reported even when the video never started.
        playing = false
        callback.onStop()
    }
}
