/*
 * Turns a successful top-rank response into the list of rank cards that the square view model
 * holds. Each of the five rank lists that is present becomes one CharmInfo, in a fixed order:
 * room, gift, charm, game, then cp. Each card gets a localized title and the image URLs of the
 * first entries of that list. The finished list then replaces the view model's tab-config value in
 * one assignment. Null lists are skipped, so the result has between zero and five cards.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty

/**
 * Used as a plain function value: callers invoke it with the success result, and the only state it
 * keeps is the view model it writes into.
 */
class RankListConsumer(
        private val square: SquareViewModel
) : (ApiResultSuccess<TopRankData>) -> Unit {
    override fun invoke(result: ApiResultSuccess<TopRankData>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Cards are appended in the order the blocks below run, so that order is also the display
        // order of the list.
        val list = ArrayList<CharmInfo>()
        val square = square
                // The publish at the end sits inside this apply as well, so a success whose value
                // is null leaves the view model's current value untouched.
                result.value?.apply {
                    // An empty but non-null list still yields a card with its title and no image
                    // URLs; the size checks only guard indexing. For example, a two-item list
                    // fills the first and second URLs and leaves the third unset.
                    roomRank?.let {
                        val charmInfo = CharmInfo()
                        charmInfo.charmName = ResourceUtils.getString(R.string.wastor_roomRank)
                        if (it.isNotEmpty()) {
                            charmInfo.firstImgUrl = it[0].imageUrl
                        }
                        if (it.size>1){
                            charmInfo.secondImgUrl = it[1].imageUrl
                        }
                        if (it.size >2){
                            charmInfo.thirdImgUrl = it[2].imageUrl
                        }
                        list.add(charmInfo)
                    }
                    giftRank?.let {
                        val charmInfo = CharmInfo()
                        charmInfo.charmName = ResourceUtils.getString(R.string.wastor_giftRank)
                        if (it.isNotEmpty()) {
                            charmInfo.firstImgUrl = it[0].imageUrl
                        }
                        if (it.size>1){
                            charmInfo.secondImgUrl = it[1].imageUrl
                        }
                        if (it.size >2){
                            charmInfo.thirdImgUrl = it[2].imageUrl
                        }
                        list.add(charmInfo)
                    }
                    charmRank?.let {
                        val charmInfo = CharmInfo()
                        charmInfo.charmName = ResourceUtils.getString(R.string.wastor_charmRank)
                        if (it.isNotEmpty()) {
                            charmInfo.firstImgUrl = it[0].imageUrl
                        }
                        if (it.size>1){
                            charmInfo.secondImgUrl = it[1].imageUrl
                        }
                        if (it.size >2){
                            charmInfo.thirdImgUrl = it[2].imageUrl
                        }
                        list.add(charmInfo)
                    }
                    gameRank?.let {
                        val charmInfo = CharmInfo()
                        charmInfo.charmName = ResourceUtils.getString(R.string.wastor_game)
                        if (it.isNotEmpty()) {
                            charmInfo.firstImgUrl = it[0].imageUrl
                        }
                        if (it.size>1){
                            charmInfo.secondImgUrl = it[1].imageUrl
                        }
                        if (it.size >2){
                            charmInfo.thirdImgUrl = it[2].imageUrl
                        }
                        list.add(charmInfo)
                    }
                    // Unlike the four blocks above, this block copies only the first two image
                    // URLs.
                    cpRank?.let {
                        val charmInfo = CharmInfo()
                        charmInfo.charmName = ResourceUtils.getString(R.string.wastor_cpRank)
                        if (it.isNotEmpty()) {
                            charmInfo.firstImgUrl = it[0].imageUrl
                        }
                        if (it.size>1){
                            charmInfo.secondImgUrl = it[1].imageUrl
                        }
                        list.add(charmInfo)
                    }
                    // The list is built fresh on every call, and this assignment replaces any
                    // previous value with it in a single step.
                    square.getTabConfig().value = list
                }
    }
}
