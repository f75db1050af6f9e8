package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Paragraph styling configuration to provide configuration to set text indentation.
 *
 * [firstLine] and [restLine] properties are used to specify indentation for the first
 * line of a paragraph and the rest of the lines respectively.
 */
data class TextIndent(
    val firstLine: TextUnit = 0.sp,
    val restLine: TextUnit = 0.sp
) {
    companion object {
        /**
         * Shared instance with zero sp for both first and remaining lines, so nothing is indented.
         */
        val Default = TextIndent()
    }
}
