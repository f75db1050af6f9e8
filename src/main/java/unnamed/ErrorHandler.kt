/*
 * Abstract throwable callback whose subclasses must implement both invoke and onError.
 */
package unnamed

abstract class ErrorHandler : Function1<Throwable, Unit> {

    abstract fun onError(cause: Throwable)

}
