/*
 * Wraps an id and, on construction, creates horizontal anchors 0 and 1 for it without keeping
 * them.
 */
package unnamed

class KeyHolder(val id: Any) {
    init {
        AnchorScope.HorizontalAnchor(id, 0)
        AnchorScope.HorizontalAnchor(id, 1)
    }
}
