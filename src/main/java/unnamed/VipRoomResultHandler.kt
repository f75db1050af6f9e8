package unnamed

/**
 * Stores the success payload in the view model's vipRooms value.
 */
class VipRoomResultHandler(private val viewModel: MyRoomViewModel) :
	(ApiResult.Success<RoomEntryRequest>) -> Unit {
	override fun invoke(result: ApiResult.Success<RoomEntryRequest>) {
		viewModel.vipRooms.setValue(result.data)
	}
}
