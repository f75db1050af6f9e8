/*
 * Asks for a lucky number for the room's type. On success it shows the result and posts the number
 * as a group message; on failure it shows a toast with the server message.
 */
package unnamed

import com.torlarex.wpty.WastorApplication

import miller.MillerParty

internal suspend fun sendLuckyNumRequest(room: RoomClient) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val params = ParamsBuilder.instance.build(room.roomType)
    val resp = CallExecutor.execute {
        postRequestWrapper(true, params)
    }

    when (resp) {
        is ApiResult.Success<*> -> {
            (resp.value as Map<*, *>)["number"]?.let {
                // Parsing through Double accepts both "7" and "7.0", and toInt truncates, so "7.9"
                // becomes 7. If "number" is missing, nothing is shown or sent.
                val luckyNum = it.toString().toDouble().toInt()
                room.sendResEvent {
                    showLuckyNumResult(room, luckyNum)
                }
                room.sendGroupMessage(0, luckyNum.toString(), "7", null)
            }
        }

        is ApiResult.Error -> {
            room.sendResEvent {
                AppToast.show(WastorApplication.app(), "房间生成幸运数字响应失败: msg=" + resp.message)
            }
        }
    }
}
