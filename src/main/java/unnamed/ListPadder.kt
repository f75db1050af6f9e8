package unnamed

/** Pads a list at its end with made items up to a given size. */
object ListPadder {
    /** A copy of list with create() appended until it holds size items; a longer list is copied unchanged. */
    fun <T> padTo(list: List<T>?, size: Int, create: () -> T): List<T> {
        val padded = ArrayList<T>(list ?: emptyList())
        while (padded.size < size) {
            padded.add(create())
        }
        return padded
    }
}
