/*
 * Wraps a Kotlin function as a LiveData Observer, and onChanged passes each value straight to that
 * function. Equality and hashing are defined by the wrapped function.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import miller.MillerParty

internal class FunctionObserver<T>(private val function: Function1<T,Unit>) : Observer<T>,FunctionAdapter{

    override fun getFunctionDelegate(): Function<*> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return function
    }

    override fun onChanged(t: T) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        function.invoke(t)
    }

    /**
     * Two wrappers around the same function compare equal, even when they are separate instances.
     * A wrapper never equals an observer that is not also a FunctionAdapter.
     */
    override fun equals(other: Any?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return if ((other is Observer<*>) && (other is FunctionAdapter)) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the wrapped function so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getFunctionDelegate().hashCode()
    }
}
