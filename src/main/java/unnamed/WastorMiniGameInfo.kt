package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The mini-game info that WastorGameCenter asks for before opening a game: the game page's url and
 * token, the game type (6 carries extraData), the page's height/width ratio and the query params
 * added to the url.
 */
class WastorMiniGameInfo(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("extraData")
    val extraData: GameResult? = null,
    @SerializedName("heightWidthRatio")
    val heightWidthRatio: Float = 0f,
    @SerializedName("params")
    val params: Map<String, String?>? = null
)
