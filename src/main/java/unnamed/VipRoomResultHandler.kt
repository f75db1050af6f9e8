package unnamed

/**
 * Stores the success payload in the view model's vipRooms value.
 */
class VipRoomResultHandler(private val viewModel: MyRoomViewModel) :
	(ApiResult.Success<RoomProfile>) -> Unit {
	override fun invoke(result: ApiResult.Success<RoomProfile>) {
		viewModel.vipRooms.setValue(result.data)
	}
}
