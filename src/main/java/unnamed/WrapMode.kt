/*
 * Declares two internal modes, Wrap and Expand, with no behavior attached.
 */
package unnamed

internal enum class WrapMode {
    Wrap, Expand;
}
