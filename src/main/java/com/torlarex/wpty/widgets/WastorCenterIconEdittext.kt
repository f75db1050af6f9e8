/*
 * An EditText that draws a search-style icon and the hint as one centred group while the hint
 * shows. Otherwise it draws the icon at the start and a clear button at the end, and tapping that
 * button empties the text. On attach, a global-layout listener posts a keyboard check that
 * compares the window's visible frame with the screen height. The check toggles the cursor, the
 * hint text and hintVisible, and that flag picks which layout onDraw uses. The cached hintText
 * lets the hint come back after the keyboard check has blanked it.
 */
package com.torlarex.wpty.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.miller.parties.R

import miller.MillerParty

import unnamed.DensityUtils
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.StyleableIds

@SuppressLint("AppCompatCustomView")
class WastorCenterIconEdittext @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EditText(ctx, attrs, defStyleAttr) {

    /** 中心图标资源 id（默认搜索图标） */
    private var icon = R.drawable.wastor_ic_search

    /** 是否以居中方式绘制图标与 hint */
    private var hintVisible = true

    /** 是否应用默认样式 */
    private var applyStyle = true

    /** 缓存的 hint 文案 */
    private var hintText = ""

    /** 删除按钮 drawable */
    private var clearDrawable = ContextCompat.getDrawable(ctx, R.drawable.wastor_btn_edit_del)!!

    /** 全局布局监听，用于检测软键盘状态 */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 键盘状态检测
    private val screenHeight by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        context.resources.displayMetrics.heightPixels
    }
    /**
     * The keyboard counts as raised once the covered part of the screen reaches a sixth of its
     * height; for a 2400 px screen that is 400 px.
     */
    private val keyboardThreshold by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        screenHeight / 6
    }
    /**
     * Last keyboard height seen, -1 until the first check stores one; a repeated equal height is
     * ignored, so layout passes that don't move the keyboard change nothing.
     */
    private var lastKeyboardHeight = -1

    // 从 XML 解析的属性开关
    private var iconInCenter: Boolean = false
    private var showStartIcon: Boolean = false
    private var showEndIcon: Boolean = false
    private var keepHintOnFocus: Boolean = false
    private var enableCenterIcon: Boolean = false

    /** 是否 RTL 布局，首次使用时计算 */
    private val rtl by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        StringFormatter.isRtl()
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        // 解析 XML 属性
        attrs?.let {
            val a = ctx.obtainStyledAttributes(it, StyleableIds.CenterIconEdittext)

            // The true defaults apply only here. A view created in code with no attrs keeps every
            // switch false, so enableCenterIcon stays off and onDraw falls straight through to
            // EditText.
            iconInCenter = a.getBoolean(2, true)
            showStartIcon = a.getBoolean(6, true)
            showEndIcon = a.getBoolean(4, true)
            keepHintOnFocus = a.getBoolean(5, true)
            enableCenterIcon = a.getBoolean(3, true)
            applyStyle = a.getBoolean(1, true)
            icon = a.getResourceId(
                0,
                R.drawable.wastor_ic_search
            )

            // 如果 XML 中设置了 drawableEnd 就用它作为删除按钮
            compoundDrawablesRelative[2]?.let { clearDrawable = it }

            a.recycle()
        }

        // 默认样式
        if (applyStyle) {
            // Styling runs after the attributes are read, so applyStyle set false in XML keeps the
            // layout's own background, padding and colours.
            setBackgroundResource(R.drawable.wastor_shape_bg_center_edittext)
            val padding = DensityUtils.horizontalPadding
            setPadding(padding, 0, padding, 0)
            isSingleLine = true
            gravity = Gravity.CENTER_VERTICAL
            textSize = 14f
            setTextColor(ResourceUtils.getColor(getContext(), R.color.wastor_t1))
            setHintTextColor(ResourceUtils.getColor(getContext(), R.color.wastor_t1))
        }

        // RTL 文本方向处理
        if (rtl) {
            textDirection = View.TEXT_DIRECTION_RTL
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }

        // 初始化缓存 hint
        if (enableCenterIcon) {
            // The hint is cached only when the centre icon is enabled, since the keyboard check
            // that blanks and restores it is registered only in that case.
            hintText = hint?.toString() ?: ""
        }
    }

    /**
     * 删除按钮显隐 受 showEndIcon 开关控制
     */
    private fun setEndIconVisible(visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!showEndIcon) return

        // Only slot 2, the end drawable, is swapped; the start, top and bottom drawables are
        // carried over from the current compound drawables.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            if (visible) clearDrawable else null,
            compoundDrawablesRelative[3]
        )
    }

    /**
     * 设置 hint 文案 会同时更新内部缓存
     */
    fun setHintText(text: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        hintText = text
        hint = text
    }

    override fun onAttachedToWindow() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onAttachedToWindow()

        if (layoutListener == null && enableCenterIcon) {
            // The null check keeps a second attach without a detach from adding a second listener.
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scheduleVisibilityCheck(this) }
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onDetachedFromWindow() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDetachedFromWindow()

        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
    }

    override fun onDraw(canvas: Canvas) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!enableCenterIcon) {
            super.onDraw(canvas)
            return
        }

        // hintVisible turns false only after the keyboard check sees the keyboard raised, or sees
        // it lowered with text present; until then the centred layout is used.
        if (iconInCenter && hintVisible) {
            // 图标 + hint 整体居中：把 图标 -> drawable，hint -> 文本
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, icon),
                null, null, null
            )

            // Width of the icon-plus-hint group: a 100 px hint, 8 px drawable padding and a 24 px
            // icon give 132 px, and in a 300 px view with 20 px padding per side the offset is
            // (300 - 132 - 40) / 2 = 64 px.
            val hintWidth = paint.measureText(hintText) +
                    compoundDrawablePadding +
                    ContextCompat.getDrawable(context, icon)!!.intrinsicWidth
            val offset = (width - hintWidth - paddingStart - paddingEnd) / 2

            // EditText draws the drawable and hint from the start edge, so shifting the canvas
            // moves the whole group to the middle; in RTL the start edge is on the right, hence
            // the negative shift.
            canvas.translate(if (rtl) -offset else offset, 0f)
            super.onDraw(canvas)

            // 居中时不需要删除按钮
            setEndIconVisible(false)
        } else {
            // 左侧图标 + 右侧删除按钮
            if (showStartIcon) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, icon),
                    null, null, null
                )
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }

            // The clear button shows only while there is text to clear.
            if (text.toString().isNotEmpty()) {
                setEndIconVisible(true)
            } else {
                setEndIconVisible(false)
            }

            super.onDraw(canvas)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            // totalPaddingEnd includes the end drawable and its padding, so this band is the end
            // drawable's area: width 300, paddingEnd 20 and totalPaddingEnd 60 accept 240 < x <
            // 280.
            var tapped = event.x > width - totalPaddingEnd && event.x < width - paddingEnd

            if (rtl) {
                // In RTL the end drawable sits on the left, just inside paddingEnd.
                tapped = event.x > paddingEnd && event.x < paddingEnd + clearDrawable.intrinsicWidth
            }

            // y 轴包含检测
            val bounds = clearDrawable.bounds
            // Bounds are set when the drawable is placed as a compound drawable. Before that they
            // are empty, the height is 0 and no tap can land.
            val iconHeight = bounds.height()
            // The icon is taken as vertically centred: a 48 px tall view with a 24 px icon accepts
            // 12 < y < 36.
            val top = (getHeight() - iconHeight) / 2

            if (event.y > top && event.y < top + iconHeight && tapped) {
                setText("")
            }
        }

        // The event is passed on even after a clear, so EditText still handles focus and cursor
        // for the same tap.
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * 根据键盘是否弹出切换光标与 hint
         */
        private fun updateHintForKeyboard(edittext: WastorCenterIconEdittext) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val rect = Rect()
            // A keyboard shrinks the visible frame, so the gap between its bottom and the screen
            // height is taken as the keyboard height. For example, 2400 - 1500 = 900 px is above a
            // 400 px threshold and counts as raised.
            edittext.getWindowVisibleDisplayFrame(rect)

            // 计算键盘高度
            val keyboardHeight = edittext.screenHeight - rect.bottom

            // 键盘高度未变化 不做处理
            if (edittext.lastKeyboardHeight == keyboardHeight) return
            edittext.lastKeyboardHeight = keyboardHeight

            if (keyboardHeight < edittext.keyboardThreshold) {
                // 键盘收起
                edittext.isCursorVisible = false
                // The centred layout returns only when the field is empty; with text, the icon
                // stays at the start and the clear button shows.
                edittext.hintVisible =
                    edittext.text.toString().length == 0
                if (edittext.hintText.length > 0) {
                    edittext.hint = edittext.hintText
                }
            } else {
                // 键盘已弹出
                edittext.isCursorVisible = true
                edittext.hintVisible = false

                // With keepHintOnFocus off, the hint is blanked while typing, and the cached
                // hintText restores it once the keyboard goes down.
                if (!edittext.keepHintOnFocus) {
                    // 不保留 hint 时隐藏 hint
                    edittext.hint = ""
                } else if (edittext.hintText.isNotEmpty()) {
                    edittext.hint = edittext.hintText
                }
            }
        }

        /**
         * 全局布局变化时，延后到下一次消息循环检测键盘状态
         */
        private fun scheduleVisibilityCheck(edittext: WastorCenterIconEdittext) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            edittext.post { updateHintForKeyboard(edittext) }
        }
    }
}
