package unnamed

import miller.MillerParty

internal suspend fun sendLuckyNumRequest(room: RoomClient) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val params = ParamsBuilder.instance.build(room.roomType)
    val resp = CallExecutor.execute {
        postRequest(true, null, params)
    }

    when (resp) {
        is Result2.Success<*> -> {
            (resp.value as Map<*, *>)["number"]?.let {
                val luckyNum = it.toString().parseNumber().toInt()
                room.sendResEvent {
                    showLuckyNumResult(room, luckyNum)
                }
                room.sendGroupMessage(0, luckyNum.toString(), "7", null)
            }
        }

        is Result2.Failure -> {
            // A failure only shows a toast with the throwable's message.
            room.sendResEvent {
                ("房间生成幸运数字响应失败: msg=" + resp.throwable.message).showToast()
            }
        }
    }
}
