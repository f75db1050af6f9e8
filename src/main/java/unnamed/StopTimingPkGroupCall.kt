/*
 * Builds stop parameters from the client's room type, runs a RoomPostDispatcher2 through
 * CallExecutor, and ignores the outcome.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 發送 stopTimingPKGroup 請求，不處理返回結果。
 */
suspend fun CoroutineScope.stopTimingPkGroupCall(target: RoomClient) {
    val roomLeaveRequestBody = RoomPostDispatcher2(flagValue = true, params = ParamsBuilder.buildStopParams(target.roomType))
    CallExecutor.execute { roomLeaveRequestBody.run() }
}
