/*
 * A record button drawn as a translucent rounded background, a pie-shaped progress sweep, an inset
 * ring and a centred icon bitmap. Clicking flips the selected state, and selecting starts this
 * Runnable on a ThreadUtil worker. The worker adds 50 ms per tick, reports progress to the
 * ProgressListener and redraws until isRecording drops or the limit is reached. Deselecting clears
 * the flag and stops the VoiceRecorder, and each state swaps in an icon decoded off the main
 * thread. configure sets mode, limit and ring style, and mode decides how a run reports its end.
 */
package com.torlarex.wpty.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import java.io.File

import miller.MillerParty

import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ProgressListener
import unnamed.ResourceUtils
import unnamed.ThreadUtil
import unnamed.VoiceRecorder

/**
 * 录音按钮
 * 上层回调通过 setRecordCallback 挂入
 */
class WastorRecordButtonView(ctx: Context?, attrs: AttributeSet?) : View(ctx, attrs), Runnable,
    MediaPlayer.OnErrorListener, View.OnClickListener {

    // region 私有配置
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * In mode 0, run stops the recorder itself at the time limit and ends with
     * onProgressChanged(0); in mode 1 it ends with onStopped instead.
     */
    private var mode = 0
    /**
     * ringAlpha runs from 0 to 255 for the ring; strokeInset is in dp and is converted wherever it
     * is used.
     */
    private var ringAlpha = 0
    private var strokeInset = 0

    /** 边框颜色 */
    private var ringColorRes = 0

    /** 最大录制时长(ms) */
    private var maxDurationMillis = 30 * 1000
    /**
     * Advanced in 50 ms steps by run on a worker thread and read by onDraw for the sweep; reset to
     * 0 by configure and at the end of every run.
     */
    private var elapsedMillis = 0

    private val paint = Paint()
    private val backgroundRect = RectF(0f, 0f, 0f, 0f)
    private val ringRect = RectF(0f, 0f, 0f, 0f)
    private val iconRect = RectF(0f, 0f, 0f, 0f)
    private val progressRect = RectF(0f, 0f, 0f, 0f)

    /** 当前录制状态标记 */
    private var isRecording = false

    /** 中心图标 */
    private var iconBitmap: Bitmap? = null
    // endregion

    // region 懒加载录音器
    private val recorder: VoiceRecorder by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        VoiceRecorder()
    }
    // endregion

    // region 对外回调接口
    private var recordCallback: ProgressListener? = null
    // endregion

    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Selection follows the recording flag, so a click while recording deselects and stops,
        // and otherwise selects and starts; the work itself happens in setSelected.
        isSelected = !isRecording
    }

    init {
        paint.isAntiAlias = true

        Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = DensityUtils.dp(1f).toFloat()
            style = Paint.Style.FILL_AND_STROKE
            color =
                ResourceUtils.getColor(WastorApplication.appContext(), R.color.wastor_red2)
        }

        setOnClickListener(this)
    }

    /**
     * 异步加载对讲图标
     */
    fun scheduleReset() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The bitmap is decoded and assigned on a worker thread, and onDraw picks it up through
        // postInvalidate.
        ThreadUtil.execute { loadTalkViewIcon(this) }
    }

    /**
     * 开始录音
     *
     * @param filePath 输出文件路径
     */
    fun startRecording(filePath: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (filePath == null) return

        // Below API 26 nothing starts, not even the progress ticker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        recorder.start(File(filePath))
        // The flag must be set before the ticker runs, since run exits at once when isRecording is
        // false.
        isRecording = true
        ThreadUtil.execute(this)
    }

    fun setRecordCallback(callback: ProgressListener?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        recordCallback = callback
    }

    /**
     * 设置录制模式、最大时长与边框样式
     */
    fun configure(
        mode: Int,
        maxDurationMs: Int,
        alphaVal: Int,
        inset: Int,
        colorId: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        elapsedMillis = 0
        this.mode = mode
        ringAlpha = alphaVal
        strokeInset = inset
        ringColorRes = colorId
        maxDurationMillis = maxDurationMs
        // The index assignment calls RectF.set(left, top, right, bottom), insetting the ring by
        // strokeInset dp on every side. A 100 px view with 4 dp at density 2 gives (8, 8, 92, 92).
        // Before the first measure viewWidth is 0, so onMeasure recomputes the ring.
        ringRect[DensityUtils.dp(strokeInset.toFloat()).toFloat(), DensityUtils.dp(strokeInset.toFloat()).toFloat(), viewWidth - DensityUtils.dp(strokeInset.toFloat()).toFloat()] =
            viewHeight - DensityUtils.dp(strokeInset.toFloat()).toFloat()

        if (mode == 1) {
            AudioTrack.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )
        }
        postInvalidate()
    }

    /**
     * 停止录音
     */
    fun stopRecording() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        recorder.stop()
        isRecording = false
    }

    override fun onDraw(canvas: Canvas) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Nothing is drawn until one of the icon loaders has produced a bitmap.
        if (iconBitmap == null) return

        paint.apply {
            // One paint is reused for every layer, so colour and alpha are set again before each
            // draw call; 127 gives the background about half opacity.
            color = resources.getColor(R.color.wastor_pure_white)
            alpha = 127
            // 背景圆角矩形
            canvas.drawRoundRect(
                backgroundRect, viewWidth / 2f, viewHeight / 2f, paint
            )

            // The sweep starts at -90 degrees, the top, and grows clockwise with elapsed time;
            // 15000 of 30000 ms gives 180 degrees.
            color = resources.getColor(R.color.wastor_a3)
            alpha = 255
            // 进度扇形
            canvas.drawArc(progressRect, -90f, (elapsedMillis * 360).toFloat() / maxDurationMillis, true, paint)

            // ringColorRes is a colour resource id, so it must hold a valid id by the first draw
            // with a bitmap, which means configure has to run first.
            color = resources.getColor(ringColorRes)
            alpha = ringAlpha
            // 边框圆角矩形
            canvas.drawRoundRect(ringRect, viewWidth / 2f, viewHeight / 2f, paint)

            alpha = 255
            // 中心图标
            canvas.drawBitmap(iconBitmap!!, null, iconRect, paint)
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returning true marks the MediaPlayer error as handled, so no completion callback follows
        // it.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = getMeasuredWidth()
        viewHeight = getMeasuredHeight()

        // backgroundRect and progressRect cover the whole view. Corner radii of half the width and
        // height round them into a pill, or a circle for a square view.
        backgroundRect[0f, 0f, viewWidth.toFloat()] =
            getMeasuredHeight().toFloat()
        ringRect[DensityUtils.dp(strokeInset.toFloat()).toFloat(), DensityUtils.dp(strokeInset.toFloat()).toFloat(), viewWidth - DensityUtils.dp(strokeInset.toFloat()).toFloat()] =
            viewHeight - DensityUtils.dp(strokeInset.toFloat()).toFloat()

        val bmp = iconBitmap
        if (bmp != null) {
            // Centres the current icon: a 100 px view and a 48 px bitmap give 26 to 74 on each
            // axis. The loaders do the same when a new bitmap arrives.
            iconRect[(viewWidth - bmp.width) / 2f, (viewHeight - bmp.height) / 2f, (viewWidth + bmp.width) / 2f] =
                (viewHeight + bmp.height) / 2f
        }
        progressRect[0f, 0f, viewWidth.toFloat()] = viewHeight.toFloat()
    }

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // Elapsed time counts 50 ms sleeps rather than reading a clock, so a 30000 ms limit
            // takes 600 ticks.
            while (isRecording) {
                Thread.sleep(50L)
                elapsedMillis += 50

                recordCallback?.onProgressChanged(elapsedMillis)
                postInvalidate()

                // Reaching the limit only clears the flag, which ends the loop after this tick; in
                // mode 0 the recorder is stopped here too.
                if (elapsedMillis >= maxDurationMillis) {
                    isRecording = false
                    if (mode == 0) {
                        recorder.stop()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This cleanup runs however the loop ended, and the reset elapsedMillis makes the next
        // draw show an empty sweep.
        isRecording = false
        elapsedMillis = 0
        if (mode == 1) {
            recordCallback?.onStopped()
        } else {
            recordCallback?.onProgressChanged(0)
        }
        postInvalidate()
    }

    override fun setSelected(selected: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.setSelected(selected)

        if (selected) {
            // 选中：开始录音
            if (recorder.isRecording()) return

            isRecording = true
            ThreadUtil.execute(this)
            ThreadUtil.execute { loadRecordingIcon(this) }
            recordCallback?.onStarted()
        } else {
            // 取消选中：停止录音
            isRecording = false
            // Clearing the flag ends the ticker loop after its current sleep; run then resets
            // progress and reports the end.
            recorder.stop()
            ThreadUtil.execute { loadVoiceRecordIcon(this) }
        }
    }

    companion object {
        /**
         * 对讲图标
         */
        private fun loadTalkViewIcon(view: WastorRecordButtonView) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Each icon is decoded as a circle at a fixed dp size: 24 dp here, 36 dp while
            // recording, and 27 by 40 dp after recording stops.
            val opts = ImageOptions.Builder()
                .size(DensityUtils.dp(24f), DensityUtils.dp(24f))
                .circle(true)
                .build()

            val bmp: Bitmap? = ImageLoader.getInstance()
                .loadBitmap(R.drawable.wastor_chat_talkview_ic, opts)

            // A failed load keeps the previous bitmap, but the view is still invalidated.
            if (bmp != null) {
                view.iconBitmap = bmp
                view.iconRect[(view.viewWidth - bmp.width) / 2f, (view.viewHeight - bmp.height) / 2f, (view.viewWidth + bmp.width) / 2f] =
                    (view.viewHeight + bmp.height) / 2f
            }

            view.postInvalidate()
        }

        /**
         * 录音中图标
         */
        private fun loadRecordingIcon(view: WastorRecordButtonView) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val opts = ImageOptions.Builder()
                .size(DensityUtils.dp(36f), DensityUtils.dp(36f))
                .circle(true)
                .build()

            val bmp: Bitmap? = ImageLoader.getInstance()
                .loadBitmap(R.drawable.wastor_recording_grey, opts)

            if (bmp != null) {
                view.iconBitmap = bmp
                view.iconRect[(view.viewWidth - bmp.width) / 2f, (view.viewHeight - bmp.height) / 2f, (view.viewWidth + bmp.width) / 2f] =
                    (view.viewHeight + bmp.height) / 2f
            }

            view.postInvalidate()
        }

        /**
         * 语音录音图标
         */
        private fun loadVoiceRecordIcon(view: WastorRecordButtonView) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val opts = ImageOptions.Builder()
                .size(DensityUtils.dp(27f), DensityUtils.dp(40f))
                .circle(true)
                .build()

            val bmp: Bitmap? = ImageLoader.getInstance()
                .loadBitmap(R.drawable.wastor_voice_record, opts)

            if (bmp != null) {
                view.iconBitmap = bmp
                view.iconRect[(view.viewWidth - bmp.width) / 2f, (view.viewHeight - bmp.height) / 2f, (view.viewWidth + bmp.width) / 2f] =
                    (view.viewHeight + bmp.height) / 2f
            }

            view.postInvalidate()
        }
    }
}
