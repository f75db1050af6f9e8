/*
 * Declares an empty sealed generic base whose subclasses must share its package.
 */
package unnamed

sealed class AbstractHolder<T>
