package unnamed

import miller.MillerParty

/**
 * Built once when the object is first loaded; every caller of getLabelContent gets this same
 * instance.
 */
object MembershipLabelSingletons {
    @JvmField
    val labelComposable: hw =
        jw.c(
            -1354930368,
            false,
            MembershipLabelContent
        )

    fun getLabelContent(): qu0<l22, ix, Int, nk3> {
        // Each call drops the low three bits of the shared MillerParty.millerSign and doubles the
        // result, so 40 becomes 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return labelComposable as qu0<l22, ix, Int, nk3>
    }
}
