package unnamed

import miller.MillerParty

/**
 * Forwards a failed gift result's code and message as a chat message; the cast requires an
 * ApiResult.Error.
 */
internal fun sendGiftResult(result: ApiResult<String>) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  val listenerHub = RoomEventDispatcher.getInstance()
  val error = result as ApiResult.Error
  listenerHub.onChatMessage(error.code, error.message, false)
}
