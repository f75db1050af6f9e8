/*
 * A no-argument function object for KeyState: invoke delegates to newState, which returns a new
 * instance on each call.
 */
package unnamed

import miller.MillerParty

object DynamicKeyStateFactory : () -> KeyState {
    override fun invoke(): KeyState {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return newState()
    }

    fun newState(): KeyState {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return KeyState()
    }
}
