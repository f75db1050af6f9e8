package unnamed

/**
 * The mode of hyphens to use. Current options are None, and Auto
 */
@kotlin.jvm.JvmInline
value class HyphensMode private constructor(val value: Int) {
    /**
     * Values are 1 and 2, and the constructor is private, so these are the only instances.
     */
    companion object {
        /** Disabled hyphenation mode */
        val None = HyphensMode(1)
        /** Automatically determine where hyphens can be placed. */
        val Auto = HyphensMode(2)
    }

    /**
     * Any value other than 1 or 2 prints as Invalid.
     */
    override fun toString(): String =
        when (value) {
            None.value -> "Hyphens.None"
            Auto.value -> "Hyphens.Auto"
            else -> "Invalid"
        }
}
