/*
 * Constraint lambda that lines up the element's baseline with anchorRef's baseline and also links
 * its top to the parent's top.
 */
package unnamed

import miller.MillerParty

/**
 * 与锚点基线对齐并贴顶的约束布局
 */
class ConstrainStartLayout(
    private val anchorRef: ConstraintRef
) : Function1<ConstraintScope, Unit> {
    override fun invoke(b: ConstraintScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        b.baseline.linkTo(anchorRef.baseline)
        b.top.linkTo(b.parent.top)
    }
}
