/*
 * Returns the fragment it was built with each time it is invoked, as a no-argument Fragment
 * function.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.fragment.app.Fragment
import miller.MillerParty

/**
 * Supplies the given fragment.
 */
class FragmentProducer(private val fragment: Fragment) :
    kotlin.jvm.internal.Lambda<Fragment>(0), () -> Fragment {
    override operator fun invoke(): Fragment {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return fragment
    }
}
