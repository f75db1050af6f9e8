/*
 * Constraint block that places an element under `above`, aligned to its start, and stretches its
 * width up to `below`'s start.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBetweenEnd (
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(above.start)
            // Linking both top and bottom centres the element vertically between `above`'s bottom
            // and the parent's bottom.
            top.linkTo(above.bottom)
            bottom.linkTo(parent.bottom)
            end.linkTo(below.start)
            width = Dimension.fillToConstraints
        }
    }
}
