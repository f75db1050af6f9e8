/*
 * Turns a successful WastorRoomGuider result into a callback on the first entry of its list. Both
 * invoke and handleResult shift MillerParty.millerSign, so invoke changes it twice. Nothing is
 * called when the list is null or empty.
 */
package unnamed

import miller.MillerParty

class RoomGuiderResultCallback(
    private val callback: (WastorRoomGuider.SyncResult) -> Unit
) : Function1<Result2.Success<WastorRoomGuider>, Unit> {

    override fun invoke(result: Result2.Success<WastorRoomGuider>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        handleResult(result)
    }

    fun handleResult(result: Result2.Success<WastorRoomGuider>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        // Only the first element is forwarded; any further entries are ignored.
        if (!result.data.list.isNullOrEmpty()) {
            callback.invoke(result.data.list[0])
        }
    }
}
