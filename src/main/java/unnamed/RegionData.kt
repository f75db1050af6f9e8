package unnamed

/** The regions answer: the user's current region code, the regions to pick from and the requested one. */
data class RegionData(
    val current: String?,
    val items: List<RegionItem>?,
    val requested: String? = null
)
