/*
 * Every call to observe throws NullPointerException, whatever coordinates it receives.
 */
package unnamed

class CoordinatesObserver : ComposeModifier.Element {
    fun observe(coordinates: Coordinates) {
        throw NullPointerException()
    }
}
