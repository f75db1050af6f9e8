/*
 * Returns the viewModelStore of the owner held by the Lazy. The first invoke triggers the Lazy's
 * initializer.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import miller.MillerParty

class ViewModelStoreSupplier(private val viewModelLazy: Lazy<ViewModelStoreOwner> ) : Function0<ViewModelStore>{
    override fun invoke(): ViewModelStore {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return viewModelLazy.value.viewModelStore
    }
}
