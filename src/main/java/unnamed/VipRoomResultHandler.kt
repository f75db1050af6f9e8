package unnamed

/**
 * Stores the success payload in the view model's vipRooms value.
 */
class VipRoomResultHandler(private val viewModel: MyRoomViewModel) :
	(ApiResult.Success<RoomInfo3>) -> Unit {
	override fun invoke(result: ApiResult.Success<RoomInfo3>) {
		viewModel.vipRooms.setValue(result.data)
	}
}
