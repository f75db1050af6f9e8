package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * 游戏中心：拉取小游戏信息并打开对应的游戏页面。
 */
object WastorGameCenter {

    @JvmStatic
    fun jumpToGame(context: Context, gameType: Int, roomId: Int) {
        // The shift replaces millerSign with (millerSign shr 3) shl 1; for example, 40 becomes 5
        // and then 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ActivityNavigator.openUrl(
            context,
            "app://gotoGame?gameType=$gameType&rid=$roomId&roomStatus=0"
        )
        reportGameClick(gameType, "首页-房间热门游戏")
    }

    private fun startWebViewActivity(context: Context, bundle: Bundle) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        val intent = Intent(context, WastorWebViewActivity::class.java).apply {
            putExtras(bundle)
        }
        ActivityNavigator.startActivitySafely(context, intent)
    }

    /**
     * Returns null when the request fails or the url or token is blank. Types 0 and 4 use the url
     * unchanged; other types get the params map, and possibly roomid, appended.
     */
    private suspend fun miniGameInfo(gameId: Int, roomId: Int): Bundle? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        val pair = withContext(Dispatchers.IO) {
            WastorRetrofitClient.reqGet<WastorMiniGameInfo>(true, true, MiniGameParams.build(gameId, roomId))
        }
        if (pair is ApiResult.Success) {
            val info = (pair as ApiResult.Success<WastorMiniGameInfo>).data
            if (info.url.isNullOrBlank() || info.token.isNullOrBlank()) {
                return null
            }

            // Only type 6 keeps extra data; every other type clears it, so data from an earlier
            // type-6 game is not left behind.
            if (info.type == 6) {
                UserSessionHolder.updateExtraData(info.extraData)
            } else {
                UserSessionHolder.updateExtraData(null)
            }

            return if (info.type == 0 || info.type == 4) {
                Bundle().apply {
                    putInt("extra_other_type", info.type)
                    putString("extra_other_token", info.token)
                    putString("base_webview_url", info.url)
                    putFloat("height_width_ration", info.heightWidthRatio)
                    putString("actionbar_title", "")

                    // Only type 4 carries the game id, and openGame passes those bundles to
                    // openMiniGame.
                    if (info.type == 4) {
                        putString("extra_game_id", gameId.toString())
                    }
                }
            } else {
                val uri = Uri.parse(info.url)
                // The check happens before params are appended, so only a roomid already in the
                // server URL prevents the fallback below.
                val hasRoomId = uri.queryParameterNames?.contains("roomid") ?: false

                val uriBuilder = uri.buildUpon()
                info.params?.let { param ->
                    for ((key, value) in param) {
                        // A null value becomes an empty parameter; for example, {"mode": null}
                        // appends "mode=".
                        uriBuilder.appendQueryParameter(key, value ?: "")
                    }
                }

                // 未指定房间时，用当前所在房间补上 roomid
                if (roomId <= 0 && !hasRoomId) {
                    uriBuilder.appendQueryParameter(
                        "roomid",
                        RoomCore.getInstance().getRoomId().toString()
                    )
                }

                Bundle().apply {
                    putInt("extra_other_type", info.type)
                    putString("extra_other_token", info.token)
                    putString("base_webview_url", uriBuilder.toString())
                    putFloat("height_width_ration", info.heightWidthRatio)
                    putString("actionbar_title", "")
                }
            }
        }
        return null
    }

    @JvmStatic
    fun openGame(context: Context, gameType: Int, roomId: Int, reportEntrance: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        ThreadUtil.launchCoroutine {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

            // Work is done only when roomId is 0; any other value launches a coroutine that opens
            // nothing, though the click is still reported.
            if (roomId == 0) {
                val bundle = miniGameInfo(gameType, roomId) ?: return@launchCoroutine
                // The network call may outlast the Activity, so nothing is opened from one that is
                // finishing or destroyed.
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    return@launchCoroutine
                }

                val type = bundle.getInt("extra_other_type")
                // Inside a room, or for type 4, the bundle goes to the room's message view
                // instead. If the presenter or its view is null, nothing opens.
                if (RoomCore.getInstance().getRoomId() > 0 || type == 4) {
                    KRoomPresenter.getInstance()?.getPresenterCallback()?.messageList?.let { koomView ->
                        launch {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                            // The room id is read again inside the nested launch, and it must
                            // still be positive before the room info is refreshed with a profile
                            // holding only that rid.
                            val currentRoomId = RoomCore.getInstance().getRoomId()
                            if (currentRoomId <= 0) return@launch

                            RoomCore.getInstance().updateRoomInfo(RoomProfile().apply {
                                setRid(currentRoomId.toString())
                            })

                            if (koomView.isAttached) {
                                if (type == 4) {
                                    koomView.openMiniGame(gameType, bundle)
                                } else {
                                    startWebViewActivity(context, bundle)
                                }
                            }
                        }
                    }
                    return@launchCoroutine
                }

                // Reached only when not in a room and the type is not 4.
                startWebViewActivity(context, bundle)
            }
        }

        // This runs right after the coroutine is launched, so the click is reported before, and
        // regardless of whether, the game opens.
        if (!reportEntrance.isBlank()) {
            reportGameClick(gameType, reportEntrance)
        }
    }

    private fun reportGameClick(gameType: Int, source: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        JsonParams.JsonParamsBuilder("app_game_click")
            .put("game_type", gameType.toString())
            .put("game_entrance", source)
            .build()
            .send()
    }
}
