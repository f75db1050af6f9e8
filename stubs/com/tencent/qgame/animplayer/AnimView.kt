// Stand-in for the VAP animation player (not served; it renders video with native decoders): a plain view that draws
// nothing. startPlay opens the asset and reports start, then completion after the set loops (never for
// an endless loop count); a missing asset reports failure; stopPlay ends a play and reports destroy.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.IOException

open class AnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var listener: IAnimListener? = null
    private var fetchResource: IFetchResource? = null
    private var scaleType = ScaleType.FIT_XY
    private var loops = 1
    private var playing = false

    fun setAnimListener(listener: IAnimListener?) {
        this.listener = listener
    }

    fun setFetchResource(fetchResource: IFetchResource?) {
        this.fetchResource = fetchResource
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun setLoop(playLoop: Int) {
        loops = playLoop
    }

    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        stopPlay()
        val exists = try {
            assetManager.open(assetsPath).close()
            true
        } catch (e: IOException) {
            false
        }
        val current = listener
        if (!exists) {
            post { current?.onFailed(ERROR_FILE_NOT_FOUND, "asset not found: $assetsPath") }
            return
        }
        playing = true
        val config = AnimConfig(assetsPath, 0)
        post {
            if (current?.onVideoConfigReady(config) != false) {
                current?.onVideoStart()
                if (loops != Int.MAX_VALUE) {
                    post {
                        if (playing) {
                            playing = false
                            current?.onVideoComplete()
                            current?.onVideoDestroy()
                        }
                    }
                }
            } else {
                playing = false
            }
        }
    }

    fun stopPlay() {
        if (playing) {
            playing = false
            val current = listener
            post { current?.onVideoDestroy() }
        }
    }

    companion object {
        const val ERROR_FILE_NOT_FOUND = 10007
    }
}
