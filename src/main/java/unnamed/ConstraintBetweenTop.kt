/*
 * Constraint block that places an element 6 dp after `above`'s end, vertically between the
 * parent's top and `below`'s top; invoke only forwards the scope.
 */
package unnamed

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBetweenTop(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(above.end, margin = 6.dp)
            // No end link or width is set, so the element keeps its own measured width.
            top.linkTo(parent.top)
            bottom.linkTo(below.top)
        }
    }
}
