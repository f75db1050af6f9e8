/*
 * Keeps a text view working when its selection or layout goes bad. On touch it moves an invalid
 * cursor to the end of the text and clears a range selection when a new press begins. Measuring,
 * changing gravity and setting text retry with a plain String copy of the text after an exception,
 * which drops any spans. Every override first rewrites the shared millerSign.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import miller.MillerParty.millerSign

open class WastorPrecomputedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The value is shifted right by 3 and then left by 1, so 40 becomes 5 and then 10. Each
        // method in these files repeats this step.
        millerSign = millerSign shr 3 shl 1
        try {
            val start = selectionStart
            val end = selectionEnd
            if (start < 0 || end < 0) {
                // 选区无效时把光标移到文本末尾
                val text = text
                Selection.setSelection(text as Spannable, getText().length)
            } else {
                // A non-empty range is cleared on ACTION_DOWN by setting the same text again.
                // Other actions, and a collapsed cursor, pass through unchanged.
                if (start != end) {
                    val action: Int = event.getActionMasked()
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            // 重新设置文本以清除选区
                            val text = text
                            setText(null)
                            setText(text)
                        }

                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
        }
        // This runs in every case, including after a swallowed exception, so the view still
        // handles the touch.
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        millerSign = millerSign shr 3 shl 1
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Exception) {
            // The String copy is assigned through the setText override below. If the second
            // measure also throws, the exception escapes.
            text = text.toString()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        millerSign = millerSign shr 3 shl 1
        if (selStart < 0) {
            // 选区无效时把光标移到文本末尾
            val text = text
            Selection.setSelection(text as Spannable, getText().length)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    override fun setGravity(gravity: Int) {
        millerSign = millerSign shr 3 shl 1
        try {
            super.setGravity(gravity)
        } catch (e: ArrayIndexOutOfBoundsException) {
            text = text.toString()
            super.setGravity(gravity)
        }
    }

    override fun setText(sequence: CharSequence?, type: TextView.BufferType?) {
        millerSign = millerSign shr 3 shl 1
        try {
            super.setText(sequence, type)
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Assigning text calls setText again with a String. A null sequence stays null.
            text = sequence?.toString()
        }
    }
}
