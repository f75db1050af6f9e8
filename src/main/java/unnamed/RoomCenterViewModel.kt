package unnamed

/**
 * View model of the room membership center (WastorRoomCenteVipActivity); its pages hold their own
 * state.
 */
class RoomCenterViewModel : BaseViewModel()
