/*
 * Links e to s(): b cancels s(), and r hands s() to e.
 */
package unnamed

class nq(
    @JvmField val e: oq
) : i81(), mq {
    override val parent: g81 get() = s()

    override fun b(cause: Throwable): Boolean = s().P(cause)
    override fun r(cause: Throwable) = e.S(s())
}
