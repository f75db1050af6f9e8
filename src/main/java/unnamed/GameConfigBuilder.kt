package unnamed

import com.google.gson.annotations.SerializedName

/** The game session handed to a mini game's page as JSON (its config call from the web bridge). */
class GameConfigBuilder(
    @SerializedName("appChannel")
    val appChannel: String,
    @SerializedName("appId")
    val appId: Long,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("roomId")
    val roomId: String,
    @SerializedName("gameMode")
    val gameMode: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("gsp")
    val gsp: Int
) {
    @SerializedName("gameConfig")
    val gameConfig = GameConfig()
}
