/*
 * A Callback<T> that a lambda can implement; its single abstract method comes from Callback.
 */
package unnamed

fun interface TypedCallback2<T> : Callback<T>
