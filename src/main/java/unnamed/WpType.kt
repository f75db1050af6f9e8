package unnamed

/** Kinds the app keeps apart by name. */
object WpType {
	/**
	 * The room kinds whose latest visit the "recent visit" strip shows, each with the room type
	 * the server gives it ("type" of the room info; a room without one counts as "0").
	 */
	enum class RecentVisitedRoom(val roomType: String) {
		DEFAULT("0"),
		KROOM("1"),
	}
}
