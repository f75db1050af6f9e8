/*
 * Factory returning a new coroutine scope on Dispatchers.Default with a SupervisorJob, so a
 * failing child does not cancel its siblings.
 */
package com.torlarex.wparty.kroom.ui.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScopeProvider : () -> CoroutineScope {

    override fun invoke(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
