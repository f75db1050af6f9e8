package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Side padding, text styles and buttons of the app's Compose dialogs.

val dialogHorizontalPadding = 20.dp

val InputCursorColor = BrandPrimaryColor

/** Text typed into a dialog's field, and its placeholder. */
val Typography.inputText: TextStyle get() = body1

/** The "n/max" counter under a dialog's field. */
val Typography.counterText: TextStyle get() = caption

/** The main action: white bold text on the brand colour. */
@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.background(BrandPrimaryColor, CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = SecondaryColor, fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.button)
    }
}

/** The other action beside it: brand-coloured text on a pale ground. */
@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.background(BrandPrimaryColor.copy(alpha = 0.12f), CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = BrandPrimaryColor, maxLines = 1, style = MaterialTheme.typography.button)
    }
}
