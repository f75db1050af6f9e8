/*
 * Lets callers omit any of the four font arguments by filling in defaults and forwarding all four,
 * in order, to resolve.
 */
package unnamed

fun ur0.b.resolveWithDefaults(
    fontFamily: ur0? = null,
    fontWeight: ps0 = ps0.b.d(),
    fontStyle: ls0 = ls0.b.b(),
    fontSynthesis: ms0 = ms0.b.a(),
): p33<Any> {
    return resolve(
        fontFamily,
        fontWeight,
        fontStyle,
        fontSynthesis,
    )
}
