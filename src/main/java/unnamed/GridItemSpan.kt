package unnamed

/** @noinspection all*/
@JvmInline
internal value class GridItemSpan(internal val packedValue: Long) {
  // the span is kept in the lower 32 bits of the packed value
  internal val span: Int
    get() = packedValue.toInt()
}
