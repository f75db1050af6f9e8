/*
 * Wraps a StartOffset so it can be used as a HolderBase.
 */
package unnamed

internal class StartHolder(
    val start: StartOffset
) : HolderBase
