package unnamed

import androidx.lifecycle.ViewModelProvider
import miller.MillerParty

object ViewModelFactories {
    @JvmStatic
    fun <VM : BaseViewModel> viewModelFactory(
        create: () -> VM
    ): ViewModelProvider.Factory {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // create is not called here; it is handed unchanged to ViewModelInitializer.
        return ViewModelInitializer(create)
    }
}
