/*
 * Builds a dynamic-key request from the client's room type and runs it through CallExecutor. If
 * the call succeeds and the result has an agoraKey entry, the key is handed to the client for
 * saving.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 請求動態密鑰，成功且含 agoraKey 時交給房間客戶端保存。
 */
suspend fun CoroutineScope.getDynamicKeyCall(target: RoomClient) {
    val roomJoinRequestBody = RoomGetDispatcher(flagValue = true, params = ParamsBuilder.buildParams(target.roomType))
    when (val dynamicKeyResponse = CallExecutor.execute { roomJoinRequestBody.run() }) {
        is Result2.Failure -> {}
        is Result2.Success -> {
            // A success without an agoraKey entry is dropped silently, as is any failure.
            dynamicKeyResponse.value["agoraKey"]?.let { key ->
                target.sendResEvent { SaveDynamicKeyCoroutine(target, key).run() }
            }
        }
    }
}
