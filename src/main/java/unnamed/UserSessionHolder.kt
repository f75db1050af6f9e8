package unnamed

import miller.MillerParty

/**
 * Holds the session of the mini game that is open: the extra data of the last type-6 game info
 * (app, user, room and game config that the game page asks for); null when no such game is open.
 */
object UserSessionHolder {

    private var session: GameResult? = null

    @JvmStatic
    fun updateExtraData(extraData: GameResult?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        session = extraData
    }

    @JvmStatic
    fun getSession(): GameResult? = session

    /** The game's user, for the wallet update sent to the page. */
    fun getCurrentUser(): GameResult? = session
}
