/*
 * A single-method listener for frame events that also serves as a modifier element.
 */
package unnamed

public fun interface FrameListener : ComposeModifier.Element {
    public fun onEvent(event: FrameEvent)
}
