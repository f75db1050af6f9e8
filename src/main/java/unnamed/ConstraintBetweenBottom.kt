/*
 * Constraint block that places an element just after `above`, on the same text baseline, and
 * stretches it across the gap up to `below`.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBetweenBottom (
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        p1.apply {
            start.linkTo(above.end)
            baseline.linkTo(above.baseline)
            end.linkTo(below.start)
            // The width is the span between `above`'s end and `below`'s start, so both horizontal
            // links are needed.
            width = Dimension.fillToConstraints
        }
    }
}
