/*
 * Shared constraint block that pins an element to the parent's start and centres it vertically
 * between the parent's top and bottom.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintTopStart : Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
