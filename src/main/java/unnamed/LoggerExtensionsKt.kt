/*
 * Passes this activity to ActivityExtensions.h and calls G0 on the result.
 */
package unnamed

fun ActivityLike.flushLogger() {
    ActivityExtensions.h(this).G0()
}
