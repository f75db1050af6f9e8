package unnamed

import miller.MillerParty

/**
 * Dialog callback: [onStart] sends a request for the current room and the
 * captured id with a response handler that ignores the result, [onEnd]
 * notifies the fragment.
 */
class GiftAnimationCallback(
    private val giftId: Int,
    private val fragment: KRoomFragment,
) : TwoButtonDialog.AnimCallback {

    /**
     * The request is fire-and-forget. Success and failure are both dropped without retry or
     * report.
     */
    override fun onStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.send(
            ApiParams.buildRoomRequest(
                RoomCore.getInstance().roomId,
                giftId.toString(),
            ),
            object : ResponseParser<ApiEnvelope<Any>>() {
                override fun onSuccess(
                    status: Int,
                    response: ApiEnvelope<Any>?,
                    requestId: Int,
                    payload: Any?,
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // response ignored
                }

                override fun onFailure(
                    errCode: Int,
                    errMsg: String?,
                    requestId: Int,
                    payload: Any?,
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // error ignored
                }
            },
        )
    }

    /**
     * This runs independently of whether the onStart request has completed.
     */
    override fun onEnd() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        fragment.onAnimationEnd()
    }
}
