/*
 * Constraint lambda that spans from the parent's start to nextRef's start and keeps its bottom 10
 * dp above belowRef's top.
 */
package unnamed

import miller.MillerParty

/**
 * 带间距的约束布局
 */
class ConstrainWithSpacingLayout(
    private val nextRef: ConstraintRef,
    private val belowRef: ConstraintRef
) : Function1<ConstraintScope, Unit> {
    override fun invoke(b: ConstraintScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        b.start.linkTo(b.parent.start)
        b.end.linkTo(nextRef.start)
        b.bottom.linkTo(belowRef.top, DensityUtils2.dp(10))
    }
}
