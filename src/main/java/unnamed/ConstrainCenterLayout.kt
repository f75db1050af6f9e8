/*
 * Stateless singleton constraint lambda: it links only to the parent, so one shared instance can
 * serve every call site.
 */
package unnamed

import miller.MillerParty

/**
 * 水平居中并贴底的约束布局
 */
object ConstrainCenterLayout : Function1<ConstraintScope, Unit> {
    override fun invoke(b: ConstraintScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        b.start.linkTo(b.parent.start)
        b.end.linkTo(b.parent.end)
        b.bottom.linkTo(b.parent.bottom)
    }
}
