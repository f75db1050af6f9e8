package unnamed

/** Look-ups over what this device keeps of the user's rooms. */
object Wastor {
	/**
	 * The newest visited room of the kind named by [WpType.RecentVisitedRoom] (its entry name), from
	 * the visit history; null when no room of that kind was visited.
	 */
	@JvmStatic
	fun getRecentVisitRoom(name: String): RoomProfile? {
		val roomType = WpType.RecentVisitedRoom.valueOf(name).roomType
		return RoomVisitHistory.getInstance().getRecentRooms(Int.MAX_VALUE).firstOrNull { it.type == roomType }
	}
}
