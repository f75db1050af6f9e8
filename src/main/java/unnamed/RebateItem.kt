package unnamed

/** The coin rebate notice shown by CoinRebateViewHolder. */
class RebateItem {
    var bgUrl: String? = null
    var avatarUrl: String? = null
    var timesIconUrl: String? = null
    var tips: String? = null
    var gold: String? = null
    var times: String? = null
    var timesTips: String? = null
    var boardUrl: String? = null
}
