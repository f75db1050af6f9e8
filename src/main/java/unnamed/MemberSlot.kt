package unnamed

/** The member slot of a membership task sheet: 0 while the viewer holds no place in the club. */
object MemberSlot {
    @JvmStatic
    fun isJoined(slot: Int): Boolean = slot > 0
}
