/*
 * Holds a game-session payload mapped by Gson from the keys named in its annotations and gives it
 * value semantics. Its equals, hashCode and toString each go through the same nine properties in
 * the same order, and every property may be null. Serializable lets it be written with standard
 * Java serialization.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GameResult(



    @SerializedName("appChannel")
    val appChannel: String? = null,
    @SerializedName("appId")
    val appId: Long? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("gameMode")
    val gameMode: Int? = null,
    @SerializedName("language")
    val language: Int? = null,
    @SerializedName("roomId")
    val roomId: Int? = null,
    @SerializedName("gameConfig")
    val gameConfig: GameConfig? = null,
    @SerializedName("gsp")
    val gsp: Int? = null


) :Serializable{
    /**
     * Two results are equal only when all nine properties match. gameConfig is compared with its
     * own equals, so that type decides nested equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameResult) return false

        if (appChannel != other.appChannel) return false
        if (appId != other.appId) return false
        if (code != other.code) return false
        if (userId != other.userId) return false
        if (gameMode != other.gameMode) return false
        if (language != other.language) return false
        if (roomId != other.roomId) return false
        if (gameConfig != other.gameConfig) return false
        if (gsp != other.gsp) return false

        return true
    }

    /**
     * This is a 31-multiplier fold where a null property adds 0, so two all-null results both hash
     * to 0. Any property added to equals must also be added here, or equal objects could hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = appChannel?.hashCode() ?: 0
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (gameMode?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (gameConfig?.hashCode() ?: 0)
        result = 31 * result + (gsp?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A nested gameConfig is printed with its own toString.
        return "WastorBsGameResult(appChannel=$appChannel, appId=$appId, code=$code, userId=$userId, gameMode=$gameMode," +
                " language=$language, roomId=$roomId, gameConfig=$gameConfig, gsp=$gsp)"
    }
}
