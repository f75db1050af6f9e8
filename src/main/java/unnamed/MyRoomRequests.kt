package unnamed

/**
 * The own-room and VIP-room calls of [MyRoomViewModel], in the two forms of the collected-room
 * calls: the first sends the params coded, the second sends them coded only when encrypt is set.
 * Both run on the IO dispatcher and answer an [ApiResult]; the flag is carried for the callers'
 * form and not read.
 */
suspend fun myRoomRequest(useCache: Boolean, params: Map<String, Any?>): ApiResult<RoomProfileList> =
	HttpRequester.get(true, useCache, params)

suspend fun myRoomCachedRequest(flag: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<RoomProfileList> =
	HttpRequester.get(encrypt, flag, params)

suspend fun vipRoomRequest(useCache: Boolean, params: Map<String, Any?>): ApiResult<RoomProfile> =
	HttpRequester.get(true, useCache, params)

suspend fun vipRoomCachedRequest(flag: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<RoomProfile> =
	HttpRequester.get(encrypt, flag, params)
