package unnamed

/** One tab of the store or backpack: its product type, title and its idle and selected icons. */
data class StoreGuide(val type: Int, val title: String, val icon: Int, val selectedIcon: Int)
