/*
 * Abstract sink for messages; send forwards to dispatch without a callback.
 */
package unnamed

abstract class ChannelHandler<I> {
    open fun send(element: I) {
        dispatch(element, null)
    }

    abstract fun dispatch(message: I, callback: ResultCallback?)

    abstract fun close()
}
