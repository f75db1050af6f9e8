/*
 * Adapts an insets object to the l22 padding interface, passing each side through density.a0 to
 * get a Float: a reads insets.c, d reads insets.a, b reads insets.d and c reads insets.b. Equality
 * and hashing use both constructor values.
 */
package unnamed

internal class InsetsPaddingValues(
    val insets: v65,
    val density: i90
) : l22 {
    override fun a(): Float =
        density.a0(insets.c(density))

    override fun b(layoutDirection: sb1): Float =
        density.a0(insets.d(density, layoutDirection))

    override fun c(layoutDirection: sb1): Float =
        density.a0(insets.b(density, layoutDirection))

    override fun d(): Float =
        density.a0(insets.a(density))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is InsetsPaddingValues) return false

        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int = insets.hashCode() * 31 + density.hashCode()

    override fun toString(): String = "InsetsPaddingValues(insets=$insets, density=$density)"
}
