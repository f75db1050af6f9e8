package unnamed

internal class PageEventAccumulator<T : Any> {
    private val pages = vc<ag3<T>>()
    private val stateHolder = jt1()

    private var placeholdersBefore = 0
    private var placeholdersAfter = 0
    private var loadStates: si1? = null

    private var hasReceivedEvent = false

    /**
     * Apply a page event to the cached snapshot.
     */
    fun accept(event: o22<T>) {
        hasReceivedEvent = true
        when (event) {
            is o22.b<T> -> applyInsert(event)
            is o22.a<T> -> applyDrop(event)
            is o22.c<T> -> applyStateUpdate(event)
            is o22.d<T> -> applyReset(event)
        }
    }

    /**
     * Returns the cached snapshot as events: a single insert of all cached pages, or a load state
     * update when no pages are cached. Empty if no event has been applied yet.
     */
    fun snapshotEvents(): List<o22<T>> {
        // Before any event is applied the snapshot is empty, rather than a state event carrying
        // null load states.
        if (!hasReceivedEvent) return listOf()

        val events = mutableListOf<o22<T>>()
        val currentState = stateHolder.d()
        if (pages.isNotEmpty()) {
            events.add(
                o22.b.g.c(
                    pages.toList(),
                    placeholdersBefore,
                    placeholdersAfter,
                    currentState,
                    loadStates
                )
            )
        } else {
            // inject localLoadStates in snapshot to ensure proper state in empty state.
            events.add(
                o22.c(
                    currentState,
                    loadStates
                )
            )
        }
        return events
    }

    /**
     * Applies a load state update.
     */
    private fun applyStateUpdate(event: o22.c<T>) {
        stateHolder.b(event.b())
        loadStates = event.a()
    }

    /**
     * Applies an insert: a refresh replaces the cached pages, a prepend or an append adds its
     * pages at the front or at the end.
     */
    private fun applyInsert(event: o22.b<T>) {
        stateHolder.b(event.i())
        loadStates = event.e()
        when (event.d()) {
            ti1.REFRESH -> {
                // A refresh discards every cached page, and both placeholder counts are taken from
                // the event.
                pages.clear()
                placeholdersAfter = event.g()
                placeholdersBefore = event.h()
                pages.addAll(event.f())
            }
            ti1.PREPEND -> {
                placeholdersBefore = event.h()
                // Pages are added to the front in reverse index order so they keep their order:
                // cached [C] plus prepend [A, B] gives [A, B, C].
                event.f().indices.reversed().forEach { i ->
                    pages.addFirst(event.f()[i])
                }
            }
            ti1.APPEND -> {
                placeholdersAfter = event.g()
                pages.addAll(event.f())
            }
            else -> {}
        }
    }

    // Applies a drop, removing pages from the front or from the end.
    private fun applyDrop(event: o22.a<T>) {
        stateHolder.c(event.a(), ri1.c.b.b())
        // A drop of any type other than prepend or append throws, so refresh is rejected.
        when (event.a()) {
            ti1.PREPEND -> {
                placeholdersBefore = event.e()
                repeat(event.d()) { pages.removeFirst() }
            }
            ti1.APPEND -> {
                placeholdersAfter = event.e()
                repeat(event.d()) { pages.removeLast() }
            }
            else -> throw IllegalArgumentException("Page drop type must be prepend or append")
        }
    }

    // Replaces the cached pages with a single static page.
    private fun applyReset(event: o22.d<T>) {
        // A null state or null load states in a reset keeps the previous value.
        if (event.c() != null) {
            stateHolder.b(event.c()!!)
        }
        if (event.b() != null) {
            loadStates = event.b()
        }
        pages.clear()
        placeholdersAfter = 0
        placeholdersBefore = 0
        // Afterwards exactly one page is cached, with no placeholders on either side.
        pages.add(ag3(0, event.a()))
    }
}
