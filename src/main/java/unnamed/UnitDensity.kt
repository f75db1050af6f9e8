/*
 * A fixed draw environment: default size, left-to-right direction and a density built from 1f and
 * 1f.
 */
package unnamed

object UnitDensity : DrawEnvironment {
    override val size: Long = Size.Default
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override val density: Density = densityOf(1f, 1f)
}
