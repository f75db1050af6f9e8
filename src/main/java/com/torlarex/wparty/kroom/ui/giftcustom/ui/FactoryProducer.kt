package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.e
import androidx.lifecycle.r
import miller.MillerParty
import unnamed.jq3
import unnamed.st0

/**
 * Supplies the owner's default view model factory, else the fragment's.
 */
class FactoryProducer(private val fragment: Fragment, private val lazy: Lazy<jq3>) :
    kotlin.jvm.internal.Lambda<r.b>(0), () -> r.b {
    override operator fun invoke(): r.b {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val owner = st0.a(lazy)
        // The owner's factory wins; owners that are not e, or give null, use the fragment's
        // default factory.
        return (owner as? e)?.getDefaultViewModelProviderFactory()
            ?: fragment.getDefaultViewModelProviderFactory()
    }
}
