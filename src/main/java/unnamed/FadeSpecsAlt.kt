/*
 * Same spring spec as FadeSpecs, built from identical arguments but held as a separate instance in
 * its own object.
 */
package unnamed

object FadeSpecsAlt {
    @JvmField
    val fadeSpec: AnimSpec<OffsetValue> =
        AnimSpecs.spring(0.0f, 400.0f, OffsetValue.box(Thresholds.visibilityThreshold(OffsetValue.Companion)), 1, null)

    @JvmStatic
    fun getFadeSpec(): AnimSpec<OffsetValue> {
        return fadeSpec
    }
}
