/*
 * Contract for a source that exposes an integer start value, its content and an integer end value.
 * It also nests an empty Marker interface.
 */
package unnamed

interface ScrollableSource {
	fun startValue(): Int

	fun content(): SourceContent

	fun endValue(): Int

	interface Marker
}
