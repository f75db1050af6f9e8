/*
 * Immutable set of five corner-based shapes from extra small to extra large, each defaulting to
 * the matching DefaultShapes value.
 */
package unnamed

import androidx.compose.foundation.shape.CornerBasedShape

data class Shapes(
    val extraSmall: CornerBasedShape = DefaultShapes.extraSmall,
    val small: CornerBasedShape = DefaultShapes.small,
    val medium: CornerBasedShape = DefaultShapes.medium,
    val large: CornerBasedShape = DefaultShapes.large,
    val extraLarge: CornerBasedShape = DefaultShapes.extraLarge,
)
