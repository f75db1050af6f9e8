/*
 * Holds a decoration lambda that draws the inner text field with nothing around it.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object TextFieldComposables {
    val textFieldLambda: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField -> innerTextField() }
}
