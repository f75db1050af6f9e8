/*
 * Forwards the client's event bus to onRoomInfo only when the callback reports success and the
 * client is still joined.
 */
package unnamed

import miller.MillerParty

internal class JoinedCheckLambda(private val client: RoomClient) : (Boolean) -> Unit {
  override fun invoke(success: Boolean) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    if (success && client.isJoined) {
      client.eventBus.let { bus ->
        RoomEventDispatcher.getInstance().onRoomInfo(bus)
      }
    }
  }
}
