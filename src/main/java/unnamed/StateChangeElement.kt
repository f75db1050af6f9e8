/*
 * A UiModifier element that is given an ElementState through onStateChanged.
 */
package unnamed

public interface StateChangeElement : UiModifier.Element {
    public fun onStateChanged(state: ElementState)
}
