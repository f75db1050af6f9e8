/*
 * Constraint lambda that links all four edges of the constrained element to the matching edges of
 * anchorRef, so its position comes from the anchor's box rather than the parent.
 */
package unnamed

import miller.MillerParty

/**
 * 与锚点四边对齐的约束布局
 */
class ConstrainBottomLayout(
    private val anchorRef: ConstraintRef
) : Function1<ConstraintScope, Unit> {
    override fun invoke(b: ConstraintScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val mStart = b.start
        mStart.linkTo(anchorRef.start)
        val mTop = b.top
        mTop.linkTo(anchorRef.top)
        val mBottom = b.bottom
        mBottom.linkTo(anchorRef.bottom)
        val mEnd = b.end
        mEnd.linkTo(anchorRef.end)
    }
}
