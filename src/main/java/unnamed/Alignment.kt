/*
 * Declares alignment contracts that place content of a given size within the available space. The
 * Long form works on two axes and takes layout direction; the Int forms cover one vertical or
 * horizontal axis. The companion supplies bias presets.
 */
package unnamed

interface Alignment {

    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long
    
    interface IntAlignment {
        fun align(size: Int, space: Int): Int
    }
    
    interface IntArrangement {
        fun arrange(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    companion object {
        /**
         * In each BiasAlignment the first bias is horizontal and the second vertical: -1 is start
         * or top, 0 the centre and 1 end or bottom.
         */
        val bottomCenter: Alignment = BiasAlignment(0.0f, 1.0f)
        val topEnd: Alignment = BiasAlignment(1.0f, -1.0f)
        val topStart: Alignment = BiasAlignment(-1.0f, -1.0f)
        val center: Alignment = BiasAlignment(0.0f, 0.0f)
        val topCenter: Alignment = BiasAlignment(0.0f, -1.0f)
        val centerVertically: IntAlignment = VerticalBias(0.0f)
        val centerHorizontally: IntArrangement = HorizontalBias(0.0f)
        val bottomStart: Alignment = BiasAlignment(-1.0f, 1.0f)
        val bottomEnd: Alignment = BiasAlignment(1.0f, 1.0f)
        val top: IntAlignment = VerticalBias(-1.0f)
        val bottom: IntAlignment = VerticalBias(1.0f)
        val start: IntArrangement = HorizontalBias(-1.0f)
        val end: IntArrangement = HorizontalBias(1.0f)
    }
}
