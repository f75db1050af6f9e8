/*
 * Forwards focus changes to the callback only when the new state differs from the last one seen.
 * Because focusState starts as null, the first bind always fires.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

class FocusChangedModifier(
	var onFocusChanged: (FocusState) -> Unit
) : Modifier.Node(), SheetContentBinder {
	var focusState: FocusState? = null
	override fun bind(state: FocusState) {
		if (focusState != state) {
			focusState = state
			onFocusChanged(state)
		}
	}
}
