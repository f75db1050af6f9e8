package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Horizontal margin of a full page's content (the cover box grid and its preview). */
val pageHorizontalPadding = 15.dp

/** The small text of a tag, such as a price or remaining time. */
val Typography.labelText: TextStyle get() = bodySmall.copy(fontSize = 11.sp)

/** A card's name line. */
val Typography.nameText: TextStyle get() = bodyMedium.copy(fontSize = 13.sp)

/** Text of an action that can't be taken. */
val ColorScheme.disabledText: Color get() = onPrimary.copy(alpha = 0.3f)

/** Ground of the secondary (cancel, not unlocked) buttons. */
val negativeButtonColor = SecondaryColor.copy(alpha = 0.1f)

/** Shown in place of an empty list: the text centred in the space the list would take. */
@Composable
fun EmptyView(modifier: Modifier, text: String) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), style = MaterialTheme.typography.bodyMedium)
    }
}
