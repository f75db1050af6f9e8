package unnamed

/**
 * What the join button of a room membership offers the user: join at once, apply, cancel a
 * pending application, or nothing because the club is full or closed.
 */
enum class JoinType {
    JOIN, APPLY, APPLYING, FULL, BLOCK
}
