/*
 * Pairs a Compose semantics node with an Android bounds rectangle.
 */
package unnamed

import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsNode

class AdjustedSemanticsNode(
    val semanticsNode: SemanticsNode,
    val adjustedBounds: Rect
)
