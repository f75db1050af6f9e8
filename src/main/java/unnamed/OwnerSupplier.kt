/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner. Any other result throws
 * ClassCastException.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner
import miller.MillerParty

class OwnerSupplier(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner>{
    override fun invoke(): ViewModelStoreOwner {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
