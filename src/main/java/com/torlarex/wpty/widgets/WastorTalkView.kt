/*
 * Shows the recording panel, which drives a record button and a wave animation. Making the view
 * visible resets all state, builds a new session id and starts recording; any other visibility
 * stops both. The button reports progress through ProgressListener, and each value is passed as
 * the message code to a main-looper handler. The handler shows a countdown in the last ten seconds
 * and treats a value of 0 as the end of recording. setCancelling switches the UI between the
 * cancel prompt and the recording state, and isReadyToSend needs at least one second recorded
 * while not cancelling.
 */
package com.torlarex.wpty.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.miller.parties.R
import unnamed.DensityUtils
import unnamed.FileStorageUtil
import unnamed.ProgressListener
import unnamed.ResourceUtils
import unnamed.SpanUtils
import unnamed.StringFormatter
import unnamed.TalkViewBinding

/**
 * 录音状态视图
 *
 */
class WastorTalkView(context: Context, attributeSet: AttributeSet?) :
    RelativeLayout(context, attributeSet), ProgressListener {

    //Handler 根据录音进度刷新提示，显示剩余时间
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // msg.what carries the progress in milliseconds that onProgressChanged posted with
        // sendEmptyMessage.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val elapsed = msg.what
            if (elapsed == 0) {
                // elapsedMillis still holds the last nonzero progress here, so a finish counts
                // only if at least 1000 ms were reached.
                if (elapsedMillis >= 1000) {
                    recordFinished = true
                }
                if (binding.talkAnimView.visibility == View.VISIBLE) {
                    binding.titleView.text = ResourceUtils.getString(R.string.wastor_finish_record_hint)
                }
            } else {
                if (binding.talkAnimView.visibility == View.VISIBLE) {
                    // Integer division: 52500 ms elapsed gives (60000 - 52500) / 1000 = 7, and
                    // 49500 ms gives 10, which is the first value that shows the countdown.
                    val remainingSecond = (60 * 1000 - elapsed) / 1000 //距离60秒剩余时间
                    //快到60秒，显示剩下的时间
                    if (remainingSecond <= 10) {
                        val fullText = StringFormatter.format(
                            ResourceUtils.getString(R.string.wastor_can_speak_d),
                            remainingSecond
                        )
                        val pureTimeText = "$remainingSecond"

                        //高亮秒数部分
                        val startIndex = fullText.indexOf(pureTimeText)
                        val endIndex = startIndex + pureTimeText.length

                        val coloredAgeSpanText = SpanUtils.colorRange(
                            startIndex,
                            endIndex,
                            fullText,
                            resources.getColor(R.color.wastor_bottle_card_time_color)
                        )

                        binding.titleView.text = coloredAgeSpanText
                    }
                }
                // Progress is stored even while the animation is hidden during cancel, so
                // elapsedSeconds and isReadyToSend keep up to date.
                elapsedMillis = elapsed
            }

        }
    }

    /**
     * Reading binding the first time inflates the layout and also centres this layout's gravity.
     * The init block reads it during construction.
     */
    private val binding: TalkViewBinding by lazy {
        val inflater = LayoutInflater.from(context)
        gravity = Gravity.CENTER
        TalkViewBinding.inflate(inflater)
    }

    /**
     * All four fields are reset each time setVisibility(VISIBLE) is called.
     */
    private var cancelling = false
    private var recordFinished = false
    private var sessionId: String? = null
    private var elapsedMillis = 0

    //是否就绪可以发送
    val isReadyToSend: Boolean
        get() = elapsedMillis >= 1000 && !cancelling

    /**
     * Whole seconds only: 1999 ms gives 1.
     */
    val elapsedSeconds: Int
        get() = elapsedMillis / 1000

    fun getSessionId(): String? {
        return sessionId
    }

    //当前是否是取消状态
    fun setCancelling(cancel: Boolean) {
        this.cancelling = cancel
        if (cancel) {
            // The prefix length is the whole hint length, so the entire hint is coloured.
            var sourceText = ResourceUtils.getString(R.string.wastor_cancel_send2)
            val hintLength = sourceText.length
            val currentColor = resources.getColor(R.color.wastor_cancel_hint_color)
            binding.titleView.text = SpanUtils.colorPrefix(hintLength, sourceText, currentColor)
            binding.cancelIcon.visibility = View.VISIBLE
            binding.talkAnimView.stop()
            binding.recordButton.visibility = View.GONE
            binding.talkAnimView.visibility = View.GONE
        } else {
            // Leaving cancel mode restores either the finished hint or the normal hint, depending
            // on whether the handler already marked the recording finished.
            if (recordFinished) {
                //处于录音完成阶段
                binding.titleView.text = ResourceUtils.getString(R.string.wastor_finish_record_hint)

            } else {
                binding.titleView.text = ResourceUtils.getString(R.string.wastor_cancel_send1)
            }
            binding.cancelIcon.visibility = View.GONE
            binding.talkAnimView.start3()
            binding.talkAnimView.visibility = View.VISIBLE
            binding.recordButton.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.talkAnimView.setSource(
            R.drawable.wastor_record_wave,
            DensityUtils.dp2px(133.3f),
            DensityUtils.dp2px(133.3f)
        )
        binding.talkAnimView.setImageSize(62f)
        binding.recordButton.scheduleReset()
        binding.recordButton.setRecordCallback(this)
        // The 60 * 1000 passed here is the same 60-second limit that the handler's countdown is
        // based on.
        binding.recordButton.configure(2, 60 * 1000, 255, 2, R.color.wastor_t5)
    }

    override fun onStarted() {
    }

    override fun onProgressChanged(milliseconds: Int) {
        handler.sendEmptyMessage(milliseconds)
    }

    override fun onStopped() {
    }

    /**
     * Visibility is what starts and stops recording. Every call with VISIBLE starts a new session,
     * even if the view is already visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // The sounds directory path is joined with the current time in milliseconds, so each
            // showing gets a new id, which is then passed to startRecording.
            this.sessionId = FileStorageUtil.getSoundsDir() + System.currentTimeMillis()
            cancelling = false
            recordFinished = false
            elapsedMillis = 0
            binding.titleView.text = ResourceUtils.getString(R.string.wastor_cancel_send1)
            binding.cancelIcon.visibility = View.GONE
            binding.talkAnimView.start3()
            binding.talkAnimView.visibility = View.VISIBLE
            binding.recordButton.visibility = View.VISIBLE
            binding.recordButton.startRecording(sessionId)
        } else {
            binding.talkAnimView.stop()
            binding.recordButton.stopRecording()
        }
    }

    /**
     * Runs after the property initializers above, so the handler and fields exist before the
     * binding is inflated and its root is added.
     */
    init {
        binding.rootLayout.let {
            addView(it)
        }
    }
}
