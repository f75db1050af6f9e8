/*
 * Clip modifiers that clip tightly on one axis and let drawing extend boundsOffset past each edge
 * on the other axis. applyBoundsOrientation picks between them by scroll orientation, so content
 * can overflow sideways, for example to show a focus highlight, without spilling along the scroll
 * axis.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

val boundsOffset = 30.dp

val verticalBoundsModifier = Modifier.clip(object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The dp margin is converted with the density passed to the outline, so at density 2 the
        // 30dp margin becomes 60px on each side.
        val boundVal = with(density) {
            boundsOffset.toPx()
        }
        return Outline.Rectangle(
            Rect(0f, -boundVal, size.width, size.height + boundVal)
        )
    }
})

val horizontalBoundsModifier = Modifier.clip(object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val boundVal = with(density) {
            boundsOffset.toPx()
        }
        return Outline.Rectangle(
            Rect(-boundVal, 0f, size.width + boundVal, size.height)
        )
    }
})

/**
 * 沿滚动方向裁剪，交叉方向两侧各留出 [boundsOffset] 的余量
 */
fun Modifier.applyBoundsOrientation(orientation: Orientation): Modifier {
    // Vertical scrolling gets the horizontal modifier, whose rectangle is exact at top and bottom
    // and wider by the margin on the left and right; horizontal scrolling gets the reverse.
    return then(
        if (orientation == Orientation.Vertical) {
            horizontalBoundsModifier
        } else {
            verticalBoundsModifier
        }
    )
}
