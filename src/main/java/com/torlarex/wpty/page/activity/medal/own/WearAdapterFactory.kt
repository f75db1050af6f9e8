/*
 * Supplies the dialog's lazy wear adapter: each invoke returns a new WearAdapter.
 */
package com.torlarex.wpty.page.activity.medal.own

import miller.MillerParty
import unnamed.WearAdapter

object WearAdapterFactory : () -> WearAdapter {
    override fun invoke(): WearAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return WearAdapter()
    }
}
