/*
 * Shows a clear icon in the end compound-drawable slot while the field has text, re-checking after
 * every edit through a TextWatcher. A touch lifted inside the strip holding the icon empties the
 * field, and the watcher then removes the icon.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.miller.parties.R

/**
 * Search field with a clear mark at its end while it holds text; tapping the mark empties it.
 */
class WastorClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The icon is a square 1.2 times the text size, so 40px text gives 48px. It is declared before
     * init so it is set when init first calls updateClearIcon.
     */
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.wastor_close_69)?.apply {
        val size = (textSize * 1.2f).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val drawables = compoundDrawablesRelative
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (text.isNullOrEmpty()) null else clearIcon, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // Only ACTION_UP is checked, so down and move events still reach super.
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
            val hit = if (rtl) event.x < paddingStart + icon.bounds.width()
            else event.x > width - paddingEnd - icon.bounds.width()
            if (hit) {
                // Returning true consumes the lift, so super does not also handle it, for example
                // by placing the cursor.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
