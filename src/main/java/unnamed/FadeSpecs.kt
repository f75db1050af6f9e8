/*
 * Holds one shared spring animation spec for offset values, exposed both as a field and through a
 * static getter.
 */
package unnamed

object FadeSpecs {

    @JvmField
    val fadeSpec: AnimSpec<OffsetValue> =
        AnimSpecs.spring(0.0f, 400.0f, OffsetValue.box(Thresholds.visibilityThreshold(OffsetValue.Companion)), 1, null)

    @JvmStatic
    fun getFadeSpec(): AnimSpec<OffsetValue> {
        return fadeSpec
    }

}
