/*
 * Constraint lambda that starts the element at anchorRef's end and shares the anchor's bottom
 * edge, while its top links to the parent's top.
 */
package unnamed

import miller.MillerParty

/**
 * 位于锚点末端之后并填充宽度的约束布局
 */
class ConstrainEndLayout(
    private val anchorRef: ConstraintRef
) : Function1<ConstraintScope, Unit> {
    override fun invoke(b: ConstraintScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        b.bottom.linkTo(anchorRef.bottom)
        b.top.linkTo(b.parent.top)
        b.start.linkTo(anchorRef.end)
        b.width(LayoutDimension.fillToConstraints)
    }
}
