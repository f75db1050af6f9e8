/*
 * Stores the key's string form as the token on client.api, then passes the same string to
 * RoomEventDispatcher's onIdReceived.
 */
package unnamed

import miller.MillerParty

class SaveDynamicKeyCoroutine(
    private val client: RoomClient,
    private val key: Any
) {
    fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val keyState = client.api

        keyState.setToken(key.toString())

        RoomEventDispatcher.getInstance().onIdReceived(key.toString())
        return
    }
}
