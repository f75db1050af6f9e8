package unnamed

/**
 * Maps one packed point of a path to its new place.
 */
fun interface PathTransform {
    fun transform(point: Long): Long
}
