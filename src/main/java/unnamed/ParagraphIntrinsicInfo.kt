/*
 * Pairs a paragraph's intrinsics with the start and end indices of its text.
 */
package unnamed

import androidx.compose.ui.text.ParagraphIntrinsics

internal data class ParagraphIntrinsicInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
)
