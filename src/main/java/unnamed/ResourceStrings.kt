package unnamed

/** The text of a string resource id, as [ResourceUtils] gives it. */
fun Int.string(): String = ResourceUtils.getString(this)

/** The text of a string resource id, for code outside a Context. */
fun getString(resId: Int): String = ResourceUtils.getString(resId)
