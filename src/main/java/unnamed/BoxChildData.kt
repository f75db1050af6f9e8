/*
 * Marks a Box child with an alignment and a matchParentSize flag by returning itself as layout
 * parent data; it also carries inspector information, but equality and hashing use only the two
 * layout values.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Density

internal class BoxChildData(
    val alignment: Alignment,
    val matchParentSize: Boolean,
    inspectorInfo: InspectorInfo.() -> Unit
) : ParentDataModifier, InspectorValueInfo(inspectorInfo) {
    /**
     * Ignores the incoming parentData and returns this instance.
     */
    override fun Density.modifyParentData(parentData: Any?) = this@BoxChildData

    /**
     * inspectorInfo is left out, so instances with the same two values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? BoxChildData ?: return false
        return alignment == otherModifier.alignment &&
            matchParentSize == otherModifier.matchParentSize
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + matchParentSize.hashCode()
        return result
    }

    override fun toString(): String =
        "BoxChildData(alignment=$alignment, matchParentSize=$matchParentSize)"
}
