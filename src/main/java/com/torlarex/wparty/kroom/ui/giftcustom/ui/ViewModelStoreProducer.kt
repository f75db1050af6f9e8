package com.torlarex.wparty.kroom.ui.giftcustom.ui

import miller.MillerParty
import unnamed.iq3
import unnamed.jq3
import unnamed.st0

/**
 * Supplies the view model store of the lazily resolved owner.
 */
class ViewModelStoreProducer(private val lazy: Lazy<jq3>) : kotlin.jvm.internal.Lambda<iq3>(0),
    () -> iq3 {
    override operator fun invoke(): iq3 {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Reads viewModelStore from whatever st0.a returns for the lazy owner, on every call.
        return st0.a(lazy).viewModelStore
    }
}
