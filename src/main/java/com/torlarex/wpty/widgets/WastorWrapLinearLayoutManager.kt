/*
 * Extends LinearLayoutManager so that a callback can decide whether it scrolls horizontally, and
 * so that exceptions thrown while laying out children are logged instead of propagating.
 */
package com.torlarex.wpty.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppLog

open class WastorWrapLinearLayoutManager : LinearLayoutManager {

    //是否可以滚动
    private var canScrollCallback: (() -> Boolean)? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun canScrollHorizontally(): Boolean {
        // The callback is asked again on every call, so its answer can change over time. Without a
        // callback, the default behaviour is used.
        val canScroll = canScrollCallback?.invoke()
        return canScroll ?: super.canScrollHorizontally()
    }

    /**
     * Replaces any earlier callback, and there is no way to clear it.
     */
    fun setCanScrollCallback(callback: () -> Boolean) {
        canScrollCallback = callback
    }

    // 布局时出现的异常只记录日志，不向外抛出
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            AppLog.i("WastorWrapContentLinearLayoutManager", e)
        }
    }
}
