/*
 * A sealed class is abstract, so it cannot be instantiated directly.
 */
package unnamed

sealed class NonInstantiable
