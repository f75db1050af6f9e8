/*
 * Supplies default values for each tool value type: two-component types come back packed into one
 * Long by their packer, scales go through Scale.toScale, and insets share one UiState. The
 * companion parameters only select which default is wanted and are never read. defaultScales maps
 * a ToolKey for each type to its default scale factor.
 */
package unnamed

object DefaultToolConfig {

    // ---- 各类型的默认值（两个分量的类型打包为 Long）
    fun countOf(@Suppress("UNUSED_PARAMETER") c: Count): Int = 1
    /**
     * Both integer components are 1, packed into a single Long by IntSizePacker.
     */
    fun intSizeOf(@Suppress("UNUSED_PARAMETER") s: IntSize.Companion): Long = IntSizePacker.pack(1, 1)
    fun durationOf(@Suppress("UNUSED_PARAMETER") d: Duration.Companion): Long = DurationPacker.pack(1, 1)

    fun sizeOf(@Suppress("UNUSED_PARAMETER") s: Size.Companion): Long = SizePacker.pack(0.5f, 0.5f)
    fun offsetOf(@Suppress("UNUSED_PARAMETER") o: FloatMath.Companion): Long = FloatMathPacker.pack(0.5f, 0.5f)
    /**
     * 0.1 is converted by Scale.toScale rather than returned as a raw float.
     */
    fun scaleOf(@Suppress("UNUSED_PARAMETER") s: Scale.Companion): Float = Scale.toScale(0.1f)

    /**
     * insetsOf returns this one instance, so every caller shares the same UiState object.
     */
    val halfInsets = UiState(0.5f, 0.5f, 0.5f, 0.5f)

    fun insetsOf(@Suppress("UNUSED_PARAMETER") i: UiState.Companion): UiState = halfInsets

    // —— 汇总映射 —— //

    // 映射表
    val defaultScales: Map<ToolKey<*, *>, Float> = buildMap {
        put(ToolKeys.count(Count),     1f)
        put(ToolKeys.intSize(IntSize),   1f)
        put(ToolKeys.duration(Duration),1f)
        // Padding is keyed by ScalarType and gets 0.01, the smallest factor in the map.
        put(ToolKeys.padding(ScalarType), 0.01f)
        put(ToolKeys.insets(UiState),  0.5f)
        put(ToolKeys.size(Size),        0.5f)
        put(ToolKeys.offset(FloatMath),      0.5f)
        put(ToolKeys.scale(Scale),     0.1f)
        put(ToolKeys.ratio(Ratio),     0.1f)
    }
}
