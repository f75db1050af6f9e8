/*
 * Singleton factory, usable as a function value, that builds a new FamilySectionAdapter on every
 * call, so callers never share an adapter; invoke delegates to createFamilySectionAdapter.
 */
package com.torlarex.wpty.page.activity.user

import miller.MillerParty
import unnamed.FamilySectionAdapter

internal object FamilySectionAdapterFactory : () -> FamilySectionAdapter {
    fun createFamilySectionAdapter(): FamilySectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return FamilySectionAdapter()
    }

    override fun invoke(): FamilySectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createFamilySectionAdapter()
    }
}
