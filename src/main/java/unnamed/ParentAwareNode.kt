/*
 * Modifier node that records a parent LayoutNode from the modifier-local scope on attach, and its
 * coordinates on placement.
 */
package unnamed

abstract class ParentAwareNode(
    val defaultParent: LayoutNode
) : ModifierElement, CoordinatesAware {
    private var _parent: LayoutNode? = null
    private var coordinates: TimeCalculator? = null

    /**
     * Null until placed, and also null while the stored coordinates are not fixed.
     */
    val attachedCoordinates: TimeCalculator? get() = coordinates?.takeIf { it.isFixed }
    val parentOrDefault: LayoutNode get() = _parent ?: defaultParent

    override fun onAttach(scope: ModifierLocalScope) {
        _parent = scope.provide(ModifierLocalKey.parentKey())
    }

    override fun onPlaced(coordinates: TimeCalculator) {
        this.coordinates = coordinates
    }
}
