package com.torlarex.wparty.kroom.ui.giftcustom.ui

import miller.MillerParty
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the store owner returned by the given producer.
 */
class StoreOwnerProducer(private val storeOwnerProducer: () -> Any?) :
    kotlin.jvm.internal.Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null or non-ViewModelStoreOwner result throws here instead of being passed on.
        return storeOwnerProducer.invoke() as ViewModelStoreOwner
    }
}
