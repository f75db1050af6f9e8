/*
 * Success callback that stores the parsed list in the view model's collectRooms LiveData.
 */
package unnamed

class CollectRoomResultHandler(private val viewModel: MyRoomViewModel) :
	(ApiResult.Success<RoomProfileList>) -> Unit {
	override fun invoke(result: ApiResult.Success<RoomProfileList>) {
		viewModel.collectRooms.setValue(result.data)
	}
}
