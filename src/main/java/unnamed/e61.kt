/*
 * Builds a d61 from position parts and those parts plus size parts.
 */
package unnamed

object e61 {
    @JvmStatic
    fun a(position: Long, size: Long): d61 {
        return d61(
            y51.j(position),
            y51.k(position),
            y51.j(position) + f61.g(size),
            y51.k(position) + f61.f(size)
        )
    }
}
