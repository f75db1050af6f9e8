package unnamed

import android.graphics.Matrix

/**
 * Sets this [Matrix] from a column-major 4x4 [matrix] holding a 2D affine transform.
 * The first nine entries of [matrix] are rearranged for [Matrix.setValues] and restored afterwards.
 */
fun Matrix.setValuesFromMatrix(matrix: FloatArray) {
    // Only 4x4 inputs with no z or perspective part are accepted; any other input throws.
    if (matrix[2] != 0f || matrix[6] != 0f || matrix[10] != 1f || matrix[14] != 0f ||
        matrix[8] != 0f || matrix[9] != 0f || matrix[11] != 0f
    ) {
        throw IllegalArgumentException("Android does not support arbitrary transforms")
    }
    val m00 = matrix[0]
    val m01 = matrix[4]
    val m02 = matrix[8]
    val m03 = matrix[12]
    val m10 = matrix[1]
    val m11 = matrix[5]
    val m13 = matrix[13]
    val m20 = matrix[2]
    val m21 = matrix[6]
    val m30 = matrix[3]
    val m31 = matrix[7]
    val m33 = matrix[15]
    // The row-major 3x3 is packed into the first nine slots. For example, translate x moves from
    // index 12 to index 2.
    matrix[0] = m00
    matrix[1] = m01
    matrix[2] = m03
    matrix[3] = m10
    matrix[4] = m11
    matrix[5] = m13
    matrix[6] = m30
    matrix[7] = m31
    matrix[8] = m33
    setValues(matrix)
    // The caller's array is restored, so its first nine entries read as they did before the call.
    matrix[0] = m00
    matrix[1] = m10
    matrix[2] = m20
    matrix[3] = m30
    matrix[4] = m01
    matrix[5] = m11
    matrix[6] = m21
    matrix[7] = m31
    matrix[8] = m02
}

/**
 * Writes [matrix] into this 16-element array as a column-major 4x4 transform.
 */
fun FloatArray.expandTo4x4(matrix: Matrix) {
    // The array needs at least 16 entries. getValues fills nine in row-major order, and translate
    // x then moves from index 2 to 12.
    matrix.getValues(this)
    val m00 = this[0]
    val m01 = this[1]
    val m02 = this[2]
    val m10 = this[3]
    val m11 = this[4]
    val m12 = this[5]
    val m20 = this[6]
    val m21 = this[7]
    val m22 = this[8]
    this[0] = m00
    this[1] = m10
    this[2] = 0f
    this[3] = m20
    this[4] = m01
    this[5] = m11
    this[6] = 0f
    this[7] = m21
    this[8] = 0f
    this[9] = 0f
    this[10] = 1f
    this[11] = 0f
    this[12] = m02
    this[13] = m12
    this[14] = 0f
    this[15] = m22
}
