/*
 * Keeps the drawables held by the DrawableSpan spans in the view's text connected to the view as
 * their Drawable.Callback. Each setText queues a detach of the old text's spans and then an attach
 * of the new text's spans through ThreadUtil.execute, using SpanCallbackTask with mode 0 for
 * attach and 1 for detach. The companion functions set or clear the callbacks for a given view and
 * text. verifyDrawable accepts CallbackDrawable, so the view honours invalidations from those
 * drawables.
 */
package com.torlarex.wparty.base.richmedia

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView

import com.torlarex.wparty.widget.view.WastorPrecomputedTextView

import miller.MillerParty

import unnamed.ThreadUtil
import unnamed.CallbackDrawable
import unnamed.CallbackDrawableSpan
import unnamed.DrawableSpan
import unnamed.SpanCallbackTask

open class WastorRichTextView : WastorPrecomputedTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getImageSpans(text: CharSequence?): Array<DrawableSpan> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null or non-Spanned text, such as a plain String, gives an empty array, so callers
        // loop zero times.
        val spanned = text as? Spanned
        return spanned?.getSpans(0, spanned.length, DrawableSpan::class.java) ?: emptyArray()
    }

    fun scheduleAttach(text: CharSequence?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ThreadUtil.execute(SpanCallbackTask(this, text, 0))
    }

    fun scheduleDetach(text: CharSequence?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ThreadUtil.execute(SpanCallbackTask(this, text, 1))
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // getText() is read before super.setText, so the old text's spans are detached rather than
        // the new one's.
        scheduleDetach(getText())
        super.setText(text, type)
        scheduleAttach(text)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Without this check, a View ignores invalidateDrawable calls from drawables it does not
        // own, and span images would not redraw.
        return super.verifyDrawable(who) || who is CallbackDrawable
    }

    companion object {

        @JvmStatic
        fun attachDrawables(view: WastorRichTextView, text: CharSequence?) {
            attachCallbacks(view, text)
        }

        @JvmStatic
        fun detachDrawables(view: WastorRichTextView, text: CharSequence?) {
            detachCallbacks(view, text)
        }

        private fun attachCallbacks(view: WastorRichTextView, text: CharSequence?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            view.getImageSpans(text).forEach { span ->
                if (span is CallbackDrawableSpan) {
                    // A span whose callbackDrawable() returns null is skipped.
                    span.callbackDrawable()?.setCallback(view)
                }
            }
        }

        private fun detachCallbacks(view: WastorRichTextView, text: CharSequence?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // An exception from any span ends the loop there; spans after it keep their callbacks,
            // and the caller sees no error.
            try {
                view.getImageSpans(text).forEach { span ->
                    if (span is CallbackDrawableSpan) {
                        span.callbackDrawable()?.also { drawable ->
                            (drawable as? Drawable)?.let { view.unscheduleDrawable(it) }
                            drawable.setCallback(null)
                        }
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
