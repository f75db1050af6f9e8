package com.torlarex.wparty.kroom.ui.giftcustom.ui

import miller.MillerParty
import unnamed.jq3

/**
 * Supplies the store owner returned by the given producer.
 */
class StoreOwnerProducer(private val storeOwnerProducer: () -> Any?) :
    kotlin.jvm.internal.Lambda<jq3>(0), () -> jq3 {
    override operator fun invoke(): jq3 {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null or non-jq3 result throws here instead of being passed on.
        return storeOwnerProducer.invoke() as jq3
    }
}
