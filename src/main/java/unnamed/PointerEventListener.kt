/*
 * Callback interface that receives TouchEvent instances through onPointerEvent.
 */
package unnamed

internal interface PointerEventListener {
    fun onPointerEvent(event: TouchEvent)
}
