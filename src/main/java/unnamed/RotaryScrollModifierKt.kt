/*
 * Adds an OnRotaryScrollEventElement to the modifier chain; the callback returns true to consume
 * each rotary scroll event.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.rotary.OnRotaryScrollEventElement
import androidx.compose.ui.input.rotary.RotaryScrollEvent

fun Modifier.withRotaryScroll(onRotaryScrollEvent: (event: RotaryScrollEvent) -> Boolean) =
    this then OnRotaryScrollEventElement(onRotaryScrollEvent)
