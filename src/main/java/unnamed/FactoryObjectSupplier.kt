/*
 * Builds a new SessionAdapter on every invoke. Each call shifts MillerParty.millerSign twice, here
 * and in createFactoryObject.
 */
package unnamed

import miller.MillerParty

object FactoryObjectSupplier  : Function0<SessionAdapter>{
    private fun createFactoryObject() : SessionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return SessionAdapter()
    }

    override fun invoke(): SessionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createFactoryObject()
    }
}
