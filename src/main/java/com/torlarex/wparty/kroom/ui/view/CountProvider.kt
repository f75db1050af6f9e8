/*
 * Function object returning the screen width reported by DensityUtils on each call.
 */
package com.torlarex.wparty.kroom.ui.view

import unnamed.DensityUtils

object CountProvider : () -> Int {

    override fun invoke(): Int {
        return DensityUtils.getScreenWidth()
    }
}
