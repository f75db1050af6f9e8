/*
 * Positions a Compose popup from the anchor's top-left corner plus a fixed offset, then shifts x
 * left by some share of the popup width chosen by alignment.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class AlignedPopupPositionProvider(val alignment: PopupAlignment, val offset: IntOffset) :
    PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {

        return when (alignment) {
            PopupAlignment.TopLeft -> {
                IntOffset(
                    x = anchorBounds.left + offset.x,
                    y = anchorBounds.top + offset.y
                )
            }
            // Subtracting the whole width puts the popup's right edge at the offset point: left
            // 100, offset x 10 and width 60 give x = 50, so the popup ends at 110.
            PopupAlignment.TopRight -> {
                IntOffset(
                    x = anchorBounds.left + offset.x - popupContentSize.width,
                    y = anchorBounds.top + offset.y
                )
            }
            // Half the width centres the popup on that point: width 60 gives x = 80, spanning 80
            // to 140. Odd widths round down under integer division.
            PopupAlignment.TopMiddle -> {
                IntOffset(
                    x = anchorBounds.left + offset.x - popupContentSize.width / 2,
                    y = anchorBounds.top + offset.y
                )
            }
        }
    }
}
