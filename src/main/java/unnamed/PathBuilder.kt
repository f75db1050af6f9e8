/*
 * Declares the contract for building a path step by step. Callers add absolute or relative
 * segments, close contours, set the fill type, combine two builders, transform the path or append
 * other paths, then read the result through getPath as a UiState. The companion holds two
 * constants that are computed once, when it is first initialized.
 */
package unnamed

interface PathBuilder {
    fun getPath(): UiState

    fun moveTo(x: Float, y: Float)

    fun relativeMoveTo(dx: Float, dy: Float)

    fun lineTo(x: Float, y: Float)

    fun relativeLineTo(dx: Float, dy: Float)

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float)

    fun relativeCubicTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float)

    fun setFillType(fillType: Int)

    fun isEmpty(): Boolean

    fun isConvex(): Boolean

    fun close()

    fun op(path1: PathBuilder, path2: PathBuilder, pathOperation: Int): Boolean

    fun arcTo(left: Float, top: Float, right: Float, bottom: Float)

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

    fun transformWith(transformFn: PathTransform)

    fun addPathWithOffset(src: PathBuilder, offset: Long)

    fun addPath(src: UiState)

    fun reset()

    fun transform(matrix: Long)

    object Defaults{
        val VALUE = 0
    }
    companion object {
        /**
         * START_VALUE is set before BEGIN_ENABLED. It is always 0, and BEGIN_ENABLED is always
         * true.
         */
        val START_VALUE = defaultStartValue()
        val BEGIN_ENABLED = defaultBeginEnabled()

        private fun defaultStartValue(): Int {
            return 0
        }

        private fun defaultBeginEnabled(): Boolean {
            // 读取 Defaults.VALUE 以触发 Defaults 的初始化
            Defaults.VALUE
            return true
        }
    }
}
