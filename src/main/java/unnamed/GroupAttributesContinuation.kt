package unnamed

import miller.MillerParty
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Applies group attribute updates to the room state and tells the callback whether anything
 * counted as updated.
 */
class GroupAttributesContinuation(
    private val attributes: Map<String, String>?,
    private val callback: (Boolean) -> Unit,
    private val roomClient: RoomClient
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var updated = false
        // attributes must be non-null, because a null map throws before any key is processed. Keys
        // other than the four below are ignored.
        for ((key, value) in attributes!!) {
            when (key) {
                "roomInfo" -> {
                    // Each key is parsed on its own. Malformed JSON under one key is dropped
                    // silently, and the other keys are still applied.
                    try {
                        val obj = JSONObject(value)
                        roomClient.eventBus.setName(obj.optString("rname"))
                        roomClient.eventBus.propers.setBulletin(obj.optString("bulletin"))
                        roomClient.eventBus.propers.setTalkTopic(obj.optString("talk_topic"))
                        roomClient.eventBus.propers.setPicUrl(obj.optString("pic_url"))
                        roomClient.eventBus.propers.setThemeUrl(obj.optString("themeUrl"))
                        roomClient.eventBus.propers.setThemeDiyJson(obj.optString("themeDiyJson"))
                        updated = true
                    } catch (e: Exception) {
                    }
                }
                "ownerInfo" -> {
                    try {
                        val obj = JSONObject(value)
                        roomClient.eventBus.setOwner(obj.optInt("uid"))
                        if (roomClient.getUserInfo(roomClient.eventBus.owner) == null) {
                            val item = MicSlot()
                            item.setUser(MicSlot.UserExtra())
                            item.setUid(roomClient.eventBus.owner)
                            item.setRole(obj.optInt("role"))
                            item.setNick(obj.optString("nick"))
                            item.setNick2(item.getNick())
                            item.info().setAvatar(obj.optString("avatar"))
                            item.info().actTitles = obj.optString("actTitles")
                            item.info().setMedal(obj.optString("medal"))
                            item.owner = true
                            roomClient.cacheUserInfo(item)
                        }
                    } catch (e: Exception) {
                    }
                }
                "roomStatus" -> {
                    try {
                        val obj = JSONObject(value)
                        roomClient.eventBus.propers.setMicMode(obj.optInt("mic_mode"))
                        roomClient.eventBus.propers.setPasswd(obj.optString("passwd"))
                        val levelMedal = obj.optString("level_medal")
                        // Only a changed level_medal counts as an update. Mic mode and password
                        // are written without setting updated.
                        if (levelMedal != roomClient.eventBus.propers.getLevelMedal()) {
                            roomClient.eventBus.propers.setLevelMedal(levelMedal)
                            updated = true
                        }
                        if (obj.has("text_config")) {
                            roomClient.sendResEvent { GroupAttributesTask(obj).run() }
                        }
                    } catch (e: Exception) {
                    }
                }
                "gameInfo" -> {
                    try {
                        val obj = JSONObject(value)
                        roomClient.eventBus.propers.setGameType(obj.optInt("game_type"))
                        roomClient.eventBus.propers.setLittleGameType(obj.optInt("little_game_type"))
                        // When the mic counts are missing, they default to 0 host mics and 8
                        // normal mics.
                        roomClient.eventBus.propers.setHostMicNum(obj.optInt("host_mic_num", 0))
                        roomClient.eventBus.propers.setNormalMicNum(obj.optInt("normal_mic_num", 8))
                        (RoomCore.getInstance().getMode() as? HeartbeatMode)?.onGameInfo(obj)
                        updated = true
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // The callback is skipped once the scope is no longer active.
        if (scope.isActive) {
            callback(updated)
        }
    }
}
