/*
 * A Modifier.Node that applies its stored lambda to the FocusProperties it is given. Because
 * focusPropertiesScope is a var, the node can be given a new lambda without being recreated.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusPropertiesModifierNode

class FocusPropertiesModifier(var focusPropertiesScope: FocusProperties.() -> Unit) : Modifier.Node(),
    FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusPropertiesScope(focusProperties)
    }
}
