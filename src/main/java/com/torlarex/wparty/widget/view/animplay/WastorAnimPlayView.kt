/*
 * A FrameLayout that plays animation resources by hosting one child player, picked by resource
 * format (the SVGA player for PNG and SVGA, the VAP player for VAP), and forwarding playback calls
 * to it. Settings are mirrored into options so that each newly created player starts with the same
 * loop, scale, autoplay and seek state. Sources arrive as Ints, local strings or URLs. URLs go
 * through the image loader and a listener that prepares the file on a worker thread and plays it
 * only if that URL is still currentSource. Player callbacks and view changes are run on the main
 * thread through runOnMainThread.
 */
package com.torlarex.wparty.widget.view.animplay

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.lang.ref.WeakReference
import unnamed.AnimPlayCallback
import unnamed.ThreadUtil
import unnamed.ImageRequestBuilder
import unnamed.AppLog
import unnamed.SourceType
import unnamed.SvgaDefaults
import unnamed.StringUtils
import unnamed.StyleableIds

/**
 * 动画资源的播放视图
 */
class WastorAnimPlayView : FrameLayout, AnimPlayCallback, AnimPlayer {
    /**
     * Last source given to applySource, or the URL whose file finished playing. The play methods
     * and stop reset it to "", and pending URL listeners compare against it to drop stale
     * downloads.
     */
    private var currentSource: Any? = null
    /**
     * Read from attributes. When positive, onMeasure sets the height from the width.
     */
    private var aspectRatio = 0f
    /**
     * Path of the last play request. Repeating the same path while visible and playing only
     * reports onPause and returns.
     */
    var currentPath: String? = null
    var player: AnimPlayer? = null
    /**
     * Holds settings while no player exists. prepareView applies them to each player it creates.
     */
    val options = AnimPlayer.AnimPlayConf()
    var delegate: AnimPlayCallback? = null
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Runs at once when already on the main looper, otherwise posts to it. Posts from one handler
     * run in order, so separate calls keep their sequence.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper())
            action.invoke()
        else
            mainHandler.post { action.invoke() }
    }

    fun stopPlayer() {
        runOnMainThread {
            player?.stop()
        }
    }

    override fun stop() {
        // Clearing both markers makes any URL listener still in flight fail its isCurrent check.
        currentPath = ""
        currentSource = ""
        runOnMainThread {
            player?.stop()
        }
    }

    override fun onPathReady(path: String?) {
        runOnMainThread {
            // A null path is dropped without notifying the delegate.
            if (path != null) delegate?.onPathReady(path)
        }
    }

    override fun setPlaying(isPlaying: Boolean) {
        player?.setPlaying(isPlaying)
        // Stored so that a player created later starts in the same playing state.
        options.autoPlay = isPlaying
    }

    override fun onPlay() {
        runOnMainThread { delegate?.onPlay() }
    }

    override fun onStop() {
        runOnMainThread { delegate?.onStop() }
    }

    override fun onPause() {
        runOnMainThread { delegate?.onPause() }
    }

    override fun playWithInfo(reqPath: String, dynamicInfo: AnimPlayer.PlayDynamicInfo?) {
        currentSource = ""
        // For example, calling twice with the same path while playing and visible leaves the
        // player running and only notifies the delegate.
        if (reqPath == currentPath && isPlaying() && visibility == View.VISIBLE) {
            onPause()
            return
        }
        currentPath = reqPath
        runOnMainThread {
            stopPlayer()
            val type = ImageRequestBuilder.getResType(reqPath)
            prepareView(type)
            if (player != null) {
                player?.setLoop(options.loop)
                player?.playWithInfo(reqPath, dynamicInfo)
            } else {
                // No player exists for this format, yet the delegate still receives onPlay.
                delegate?.onPlay()
            }
        }
    }

    override fun seekToPercent(percentage: Float): Boolean {
        // If there is no player, or the player refuses the seek, the percentage is kept for
        // prepareView and false is returned.
        if (player?.seekToPercent(percentage) == true) {
            return true
        }
        // 同步到options，创建播放器时再应用
        options.stopPercentage = percentage
        return false
    }

    /**
     * Falls back to this container while no player exists.
     */
    override fun getView(): View? = player?.getView() ?: this
    override fun canPlay(type: SvgaDefaults.ImageFormat): Boolean = player?.canPlay(type) ?: false

    override fun setLoop(loop: Int) {
        options.loop = loop
        player?.setLoop(loop)
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        options.scaleType = scaleType
        player?.setScaleType(scaleType)
    }

    override fun playWithOptions(locPath: String, type: SvgaDefaults.ImageFormat, dynamicInfo: AnimPlayer.PlayDynamicInfo?) {
        currentSource = ""
        // Same repeat rule as playWithInfo, but here the caller supplies the format instead of it
        // being derived from the path.
        if (locPath == currentPath && isPlaying() && visibility == View.VISIBLE) {
            onPause()
            return
        }

        stopPlayer()
        currentPath = locPath

        prepareView(type)

        runOnMainThread {
            if (null != player) {
                player?.setLoop(options.loop)
                player?.playWithOptions(locPath, type, dynamicInfo)
            } else {
                //尝试回调
                delegate?.onPlay()
            }
        }
    }

    /**
     * Reports false while this view is hidden, even if the child player is running.
     */
    override fun isPlaying(): Boolean = visibility == View.VISIBLE && player?.isPlaying() == true

    fun prepareView(type: SvgaDefaults.ImageFormat) {
        runOnMainThread {
            setPaddingRelative(0, 0, 0, 0)
            // Keeps the existing player only if it reports it can play the new format. Otherwise
            // its view is removed so a matching player can replace it. For example, a VAP request
            // after an SVGA one swaps the SVGA player for a VAP player.
            if (null != player && player?.canPlay(type) != true) {
                removeView(player!!.getView())
                player = null
            }
            if (null == player) {
                when (type) {
                    SvgaDefaults.ImageFormat.PNG, SvgaDefaults.ImageFormat.SVGA -> player = SvgaAnimPlayer(context, this)
                    SvgaDefaults.ImageFormat.VAP -> player = VapAnimPlayer(context, this)
                    else -> {
                    }
                }
                if (null != player) {
                    // Sized from options.width and options.height, then given every stored
                    // setting.
                    addView(player?.getView(), options.width, options.height)
                    player?.setLoop(options.loop)
                    player?.setScaleType(options.scaleType)
                    player?.setPlaying(options.autoPlay)
                    player?.seekToPercent(options.stopPercentage)
                }
            }
            // The container is made visible whether or not a player was created.
            visibility = View.VISIBLE
        }
    }

    override fun setScaleX(scaleX: Float) {
        super.setScaleX(scaleX)
    }

    override fun setScaleY(scaleY: Float) {
        super.setScaleY(scaleY)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // For example, a width of 300 with a ratio of 0.5 forces an exact height of 150.
            val height = (width * aspectRatio).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 直接传入资源进行播放
     * @param source 只需传id，url，或file path
     */
    fun loadSource(source: Any?) {
        applySource(source, null)
    }

    /**
     * 设置资源
     * @param source 只需传id，url，或file path
     * @param info 控制参数
     */
    fun applySource(source: Any?, info: AnimPlayer.PlayDynamicInfo?) {
        // A non-null source equal to the current one skips the reset and is played again. A
        // different or null source stops playback first. Null ends here.
        if (null == source || source != currentSource) {
            stop()
            currentPath = null
            currentSource = null
            if (source == null)
                return
        }
        currentSource = source
        // Types other than Int and String match no branch, so nothing plays, although
        // currentSource is still set.
        when (source) {
            is Int -> playWithOptions(source.toString(), SvgaDefaults.ImageFormat.PNG, info)
            is String -> {
                // URLs download asynchronously. The result is applied by ResourceLoadListener.
                if (StringUtils.isUrl(source)) {
                    val listener = ResourceLoadListener(source, this, info)
                    ImageRequestBuilder.getLoader().load(source, listener)
                } else if (StringUtils.firstCharCode(source, 0) != 0) {
                    playWithOptions(source.toString(), SvgaDefaults.ImageFormat.PNG, info)
                } else {
                    try {
                        // Otherwise dispatches on the parsed source type, passing the cropped
                        // value to the matching play route.
                        val sourceType = SourceType.parse(source)
                        when (sourceType) {
                            SourceType.HTTP, SourceType.HTTPS -> {
                                val listener = ResourceLoadListener(source, this, info)
                                ImageRequestBuilder.getLoader().load(source, listener)
                            }

                            SourceType.FILE -> {
                                val file = SourceType.FILE.crop(source)
                                loadPath(file, info)
                            }
                            SourceType.DRAWABLE -> {
                                val id = SourceType.DRAWABLE.crop(source)
                                playWithOptions(id, SvgaDefaults.ImageFormat.PNG, info)
                            }
                            SourceType.ASSETS -> {
                                val path = SourceType.ASSETS.crop(source)
                                playWithInfo(path, info)
                            }
                            else -> {
                                loadPath(source, info)
                            }
                        }
                    } catch (e: Exception) {
                        // If parsing throws, the raw string is tried as a path. A failure there is
                        // swallowed, and only the parse error is logged.
                        try {
                            loadPath(source, info)
                        } catch (ignored: Exception) {
                        }
                        AppLog.error("WastorAnimPlayView", e)
                    }
                }
            }
        }
    }

    override fun loadPath(path: String, info: AnimPlayer.PlayDynamicInfo?) {
        // The format comes from the path itself.
        val type = ImageRequestBuilder.getResType(path)
        playWithOptions(path, type, info)
    }

    /**
     * Keeps the view only weakly, so a pending download does not hold it in memory. callback is
     * the dynamic info forwarded to playback.
     */
    class ResourceLoadListener(val url: String, view: WastorAnimPlayView, val callback: AnimPlayer.PlayDynamicInfo?) : ImageRequestBuilder.Listener {

        private val viewRef: WeakReference<WastorAnimPlayView> = WeakReference(view)
        override fun onResult(success: Boolean, filePath: String?) {
            if (!success) {
                // On failure, the view is stopped only if this URL is still its current source.
                val currentPlayer = viewRef.get()
                if (url == currentPlayer?.currentSource) {
                    currentPlayer.stop()
                }
                return
            }
            // File preparation runs off the main thread.
            ThreadUtil.execute { fetch(filePath, this) }
        }

        fun isCurrent(): Boolean {
            // Returns false once the view has been collected.
            val currentPlayer = viewRef.get() ?: return false
            return url == currentPlayer.currentSource
        }

        companion object {
            fun fetch(filePath: String?, listener: ResourceLoadListener) {
                fetchAndApply(filePath, listener)
            }

            // 准备好本地文件后，仅当该资源仍是当前资源时才播放，否则停止
            private fun fetchAndApply(filePath: String?, listener: ResourceLoadListener) {
                try {
                    val key = ImageRequestBuilder.cacheKey(filePath)
                    // An empty cache key returns without stopping the view.
                    if (TextUtils.isEmpty(key)) return
                    // The srcType query parameter of the URL selects the format; if it is missing,
                    // an empty string is used.
                    val srcType = Uri.parse(listener.url).getQueryParameter("srcType")
                    val type = SvgaDefaults.ImageFormat.of(StringUtils.nullToEmpty(srcType))
                    val callback = listener.callback
                    try {
                        val fileName = callback?.showInfo?.fileName ?: ""
                        val random = callback?.showInfo?.random?: false
                        val filePair = ImageRequestBuilder.prepareFile(key, type, fileName, random)
                        // The path is null when no file pair comes back or the file does not
                        // exist.
                        val path = if (null == filePair || !filePair.first.exists()) null else filePair.first.canonicalPath
                        val currentPlayer = listener.viewRef.get() ?: return
                        currentPlayer.runOnMainThread {
                            // isCurrent is checked again on the main thread, because another
                            // source may have been applied during preparation.
                            if (null == path || !listener.isCurrent()) {
                                if (listener.isCurrent())
                                    currentPlayer.stop()
                                return@runOnMainThread
                            }
                            currentPlayer.loadPath(path, callback)
                            // loadPath reaches playWithOptions, which resets currentSource to "".
                            // Restoring the URL here lets a later applySource with the same URL
                            // match.
                            currentPlayer.currentSource = listener.url
                        }
                    } catch (e: Exception) {
                        // Errors during preparation stop the view only if this URL is still
                        // current. Errors before that point fall through to the same check below.
                        if (listener.isCurrent())
                            listener.viewRef.get()?.stop()
                    }
                    return
                } catch (ignore: Exception) {
                }
                if (listener.isCurrent())
                    listener.viewRef.get()?.stop()
            }
        }

    }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr) {
        // Index 0 of RatioLayout gives the aspect ratio and index 0 of anim_view gives the loop
        // count. The defaults are kept when an attribute is absent or no attributes are given.
        if (null != attributeSet) {
            var a = context.obtainStyledAttributes(attributeSet, StyleableIds.RatioLayout)
            aspectRatio = a.getFloat(0, aspectRatio)
            a.recycle()

            a = context.obtainStyledAttributes(attributeSet, StyleableIds.anim_view, defStyleAttr, 0)
            options.loop = a.getInt(0, options.loop)
            a.recycle()
        }
    }
}
