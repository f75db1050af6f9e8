package unnamed

// x goes into the high 32 bits, y into the low 32 bits.
fun pack(x: Float, y: Float):Long{
    // The mask keeps y's sign extension out of x's half.
    return ScalePair.fromPacked((y.toBits().toLong() and 0xFFFFFFFFL) or (x.toBits().toLong() shl 32))
}

/**
 * Scales width by scaleX and height by scaleY separately.
 */
fun times(size: Long, scaleFactor: Long):Long {
    return Sizes.of(Size.getWidth(size) * ScalePair.scaleX(scaleFactor),Size.getHeight(size)*ScalePair.scaleY(scaleFactor) )
}
