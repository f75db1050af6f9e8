/*
 * Content that reports its width, height and depth and draws itself.
 */
package unnamed

interface DrawableSize {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getDepth(): Int
    fun drawContent()


    companion object
}
