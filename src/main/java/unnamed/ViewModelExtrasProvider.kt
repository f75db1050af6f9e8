/*
 * Supplies CreationExtras for a view model: the given producer's result when a producer exists,
 * otherwise the owner's default extras if it offers them, else CreationExtras.Empty.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createExtras()
    }

    private fun createExtras(): CreationExtras {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // ownerLazy is only resolved when extrasProducer is null.
        return extrasProducer?.invoke() ?: ownerLazy.value
            .let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
    }
}
