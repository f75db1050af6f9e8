/*
 * Lists the axes a scroll can follow: vertical, horizontal, or both.
 */
package unnamed

enum class ScrollDirection {
    Vertical, Horizontal, Both
}
