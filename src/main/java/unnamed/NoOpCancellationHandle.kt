/*
 * A single shared Cancellation.Handle whose cancel call has no effect.
 */
package unnamed

public object NoOpCancellationHandle : Cancellation.Handle {
    public override fun cancel() {
    }
}
