/*
 * Supplies a fixed default VersionInfo built from the values 1, 8 and 22.
 */
package unnamed

object GiftDefaults {
    @JvmStatic
    fun defaultConfig(): VersionInfo = VersionInfo(
        1,
        8,
        22,
    )
}
