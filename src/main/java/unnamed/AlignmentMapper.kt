/*
 * Maps integer alignment codes to Layout.Alignment values, resolving ALIGN_LEFT and ALIGN_RIGHT
 * once by name when the object is initialized.
 */
package unnamed

import android.text.Layout

object AlignmentMapper {

    @JvmField
    val leftAlignment: Layout.Alignment
    @JvmField
    val rightAlignment: Layout.Alignment

    // 按名称查找 ALIGN_LEFT / ALIGN_RIGHT，找不到时退回 ALIGN_NORMAL
    init {
        val alignmentValues = Layout.Alignment.values()
        var foundLeft: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        var foundRight: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
        // Matching by name instead of referencing the constants directly means the object still
        // loads when the enum lacks them.
        for (candidate in alignmentValues) {
            if (candidate.name == "ALIGN_LEFT") {
                foundLeft = candidate
            } else if (candidate.name == "ALIGN_RIGHT") {
                foundRight = candidate
            }
        }
        leftAlignment = foundLeft
        rightAlignment = foundRight
    }

    // Converts an integer alignment to a Layout.Alignment
    fun toAlignment(alignment: Int): Layout.Alignment {
        return when (alignment) {
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_OPPOSITE
            2 -> Layout.Alignment.ALIGN_CENTER
            // Codes 3 and 4 return the name-resolved fields, so on an enum without ALIGN_LEFT code
            // 3 gives ALIGN_NORMAL; codes outside 0 to 4, such as -1 or 5, also give ALIGN_NORMAL.
            3 -> leftAlignment
            4 -> rightAlignment

            else -> Layout.Alignment.ALIGN_NORMAL
        }
    }
}
