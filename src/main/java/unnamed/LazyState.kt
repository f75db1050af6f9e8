/*
 * State whose value is computed on first read, then reused.
 */
package unnamed

import androidx.compose.runtime.State

internal class LazyState<T>(valueProducer: () -> T) : State<T> {
  private val lazyValue: Lazy<T> = lazy(valueProducer)
  override val value: T get() = lazyValue.value
}
