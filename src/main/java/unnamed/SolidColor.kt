/*
 * A brush that paints one flat color and compares and hashes by that color alone.
 */
package unnamed

class SolidColor(val value:Color) : Brush() {
    override fun applyTo(
        size:Size,
        p:Paint,
        alpha:kotlin.Float,
    ) {
        // Opacity is carried in the color itself, so the paint's own alpha is reset to fully
        // opaque.
        p.alpha = 1.0f
        p.color = if (alpha == 1.0f) {
            value
        } else {
            // Any other alpha scales the color's own alpha; for example, 0.8 × 0.5 gives 0.4.
            value.copy(alpha = value.alpha * alpha)
        }
        // Clears a shader left on the paint so that the plain color is used.
        if (p.shader != null) {
            p.shader = null
        }
    }

    override fun equals(other:kotlin.Any?):Boolean {
        if (this === other) return true
        if (other !is SolidColor) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode():Int {
        var result = value.hashCode()
        return result
    }

    override fun toString():String {
        return "SolidColor(value=${value})"
    }
}
