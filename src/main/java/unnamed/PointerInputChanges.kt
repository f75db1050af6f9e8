/*
 * Pairs per-pointer changes with the raw event they came from, exposes that event's MotionEvent,
 * carries a consumed flag, and looks up whether a pointer id reports pressed.
 */
package unnamed

import android.view.MotionEvent

class PointerInputChanges internal constructor(
    val changes: Map<PointerIdValue, PointerChange>,
    val pointerInputEvent: RawPointerEvent
) {
    val motionEvent: MotionEvent?
        get() {
            return pointerInputEvent.a()
        }

    private var consumed = false

    var isConsumed: Boolean
        get() = consumed
        set(value) {
            consumed = value
        }

    fun isPressedAt(pointerId: PointerIdValue): Boolean {
        val event = pointerInputEvent.b().firstOrNull { data ->
            data.c() == pointerId
        }
        // Returns false when no entry has that id.
        return event?.d() ?: false
    }
}
