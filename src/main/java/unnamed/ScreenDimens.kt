package unnamed

/** Paddings of the full-screen lists, in px. */
object ScreenDimens {
    @JvmField
    val contentPadding: Int = DensityUtils.dp(12)

    @JvmField
    val topPadding: Int = DensityUtils.dp(8)
}
