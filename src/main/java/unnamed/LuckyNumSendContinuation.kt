package unnamed

import miller.MillerParty

fun luckyNumSendContinuation(
    result: ApiResult<Map<String, Any>>,
    roomClient: WastorRoomClient,
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Expects a Failure; the cast throws for any other result.
    WEGlobalMgr.roomMessageDispatcher().onLuckyNumResult((result as ApiResult.Failure).code, roomClient.getUserInfoProvider()?.toGiftSender() ?: GiftSender(), 0)
}
