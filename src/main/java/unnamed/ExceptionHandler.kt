/*
 * A BaseNode that can also be called with a Throwable; subclasses implement handleException.
 */
package unnamed

abstract class ExceptionHandler : BaseNode(), (Throwable) -> Unit {

    abstract fun handleException(cause: Throwable)
}
