/*
 * Builds the parameter maps sent with room requests, and every map holds an "action" key naming
 * the request. Most builders go through room, which adds the sender's roomType and then the
 * request's own pairs. The mic user info, blockade and join-room builders carry the room's rid
 * instead and have no roomType. Optional strings are put only when they are non-null, because the
 * maps hold non-null values.
 */
package unnamed

/**
 * Builds the parameter maps of the room requests: the "action" that names the request, the room
 * type of the client that sends it and the request's own values.
 */
object ParamsBuilder {
    /**
     * Hands back the single object, so callers can reach its builders through instance as well as
     * directly.
     */
    val instance: ParamsBuilder get() = this

    /**
     * Starts a fresh map with action and roomType, then copies the pairs in order; a pair keyed
     * "action" or "roomType" would replace those, and a later duplicate key replaces an earlier
     * one.
     */
    private fun room(action: String, roomType: Int, vararg values: Pair<String, Any>): HashMap<String, Any> =
        hashMapOf<String, Any>("action" to action, "roomType" to roomType).apply { putAll(values) }

    /**
     * The build overloads are told apart only by their parameter lists: one Int gives the lucky
     * number, an Int and a String give mic user info, five Ints give joining a mic, and the long
     * list gives sending a gift.
     */
    fun build(roomType: Int): HashMap<String, Any> = room("room.getLuckyNumber", roomType)

    fun build(roomId: Int, uids: String): HashMap<String, Any> =
        hashMapOf("action" to "room.getMicUserInfo", "rid" to roomId, "uids" to uids)

    fun build(roomType: Int, seatIndex: Int, seatState: Int, userId: Int, targetUserId: Int): HashMap<String, Any> =
        room("room.joinMic", roomType, "index" to seatIndex, "state" to seatState, "uid" to userId, "toUid" to targetUserId)

    /**
     * The multiplier argument is sent under the key "multiple".
     */
    fun build(
        roomType: Int, uids: String, giftId: Int, giftType: Int, count: Int, price: Int,
        multiplier: Int, extra: Int, drawXY: String?, drawRatio: String?, sendFlag: Int
    ): HashMap<String, Any> = room(
        "room.sendGift", roomType, "uids" to uids, "giftId" to giftId, "giftType" to giftType,
        "count" to count, "price" to price, "multiple" to multiplier, "extra" to extra,
        "sendFlag" to sendFlag
    ).apply {
        // drawXY and drawRatio are added only when they are non-null, so a gift without drawing
        // data omits both keys rather than sending null.
        drawXY?.let { put("drawXY", it) }
        drawRatio?.let { put("drawRatio", it) }
    }

    fun blockadeParams(roomId: Int, classId: Int, enable: Int): HashMap<String, Any> =
        hashMapOf("action" to "room.blockade", "rid" to roomId, "classId" to classId, "enable" to enable)

    fun buildCharmConfig(roomType: Int, configType: Int, configValue: Int, configText: String): HashMap<String, Any> =
        room("room.setCharmConfig", roomType, "type" to configType, "value" to configValue, "text" to configText)

    fun buildCharmParams(roomType: Int, textConfig: Int): HashMap<String, Any> =
        room("room.setTextConfig", roomType, "config" to textConfig)

    /**
     * The same map as the other builders return, exposed only through the read-only Map type.
     */
    fun switchPosParams(roomType: Int, fromSeat: Int, toSeat: Int): Map<String, Any> =
        room("room.switchPos", roomType, "from" to fromSeat, "to" to toSeat)

    fun buildUpdateUInfoParams(roomType: Int): HashMap<String, Any> = room("room.notifyUpdateUInfo", roomType)

    fun startTimingPkGroupParams(roomType: Int, duration: Int, first: String, second: String, third: String): HashMap<String, Any> =
        room("room.startTimingPkGroup", roomType, "duration" to duration, "first" to first, "second" to second, "third" to third)

    fun inviteJoinMicParams(roomType: Int, userId: Int, seatIndex: Int, inviteIndex: Int): HashMap<String, Any> =
        room("room.inviteJoinMic", roomType, "uid" to userId, "index" to seatIndex, "inviteIndex" to inviteIndex)

    fun buildJoinRoomParams(roomId: Int, extra: String?): HashMap<String, Any> =
        hashMapOf<String, Any>("action" to "room.joinRoom", "rid" to roomId).apply { extra?.let { put("extra", it) } }

    fun kickUserParams(roomType: Int, userId: Int): HashMap<String, Any> = room("room.kickUser", roomType, "uid" to userId)

    fun buildCancelCallFans(roomType: Int): HashMap<String, Any> = room("room.cancelCallFans", roomType)

    fun quitMicParams(roomType: Int, first: Int, second: Int, third: Int): HashMap<String, Any> =
        room("room.quitMic", roomType, "first" to first, "second" to second, "third" to third)

    /**
     * Copies the room map into a new HashMap typed for nullable values to match the
     * MutableMap<String, Any?> return type; buildStopParams does the same.
     */
    fun buildParams(roomType: Int): MutableMap<String, Any?> = HashMap(room("room.getDynamicKey", roomType))

    fun buildStopParams(roomType: Int): MutableMap<String, Any?> = HashMap(room("room.stopTimingPkGroup", roomType))

    fun lockMicParams(roomType: Int, index: Int, lock: Int, micType: Int): HashMap<String, Any> =
        room("room.lockMic", roomType, "index" to index, "lock" to lock, "micType" to micType)

    fun muteParams(roomType: Int, userId: Int, mute: Int): HashMap<String, Any> =
        room("room.muteMic", roomType, "uid" to userId, "mute" to mute)

    fun startCallFansParams(roomType: Int): HashMap<String, Any> = room("room.startCallFans", roomType)

    fun delAnimParams(roomType: Int, userId: Int): HashMap<String, Any> = room("room.delAnim", roomType, "uid" to userId)

    fun orderSongParams(roomType: Int, musicId: Int, name: String, extra: String): HashMap<String, Any> =
        room("room.orderSong", roomType, "musicId" to musicId, "name" to name, "extra" to extra)

    /** A command on one queued song, named by its singer's uid and its seq in the room's song queue. */
    fun songParams(action: String, roomType: Int, userId: Int, seq: Int, data: Any): HashMap<String, Any> =
        room(action, roomType, "uid" to userId, "seq" to seq, "data" to data)

    fun disableMicParams(roomType: Int, userId: Int, disable: Int, index: Int): HashMap<String, Any> =
        room("room.disableMic", roomType, "uid" to userId, "disable" to disable, "index" to index)
}
