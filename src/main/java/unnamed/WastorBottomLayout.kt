/*
 * Wraps Material's ModalBottomSheetLayout, supplying a hidden starting state, a large shape with
 * square bottom corners, and default elevation and colours, then passes every argument through. A
 * back handler is active only while the sheet is half or fully expanded and hides it from a
 * coroutine. Recomposition, back presses and main-content composition each also rewrite the shared
 * MillerParty.millerSign field.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.contentColorFor
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * contentColor defaults from containerColor, so overriding only containerColor changes both
 * colours.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun WastorBottomLayout(
    sheetContent: @Composable() (ColumnScope.() -> Unit),
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
    shape: Shape = MaterialTheme.shapes.large.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp)),
    elevation: Dp = ModalBottomSheetDefaults.Elevation,
    containerColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(containerColor),
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    content: @Composable() (() -> Unit)
) {
    // Shifting right by three and then left by one turns 29 into 6. This runs again on every
    // recomposition.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // The scope is tied to this composition, so a launched hide is cancelled if the layout leaves
    // the tree.
    val scope = rememberCoroutineScope()

    // Back press hides the sheet while it is shown
    BackHandler(
        sheetState.currentValue == ModalBottomSheetValue.HalfExpanded || sheetState.currentValue == ModalBottomSheetValue.Expanded
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // hide() suspends, so it must run in a coroutine. The field update inside it runs after
        // the one just above.
        scope.launch {  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; sheetState.hide() }
    }

    // Sheet content, modifier and state go by position; the sheet's looks go by name.
    ModalBottomSheetLayout(
        sheetContent,
        modifier,
        sheetState,
        sheetShape = shape,
        sheetElevation = elevation,
        sheetBackgroundColor = containerColor,
        sheetContentColor = contentColor,
        scrimColor = scrimColor
    ) {
        // This runs whenever the main content recomposes, separately from the outer update.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        content()
    }
}
