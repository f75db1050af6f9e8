/*
 * Singleton td1 whose count is always 0 and whose list is one shared, empty, immutable list.
 */
package unnamed

/**
 * An empty item list.
 */
object EmptyItemList : td1 {
    private val EMPTY_ITEMS = emptyList<jd1>()

    init {
        f61.b.a()
        i12.Vertical
    }

    override fun a(): Int = 0

    override fun b(): List<jd1> = EMPTY_ITEMS
}
