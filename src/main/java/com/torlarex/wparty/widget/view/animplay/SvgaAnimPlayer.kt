package com.torlarex.wparty.widget.view.animplay

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import unnamed.AnimPlayCallback
import unnamed.SvgaCallback
import unnamed.SvgaDefaults

/**
 * Plays PNG images and SVGA animations for WastorAnimPlayView and reports each step to its callback.
 */
class SvgaAnimPlayer(context: Context, private val callback: AnimPlayCallback) : AnimPlayer {
    private val imageView = SVGAImageView(context)
    private var autoPlay = true

    init {
        // The animation's end (its loops played, or stopped) is the player's stop.
        imageView.setCallback(object : SvgaCallback {
            override fun onFinished() = callback.onStop()
        })
    }

    override fun getView(): View? = imageView

    override fun isPlaying(): Boolean = imageView.isAnimating

    override fun canPlay(format: SvgaDefaults.ImageFormat): Boolean =
        format == SvgaDefaults.ImageFormat.PNG || format == SvgaDefaults.ImageFormat.SVGA

    override fun playWithInfo(path: String, info: AnimPlayer.PlayDynamicInfo?) {
        playWithOptions(path, SvgaDefaults.ImageFormat.SVGA, info)
    }

    override fun playWithOptions(path: String, format: SvgaDefaults.ImageFormat, info: AnimPlayer.PlayDynamicInfo?) {
        if (format == SvgaDefaults.ImageFormat.PNG) {
            // A drawable id arrives as its decimal string, anything else is a file path.
            if (TextUtils.isDigitsOnly(path)) imageView.setImageResource(path.toInt())
            else imageView.setImageBitmap(BitmapFactory.decodeFile(path))
            callback.onPathReady(path)
            callback.onPlay()
            return
        }
        callback.onPathReady(path)
        if (autoPlay) {
            imageView.startAnimation()
            callback.onPlay()
        }
    }

    override fun seekToPercent(percentage: Float): Boolean = false

    override fun setLoop(loop: Int) {
        // The play view's default, Int.MAX_VALUE, plays on with no end: SVGA's 0.
        imageView.setLoops(if (loop == Int.MAX_VALUE) 0 else loop)
    }

    override fun setPlaying(bl: Boolean) {
        autoPlay = bl
        if (bl) {
            imageView.startAnimation()
        } else if (imageView.isAnimating) {
            imageView.stopAnimation()
            callback.onPause()
        }
    }

    override fun stop() {
        imageView.setImageDrawable(null)
        // A running animation reports its stop as it ends.
        if (imageView.isAnimating) imageView.stopAnimation() else callback.onStop()
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
    }
}
