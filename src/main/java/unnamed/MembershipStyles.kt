package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.ImageView

// Text colours, text sizes and small widgets of the membership pages.

/** Body text of the membership pages. */
val ColorScheme.textPrimary: Color get() = onBackground.copy(alpha = 0.8f)

/** Hint text under a title. */
val ColorScheme.textSecondary: Color get() = onPrimary.copy(alpha = 0.6f)

val Typography.textMedium: TextStyle get() = bodyMedium.copy(fontSize = 14.sp)
val Typography.textSmall: TextStyle get() = bodySmall.copy(fontSize = 12.sp)
val Typography.textTiny: TextStyle get() = bodySmall.copy(fontSize = 10.sp)

val joinButtonColor = BrandPrimaryColor
val applyingButtonColor = BrandSecondaryColor
val dividerColor = SecondaryColor.copy(alpha = 0.1f)

/** Member levels run up to 30; the room owner's code 500 is past it too. */
const val MAX_MEMBER_LEVEL = 30

fun isFullLevel(level: Int): Boolean = level >= MAX_MEMBER_LEVEL

/** An image loaded from its address by the app's ImageLoader. */
@Composable
fun networkImage(url: String?, contentDescription: String, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                this.contentDescription = contentDescription
            }
        },
        modifier = modifier,
        update = { view -> ImageLoader.getInstance().display(url, view) },
    )
}

/** A rounded bar filled to progress (0 to 1) with brush over backgroundColor. */
@Composable
fun gradientProgressBar(progress: Float, modifier: Modifier = Modifier, backgroundColor: Color, brush: Brush) {
    Box(modifier = modifier.background(backgroundColor, CircleShape)) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .background(brush, CircleShape)
        )
    }
}

/** A small rounded button with one line of text. */
@Composable
fun smallButton(text: String, textStyle: TextStyle, modifier: Modifier = Modifier, background: Color, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .background(background, CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = SecondaryColor, maxLines = 1, style = textStyle)
    }
}
