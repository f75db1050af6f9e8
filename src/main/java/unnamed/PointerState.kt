/*
 * Mutable holder for a list of OffsetAnimationState items and a position.
 */
package unnamed

class PointerState {
     val items: MutableList<OffsetAnimationState> = ArrayList()
     var position: IntOffsetValue = IntOffsetValue.b.a()
}
