/*
 * Holds a full-corner shape and a 40 dp size as shared token values.
 */
package unnamed

internal object ShapeTokens {

    init {
        ColorRole.Background
        24.0.dp
        ColorRole.Background
    }

    val cornerShape: ShapeKind = ShapeKind.CornerFull

    val size = 40.0.dp

    init {
        ColorRole.Background
    }
}
