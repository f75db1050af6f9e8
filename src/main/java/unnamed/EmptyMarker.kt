/*
 * Declares an internal TypeMarker with no members or state.
 */
package unnamed

internal class EmptyMarker : TypeMarker
