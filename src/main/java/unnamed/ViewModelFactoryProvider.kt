/*
 * Picks the ViewModelProvider.Factory for a view model: the owner's default factory when the owner
 * implements HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createFactory()
    }

    private fun createFactory(): ViewModelProvider.Factory {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The owner lazy is forced here even when the fragment's factory ends up being returned.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
