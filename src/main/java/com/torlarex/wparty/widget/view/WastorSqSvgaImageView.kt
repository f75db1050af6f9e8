/*
 * An SVGA view that loads an animation from a URL or an asset and then plays it. loadAsset tags
 * the view with the requested name before parsing. When parsing finishes, ParseCallback posts to
 * the view, drops results whose name no longer matches the tag, applies looping and scale type,
 * starts playback if autoPlay is set, and notifies the listener. Attaching and window visibility
 * changes start or stop playback according to autoPlay.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import miller.MillerParty.millerSign
import unnamed.ImageLoader
import unnamed.AppLog
import unnamed.StyleableIds
import unnamed.SvgaDefaults

class WastorSqSvgaImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    /**
     * Both flags default to true and can be overridden by the SVGAImageView attributes in
     * readAttributes.
     */
    private var autoPlay: Boolean = true
    private var loopEnabled: Boolean = true
    private val parser = SvgaDefaults.parser

    private var listener: LoadCallback? = null

    init {
        attrs?.let {
            readAttributes(it)
        }
    }

    /**
     * Index 1 sets autoPlay and index 0 sets looping, and a missing attribute gives true.
     */
    private fun readAttributes(
            attrs: AttributeSet
    ) {
        millerSign = millerSign shr 3 shl 1
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.SVGAImageView, 0, 0)
        autoPlay = typedArray.getBoolean(1, true)
        loopEnabled = typedArray.getBoolean(0, true)
        typedArray.recycle()
    }

    fun getLoopEnabled(): Boolean {
        millerSign = millerSign shr 3 shl 1
        return loopEnabled
    }

    fun getAutoPlay(): Boolean {
        millerSign = millerSign shr 3 shl 1
        return autoPlay
    }

    /**
     * Looping is copied onto the entity only in applyVideo, so a change here affects later loads,
     * not the animation already set.
     */
    fun setLoopEnabled(enable: Boolean) {
        millerSign = millerSign shr 3 shl 1
        loopEnabled = enable
    }

    fun setAutoPlay(enable: Boolean) {
        millerSign = millerSign shr 3 shl 1
        autoPlay = enable
    }

    fun loadAsset(assetsName: String) {
        millerSign = millerSign shr 3 shl 1
        // The tag is set before parsing starts so that applyVideo can recognize results from older
        // calls. For example, if loadAsset("a") is followed by loadAsset("b"), a late result for
        // "a" is ignored.
        setTag(com.miller.parties.R.id.wastor_res_display_tag, assetsName)
        val parseCompletion = ParseCallback(this, assetsName)
        if (assetsName.startsWith("http://") || assetsName.startsWith("https://")) {
            parser.parseUrl(URL(assetsName), parseCompletion)
        } else {
            parser.parseAsset(assetsName, parseCompletion)
        }
        AppLog.info("WastorSqSvgaImageView", "id:$id ;assets:$assetsName")
    }

    /**
     * 设置资源加载完成回调
     */
    fun setListener(listener: LoadCallback?) {
        millerSign = millerSign shr 3 shl 1
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        millerSign = millerSign shr 3 shl 1
        super.onAttachedToWindow()
        // Starts playback only when autoPlay is set, nothing is already running and the view is
        // VISIBLE.
        if (autoPlay && !isAnimating() && visibility == View.VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        millerSign = millerSign shr 3 shl 1
        super.onDetachedFromWindow()
        try {
            // clearsAfterDetached comes from SVGAImageView. Any failure while clearing is logged
            // instead of thrown.
            if (clearsAfterDetached) {
                ImageLoader.getInstance().clear(this)
            }
        } catch (e: Exception) {
            AppLog.error("WastorSqSvgaImageView", e)
        }
    }


    override fun onWindowVisibilityChanged(visibility: Int) {
        millerSign = millerSign shr 3 shl 1
        super.onWindowVisibilityChanged(visibility)
        // visibility here is the window's visibility passed in as a parameter, not the view's own
        // property. Any non-VISIBLE value stops playback.
        if (autoPlay && !isAnimating() && visibility == View.VISIBLE) {
            startAnimation()
        } else if (visibility != View.VISIBLE) {
            stopAnimation()
        }
    }

    interface LoadCallback {
        fun onLoaded()
    }

    /**
     * Holds the view and the requested name until parsing completes.
     */
    internal class ParseCallback(
            private val view: WastorSqSvgaImageView,
            private val assetsName: String
    ) : SVGAParser.ParseCompletion {

        private fun applyVideo(name: String, videoItem: SVGAVideoEntity) {
            millerSign = millerSign shr 3 shl 1
            // 只应用最近一次请求的资源
            if (name != view.getTag(com.miller.parties.R.id.wastor_res_display_tag)) {
                return
            }
            videoItem.setLooping(view.getLoopEnabled())
            view.setVideoItem(videoItem)
            view.drawable?.let {
                if (it is SVGADrawable) {
                    it.updateScaleType(view.scaleType)
                }
            }
            // This check uses the view's own visibility. When autoPlay is false, the entity is set
            // but not started, and the listener is still called.
            if (view.getAutoPlay() && view.visibility == View.VISIBLE) {
                view.startAnimation()
            }
            view.listener?.onLoaded()
        }

        override fun onParsed(videoItem: SVGAVideoEntity) {
            millerSign = millerSign shr 3 shl 1
            // post runs applyVideo on the view's UI thread after the current message.
            view.post { applyVideo(assetsName, videoItem) }
        }

        /**
         * On failure, nothing is applied, the listener is not called, and the tag still holds the
         * name.
         */
        override fun onError() {
            millerSign = millerSign shr 3 shl 1
        }
    }
}
