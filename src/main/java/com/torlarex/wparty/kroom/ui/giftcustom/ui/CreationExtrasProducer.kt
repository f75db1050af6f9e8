package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.lifecycle.e
import miller.MillerParty
import unnamed.i40
import unnamed.jq3
import unnamed.st0

/**
 * Supplies creation extras from the given producer, else the owner's defaults.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val lazy: Lazy<jq3>
) : kotlin.jvm.internal.Lambda<i40>(0), () -> i40 {
    override operator fun invoke(): i40 {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        (extrasProducer?.invoke() as i40?)?.let { return it }
        // Reached only when there is no producer or it returns null.
        val owner = st0.a(lazy)
        // Owners that are not e fall back to i40.a.b.
        return (owner as? e)?.getDefaultViewModelCreationExtras()
            ?: i40.a.b
    }
}
