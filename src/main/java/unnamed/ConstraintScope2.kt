/*
 * Records constraint-building steps as lambdas and replays them in order on a ConstraintState
 * through applyTo. A rolling hash tracks what was added, and ids are handed out from 1000. reset
 * clears the actions, ids and hash together so a new pass starts fresh.
 */
package unnamed

abstract class ConstraintScope2 {

    @JvmField
    var hash: Int = 0
    @JvmField
    val actions = ArrayList<(ConstraintState) -> Unit>()

    @JvmField
    val initialId = 1000
    @JvmField
    var nextId = initialId

    private fun allocateId(): Int = nextId++

    private fun mixHash(i: Int) {
        // Rolling hash: from 0, mixHash(17) gives 17, then mixHash(5) gives 17*1009+5 = 17158.
        hash = (hash * 1009 + i) % 1000000007
    }

    fun applyTo(state: ConstraintState) {
        for (action in actions) {
            action.invoke(state)
        }
    }

    fun addVerticalChain(
        elements: Array<ConstraintRef>,
        chainStyle: ChainStyle,
    ): KeyHolder {
        // The id is taken when the chain is added, so the returned KeyHolder is usable before
        // applyTo runs.
        val id = allocateId()
        actions.add { state ->
            (state.getReference(
                id,
                ChartEngine.ChartItem.VERTICAL_CHAIN,
            ) as VerticalChainReference)
                .apply {
                    W(*elements.map { it.getId() }.toTypedArray())
                    Y(chainStyle.getStyle())
                    a()
                }
            // The bias goes only on the first element, so at least one element is needed whenever
            // a bias is set.
            if (chainStyle.getBias() != null) {
                state.getConstraint(elements[0].getId()).setBias(chainStyle.getBias())
            }
        }
        // The tag 17 marks a vertical chain in the hash, followed by every element and the style.
        mixHash(17)
        for (element in elements) {
            mixHash(element.hashCode())
        }
        mixHash(chainStyle.hashCode())
        return KeyHolder(id)
    }

    fun currentHash(): Int = hash

    open fun reset() {
        actions.clear()
        nextId = initialId
        hash = 0
    }

    data class VerticalAnchor(val id: Any, val index: Int)

    data class HorizontalAnchor(val id: Any, val index: Int)

    data class BaselineAnchor(val id: Any)
}
