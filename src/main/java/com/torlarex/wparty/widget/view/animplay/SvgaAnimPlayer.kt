package com.torlarex.wparty.widget.view.animplay

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import unnamed.AnimPlayCallback
import unnamed.ImageLoader
import unnamed.SvgaDefaults

/**
 * Plays PNG images and SVGA animations for WastorAnimPlayView and reports each step to its callback.
 */
class SvgaAnimPlayer(context: Context, private val callback: AnimPlayCallback) : AnimPlayer {
    private val imageView = SVGAImageView(context)
    /** A stop with nothing running is told on the main thread's next turn, unless a play follows at once (a play view
     *  stops its player before each play): that stop is no effect's end. */
    private val idleStop = Runnable { callback.onStop() }
    private val handler = Handler(Looper.getMainLooper())
    /** The latest play's parse: an earlier one, or one a stop came after, is not shown. */
    private var parsing: SVGAParser.ParseCompletion? = null

    init {
        // The animation's end (its loops played, or stopped) is the player's stop.
        imageView.setCallback(object : SVGACallback {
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
        handler.removeCallbacks(idleStop)
        if (format == SvgaDefaults.ImageFormat.PNG) {
            // A drawable id arrives as its decimal string, a file as its path; an address loads as the app's pictures do.
            if (TextUtils.isDigitsOnly(path)) imageView.setImageResource(path.toInt())
            else if (File(path).isFile) imageView.setImageBitmap(BitmapFactory.decodeFile(path))
            else ImageLoader.getInstance().display(path, imageView)
            callback.onPathReady(path)
            callback.onPlay()
            return
        }
        callback.onPathReady(path)
        // A prepared file is parsed by its address, anything else as an asset; one that can't be parsed stops the play view
        // (its callback), as a failed download does, so its path is left "".
        val listener = object : SVGAParser.ParseCompletion {
            override fun onParsed(videoItem: SVGAVideoEntity) {
                handler.post {
                    if (parsing !== this) return@post
                    imageView.setVideoItem(videoItem)
                    imageView.startAnimation()
                    callback.onPlay()
                }
            }

            override fun onError() {
                handler.post { if (parsing === this) (callback as AnimPlayer).stop() }
            }
        }
        parsing = listener
        if (File(path).isFile) SvgaDefaults.parser.parseUrl(File(path).toURI().toURL(), listener)
        else SvgaDefaults.parser.parseAsset(path, listener)
    }

    override fun seekToPercent(percentage: Float): Boolean = false

    override fun setLoop(loop: Int) {
        // The play view's default, Int.MAX_VALUE, plays on with no end: SVGA's 0.
        imageView.setLoops(if (loop == Int.MAX_VALUE) 0 else loop)
    }

    override fun setPlaying(bl: Boolean) {
        if (bl) {
            // Nothing is started before an animation or image is shown.
            if (imageView.drawable != null) imageView.startAnimation()
        } else if (imageView.isAnimating) {
            imageView.pauseAnimation()
            callback.onPause()
        }
    }

    override fun stop() {
        parsing = null
        imageView.setImageDrawable(null)
        // A running animation reports its stop as it ends.
        if (imageView.isAnimating) imageView.stopAnimation() else handler.post(idleStop)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
    }
}
