/*
 * Counts a shared integer down once per second and writes it, with an "s" suffix, into a TextView.
 */
package com.torlarex.wparty.kroom.ui.view

import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class RocketCountDown(
    private val counter: Ref.IntRef,
    private val countDownText: TextView
) {

    suspend fun countDown(scope: CoroutineScope) {
        // Starting at 3 the text shows 3s, 2s, 1s and 0s, and the counter ends at -1; cancelling
        // the scope stops it early.
        while (counter.element >= 0 && scope.isActive) {
            countDownText.text = "${counter.element}s"
            delay(1000)
            counter.element--
        }
    }
}
