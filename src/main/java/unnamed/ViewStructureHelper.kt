/*
 * Forwards each call directly to the matching ViewStructure method with the same arguments.
 */
package unnamed

import android.view.ViewStructure

/**
 * Helper for calling [ViewStructure] methods.
 */
object ViewStructureHelper {
    fun setDimensions(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setStructureId(structure: ViewStructure, id: Int, idPackage: String?, idType: String?, idEntry: String?) {
        structure.setId(id, idPackage, idType, idEntry)
    }

    fun createChild(structure: ViewStructure, index: Int): ViewStructure? {
        return structure.newChild(index)
    }

    /**
     * Returns the index of the first child added, which can then be passed to createChild.
     */
    fun addChild(baseStructure: ViewStructure, count: Int): Int {
        return baseStructure.addChildCount(count)
    }
}
