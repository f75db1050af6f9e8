package unnamed

/**
 * The first places of each ranking (room, gift, charm, game, cp) that the square's rank strip
 * shows; a list is null when the server sends no such ranking.
 */
class TopRankData {
    var roomRank: List<RankEntry>? = null
    var giftRank: List<RankEntry>? = null
    var charmRank: List<RankEntry>? = null
    var gameRank: List<RankEntry>? = null
    var cpRank: List<RankEntry>? = null

    /** One place of a ranking: the picture of the room or user on it. */
    class RankEntry {
        var imageUrl: String? = null
    }
}
