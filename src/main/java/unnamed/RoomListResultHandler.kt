/*
 * A function object that stores a successful room-list result's data in the view model's myRooms
 * value. invoke only forwards to onResult.
 */
package unnamed

class RoomListResultHandler(private val viewModel: MyRoomViewModel) : (ApiResultSuccess<RoomProfileList>) -> Unit {
    override fun invoke(p1: ApiResultSuccess<RoomProfileList>) {
        miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
        this.onResult(p1)
    }

    fun onResult(result: ApiResultSuccess<RoomProfileList>) {
         miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
         viewModel.myRooms.value = result.data
     }
}
