package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import miller.MillerParty
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, else the fragment's.
 */
class FactoryProducer(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) :
    kotlin.jvm.internal.Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val owner = lazy.value
        // The owner's factory wins; owners that are not HasDefaultViewModelProviderFactory, or give null, use the fragment's
        // default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
