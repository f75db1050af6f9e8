package unnamed

/**
 * Counts slot ids per mapped id and drops a slot id once its mapped id has been seen 7 times.
 */
internal class SlotCounter(
    private val factory: ne1,
) : k63 {
    private val slotCounts = mutableMapOf<Any?, Int>()

    override fun a(
        slotIds: k63.a,
    ) {
        // Counts restart on every call, so no state carries over.
        slotCounts.clear()

        val i = slotIds.iterator()

        while (i.hasNext()) {
            val slotId = i.next()
            val mappedId = factory.c(slotId)

            val count = slotCounts[mappedId] ?: 0

            // A mapped id keeps at most 7 slot ids. The eighth and later are removed through the
            // iterator.
            if (count == 7) {
                i.remove()
            } else {
                slotCounts[mappedId] = count + 1
            }
        }
    }

    override fun b(
        previousSlotId: Any?,
        currentSlotId: Any?,
    ) = factory.c(previousSlotId) == factory.c(currentSlotId)
}
