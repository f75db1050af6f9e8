package com.torlarex.wparty.kroom.ui.giftcustom.ui

import miller.MillerParty
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the lazily resolved owner.
 */
class ViewModelStoreProducer(private val lazy: Lazy<ViewModelStoreOwner>) : kotlin.jvm.internal.Lambda<ViewModelStore>(0),
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Reads viewModelStore from the lazy owner, on every call.
        return lazy.value.viewModelStore
    }
}
