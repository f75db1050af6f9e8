package unnamed

import android.graphics.Rect

/**
 * Keeps the node together with the bounds used in place of its own.
 */
class AdjustedSemanticsNode(
    val semanticsNode: SemanticsNode,
    val adjustedBounds: Rect
)
