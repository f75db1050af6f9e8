/*
 * The success callback for the family monthly ranking request, which pushes the ranking list into
 * the view model's family-rank holder.
 */
package unnamed

import miller.MillerParty
import unnamed.ApiResult.ApiResultSuccess

internal class RankingListCallback(
    private val viewModel: SquareViewModel,
) : (ApiResultSuccess<FamilyMonthRankingTop>) -> Unit {

    override fun invoke(result: ApiResultSuccess<FamilyMonthRankingTop>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        applyRankingList(result)
    }

    private fun applyRankingList(result: ApiResultSuccess<FamilyMonthRankingTop>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When data or rankingList is null, nothing is posted.
        result.data?.rankingList?.let { viewModel.getFamilyRank().postValue(it) }
    }
}
