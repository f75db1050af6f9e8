package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import miller.MillerParty
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies creation extras from the given producer, else the owner's defaults.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.internal.Lambda<CreationExtras>(0), () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        (extrasProducer?.invoke() as CreationExtras?)?.let { return it }
        // Reached only when there is no producer or it returns null.
        val owner = lazy.value
        // Owners that are not HasDefaultViewModelProviderFactory fall back to CreationExtras.Empty.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
