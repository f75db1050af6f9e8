package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The families at the top of this month's ranking, as the square's ranking strip shows them.
 */
class FamilyMonthRankingTop {
    @SerializedName("rankingList")
    var rankingList: List<RankItem>? = null
}
