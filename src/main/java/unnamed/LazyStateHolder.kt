/*
 * Wraps a state factory in a LazyState; subclasses supply the ValueState.
 */
package unnamed

abstract class LazyStateHolder<T>(tf: () -> T) {
    val lazyState: LazyState<T> = LazyState(tf)

    abstract fun provideState(t: T, composer: UiComposer, i: Int): ValueState<T>
}
