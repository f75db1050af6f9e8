/*
 * Singleton factory, usable as a function value, that builds a new CpSectionAdapter on every call;
 * invoke delegates to createCpSectionAdapter.
 */
package com.torlarex.wpty.page.activity.user

import miller.MillerParty
import unnamed.CpSectionAdapter

internal object CpSectionAdapterFactory : () -> CpSectionAdapter {
    fun createCpSectionAdapter(): CpSectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return CpSectionAdapter()
    }

    override fun invoke(): CpSectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createCpSectionAdapter()
    }
}
