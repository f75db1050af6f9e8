package unnamed

/** One region that the user can pick: its code, its shown name and its time zone. */
data class RegionItem(
    val code: String?,
    val name: String?,
    val timeZone: String?
)
