package unnamed

/**
 * Stores the success payload in the view model's collectRooms value.
 */
class CollectRoomResultHandler(private val viewModel: MyRoomViewModel) :
	(ApiResult.Success<RoomList2>) -> Unit {
	override fun invoke(result: ApiResult.Success<RoomList2>) {
		viewModel.collectRooms.setValue(result.data)
	}
}
