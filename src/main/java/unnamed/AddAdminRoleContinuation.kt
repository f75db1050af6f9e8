/*
 * Posts an add-role request that gives user uid the admin role in the client's room type, and
 * ignores the result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import miller.MillerParty

suspend fun addAdminRoleContinuation(
    scope: CoroutineScope,
    roomClient: RoomClient,
    uid: Int,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    roomPostDispatcher<Map<String, Any>>(true, RoomApi.addRole(roomClient.roomType, uid, "admin"))
}
