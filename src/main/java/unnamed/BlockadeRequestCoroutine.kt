package unnamed

import kotlinx.coroutines.CoroutineScope
import miller.MillerParty

/**
 * Only a successful result posts event -513 with cancelled true; failures post nothing.
 */
suspend fun blockadeRequest(scope: CoroutineScope, room: RoomClient, classId: Int, enable: Int) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val params = ParamsBuilder.blockadeParams(room.roomType, classId, enable)
    val result = blockadePost(true, params)
    if (result is ApiResult.Success<*>) {
        val event = EventBus.Event(-513)
        event.cancelled = true
        EventBus.getInstance().post3(event)
    }
}
