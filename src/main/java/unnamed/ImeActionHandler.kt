/*
 * Dispatches an IME action. runImeAction looks up the matching callback in keyboardActions and
 * invokes it with this handler. When there is no callback, onImeAction applies the default
 * behavior. keyboardActions and focusManager are lateinit, so they must be assigned before the
 * first action, or reading them throws.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection

/**
 * Runs the keyboard action for an IME action, falling back to the default handling.
 */
class ImeActionHandler {
    lateinit var keyboardActions: KeyboardActions
    lateinit var focusManager: FocusManager
    var imeCallback: ImeCallback? = null

    fun onImeAction(imeAction: ImeAction) {
        when {
            // Only Next, Previous and Done have default behavior here, and Done does nothing while
            // imeCallback is null.
            imeAction == ImeAction.Next -> focusManager.moveFocus(FocusDirection.Next)
            imeAction == ImeAction.Previous -> focusManager.moveFocus(FocusDirection.Previous)
            imeAction == ImeAction.Done -> imeCallback?.hide()
            imeAction == ImeAction.Go -> {
                // no-op.
            }
            imeAction == ImeAction.Search -> {
                // no-op.
            }
            imeAction == ImeAction.Send -> {
                // no-op.
            }
            imeAction == ImeAction.Default -> {
                // no-op.
            }
            imeAction == ImeAction.None -> {
                // no-op.
            }
        }
    }

    fun runImeAction(imeAction: ImeAction) {
        val imeActionLambda: ((ImeActionHandler) -> Unit)? = when {
            imeAction == ImeAction.Done -> keyboardActions.onDone
            imeAction == ImeAction.Go -> keyboardActions.onGo
            imeAction == ImeAction.Next -> keyboardActions.onNext
            imeAction == ImeAction.Previous -> keyboardActions.onPrevious
            imeAction == ImeAction.Search -> keyboardActions.onSearch
            imeAction == ImeAction.Send -> keyboardActions.onSend
            // Default and None never look up a callback, so they always reach onImeAction, which
            // ignores both.
            imeAction == ImeAction.Default -> null
            imeAction == ImeAction.None -> null
            else -> error("invalid ImeAction")
        }
        // The fallback applies only when the lambda is null, because invoke returns Unit, which is
        // non-null.
        imeActionLambda?.invoke(this) ?: onImeAction(imeAction)
    }
}
