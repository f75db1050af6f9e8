/*
 * Applies a map of group attribute updates to the room client's state, then tells the callback
 * whether a change was recorded. Each known key carries a JSON string that is parsed and copied
 * into eventBus and its propers, and unknown keys are ignored. A parse failure only drops that
 * key's value, and the loop goes on with the next key. The callback runs once, after the whole
 * map, and only while the scope is still active.
 */
package unnamed

import miller.MillerParty
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class GroupAttributesContinuation(
    private val attributes: Map<String, String>?,
    private val callback: (Boolean) -> Unit,
    private val roomClient: RoomClient
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var updated = false
        // attributes must be non-null; a null map throws NullPointerException before any key is
        // applied, so the callback is never called.
        for ((key, value) in attributes!!) {
            when (key) {
                "roomInfo" -> {
                    try {
                        val roomInfo = JSONObject(value)
                        roomClient.eventBus.setName(roomInfo.optString("rname"))
                        roomClient.eventBus.propers.setBulletin(roomInfo.optString("bulletin"))
                        roomClient.eventBus.propers.setTalkTopic(roomInfo.optString("talk_topic"))
                        roomClient.eventBus.propers.setPicUrl(roomInfo.optString("pic_url"))
                        roomClient.eventBus.propers.setThemeUrl(roomInfo.optString("themeUrl"))
                        roomClient.eventBus.propers.setThemeDiyJson(roomInfo.optString("themeDiyJson"))
                        // Any roomInfo value that parses counts as a change, even if every field
                        // matches the current one; optString gives empty text for missing fields,
                        // so those overwrite the stored values with empty strings.
                        updated = true
                    } catch (e: Exception) {
                    }
                }
                "ownerInfo" -> {
                    try {
                        val ownerInfo = JSONObject(value)
                        roomClient.eventBus.setOwner(ownerInfo.optInt("uid"))
                        // A MicSlot built from the owner fields is cached only when no user info
                        // exists yet for that uid. This branch never sets updated.
                        if (roomClient.getUserInfo(roomClient.eventBus.owner) == null) {
                            val item = MicSlot()
                            item.setUser(MicSlot.UserExtra())
                            item.setUid(roomClient.eventBus.owner)
                            item.setRole(ownerInfo.optInt("role"))
                            item.setNick(ownerInfo.optString("nick"))
                            item.setNick2(item.getNick())
                            item.info().setAvatar(ownerInfo.optString("avatar"))
                            item.info().actTitles = ownerInfo.optString("actTitles")
                            item.info().setMedal(ownerInfo.optString("medal"))
                            item.owner = true
                            roomClient.cacheUserInfo(item)
                        }
                    } catch (e: Exception) {
                    }
                }
                "roomStatus" -> {
                    try {
                        val roomStatus = JSONObject(value)
                        roomClient.eventBus.propers.setMicMode(roomStatus.optInt("mic_mode"))
                        roomClient.eventBus.propers.setPasswd(roomStatus.optString("passwd"))
                        val levelMedal = roomStatus.optString("level_medal")
                        // roomStatus marks a change only when level_medal differs from the stored
                        // value: stored "a" with incoming "b" sets updated, but the same text does
                        // not.
                        if (levelMedal != roomClient.eventBus.propers.getLevelMedal()) {
                            roomClient.eventBus.propers.setLevelMedal(levelMedal)
                            updated = true
                        }
                        if (roomStatus.has("text_config")) {
                            roomClient.sendResEvent { GroupAttributesTask(roomStatus).run() }
                        }
                    } catch (e: Exception) {
                    }
                }
                "gameInfo" -> {
                    try {
                        val gameInfo = JSONObject(value)
                        roomClient.eventBus.propers.setGameType(gameInfo.optInt("game_type"))
                        roomClient.eventBus.propers.setLittleGameType(gameInfo.optInt("little_game_type"))
                        roomClient.eventBus.propers.setHostMicNum(gameInfo.optInt("host_mic_num", 0))
                        // Missing counts fall back to 0 host mics and 8 normal mics, so an empty
                        // {} gameInfo sets 0 and 8.
                        roomClient.eventBus.propers.setNormalMicNum(gameInfo.optInt("normal_mic_num", 8))
                        (RoomCore.getInstance().getMode() as? HeartbeatMode)?.onGameInfo(gameInfo)
                        updated = true
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // On a cancelled scope the caller gets no callback at all, not a false result.
        if (scope.isActive) {
            callback(updated)
        }
    }
}
