package unnamed

import kotlin.math.min

/**
 * Pushes the diagonal of a rectangle onto the given storage.
 *
 * The rectangle is represented as the following tuple:
 * `(left, top, right, bottom, flipped)`
 *
 * - `flipped` is non-zero when the flag is set
 */
object DiagonalSplitter {

    /**
     * `coords` needs at least five ints: left, top, right, bottom and the flag. Each push is (x,
     * y, length), where length is the shorter side.
     */
    fun splitDiagonals(
        coords: IntArray ,
        diagonals: DiagonalStorage
    ) {
        val rectCoords = coords

        // A non-flipped, non-square rectangle starts one step in along its longer side. For
        // example, (0,0,3,5,0) is tall and pushes (0,1,3).
        if (rectCoords.isNonSquare) {
            if (rectCoords.isFlipped) {
                diagonals.push(rectCoords.left, rectCoords.top, rectCoords.minSide)
            } else if (rectCoords.isTall) {
                diagonals.push(
                    rectCoords.left,
                    rectCoords.top + 1,
                    rectCoords.minSide
                )
            } else {
                diagonals.push(
                    rectCoords.left + 1,
                    rectCoords.top,
                    rectCoords.minSide
                )
            }
        } else {
            // For a square the flag is ignored. For example, (2,2,6,6,1) pushes (2,2,4).
            diagonals.push(coords[0], coords[1], coords[2] - coords[0])
        }
    }

    fun IntArray.validate(): IntArray {
        return this
    }

    val IntArray.left: Int
        get() = this[0]

    val IntArray.top: Int
        get() = this[1]

    val IntArray.right: Int
        get() = this[2]

    val IntArray.bottom: Int
        get() = this[3]

    val IntArray.isFlipped: Boolean
        get() = this[4] != 0

    private val IntArray.isTall: Boolean
        get() = bottom - top > right - left

    private val IntArray.isNonSquare: Boolean
        get() = (bottom - top) != (right - left)

    val IntArray.minSide: Int
        get() = min(right - left, bottom - top)
}
