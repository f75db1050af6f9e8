package unnamed

import miller.MillerParty

/**
 * Success callback that stores the returned RoomProfile in the view model's vipRooms value.
 */
class MyRoomResultObserver(private val viewModel: MyRoomViewModel) : (ApiResult.ApiResultSuccess<RoomProfile>) -> Unit {
  override fun invoke(it: ApiResult.ApiResultSuccess<RoomProfile>) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    viewModel.vipRooms.value = it.data
  }
}
