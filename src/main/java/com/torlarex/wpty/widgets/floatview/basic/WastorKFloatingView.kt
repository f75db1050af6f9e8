/*
 * Creates a magnet view whose content is inflated from the given layout into itself.
 */
package com.torlarex.wpty.widgets.floatview.basic

import android.content.Context

class WastorKFloatingView(context: Context, layoutId: Int) : WastorFloatingMagnetView(context) {
    init {
        inflate(context, layoutId, this)
    }
}
