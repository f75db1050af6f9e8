/*
 * Reports count update 501 for the client's room type to the shared event dispatcher.
 */
package unnamed

import miller.MillerParty

internal fun groupDismissed(client: RoomClient) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  client.roomType.let { s ->
    RoomEventDispatcher.getInstance().onCountUpdate(s, 501, "")
  }
}
