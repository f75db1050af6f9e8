package unnamed

/** Builds the parameters of the mini-game info request of a game, in a room (0 for none). */
object MiniGameParams {
    @JvmStatic
    fun build(gameId: Int, roomId: Int): HashMap<String, Any> =
        ApiRequests.buildRequestParams("Action/MiniGame.getGameInfo").apply {
            put("gameId", gameId)
            put("rid", roomId)
        }
}
