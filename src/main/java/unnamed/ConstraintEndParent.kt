/*
 * Shared constraint block that pins an element to the parent's end and centres it vertically by
 * linking top and bottom to the parent.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintEndParent: Function1<ConstrainScope, Unit> {

    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
