/*
 * Throws IllegalArgumentException for 0 and for negative levels, while 1 and higher pass.
 */
package unnamed

fun checkParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
