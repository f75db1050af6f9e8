/*
 * Defines the contract for a view-backed animation player, plus the data types it works with.
 * Callers ask canPlay for a format, then start playback with playWithInfo or playWithOptions. The
 * default methods loadPath and playPath only forward to playWithInfo. The nested data classes
 * carry replacement images and texts keyed by string, along with playback settings. The companion
 * object builds centre-cropped ImageOptions.
 */
package com.torlarex.wparty.widget.view.animplay

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType.CENTER_CROP
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.CommonUtils
import unnamed.ImageOptions
import unnamed.ResourceUtils
import unnamed.SvgaDefaults

interface AnimPlayer {

    fun getView(): View?

    fun isPlaying(): Boolean

    fun canPlay(format: SvgaDefaults.ImageFormat): Boolean

    fun playWithInfo(path: String, info: PlayDynamicInfo?)

    fun playWithOptions(path: String, format: SvgaDefaults.ImageFormat, info: PlayDynamicInfo?)

    fun seekToPercent(percentage: Float): Boolean

    fun setLoop(loop: Int)

    fun setPlaying(bl: Boolean)

    fun stop()

    fun setScaleType(scaleType: ImageView.ScaleType)

    /**
     * This forwards to playWithInfo, so an implementation that overrides playWithInfo changes this
     * path too.
     */
    fun loadPath(path: String, info: PlayDynamicInfo?) {
        playWithInfo(path, info)
    }

    /**
     * JvmOverloads lets Java callers pass any leading subset of these four arguments, with the
     * rest keeping their null defaults.
     */
    data class PlayDynamicInfo @JvmOverloads constructor(
        var images: Map<String, ImageInfo>? = null,
        var texts: Map<String, TextInfo>? = null,
        val showInfo: ShowInfo? = null,
        var clickKey: MutableList<String>? = null,
    )

    data class ShowInfo(
        val options: ImageOptions? = null,
        var fileName: String? = null,
        var random: Boolean = false
    )

    data class ImageInfo(
        var image: Any,
        val width: Int = Int.MIN_VALUE,
        val height: Int = Int.MIN_VALUE
    )

    data class TextInfo @JvmOverloads constructor(
        var txt: String,
        val txtColor: Int = ResourceUtils.getColor(WastorApplication.Companion.getContext(), R.color.wastor_pure_white),
        val width: Int = 135,
        val height: Int = 19,
        val textSize: Int = 20,
        val bold: Boolean = false,
        val align: Paint.Align? = Paint.Align.CENTER,
        val maxLines: Int = 1
    )

    data class VideoInfo(
        val video: String,
        val width: Int,
        val height: Int
    )

    companion object ImageRequestHelper {

        fun buildRequest(
            path: Any?,
            width: Int = Integer.MIN_VALUE,
            height: Int = Integer.MIN_VALUE,
            config: Bitmap.Config = Bitmap.Config.RGB_565
        ): ImageOptions {
            // A null path reaches isPlainSource as null. Both branches set the same scale type,
            // config and size, and differ only in the starting builder. RGB_565 stores 16 bits per
            // pixel and has no alpha channel.
            return if (!ImageOptions.isPlainSource(path?.toString())) {
                // other sources start from the shared default options
                CommonUtils.defaultBuilder(true)
                    .scaleType(CENTER_CROP)
                    .config(config)
                    .size(width, height)
                    .build()
            } else {
                ImageOptions.Builder()
                    .scaleType(CENTER_CROP)
                    .config(config)
                    .size(width, height)
                    .build()
            }
        }
    }

    fun playPath(path: String) {
        // The null info means no images, texts or show options are passed to playWithInfo.
        playWithInfo(path, null)
    }

    data class AnimPlayConf(
        var loop: Int = Int.MAX_VALUE,
        val scaleX: Float = 1.0f,
        val scaleY: Float = 1.0f,
        var scaleType: ImageView.ScaleType = CENTER_CROP,
        var autoPlay: Boolean = true,
        var width: Int = -1,
        var height: Int = -1,
        var stopPercentage: Float = -1f
    )
}
