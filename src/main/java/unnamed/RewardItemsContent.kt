/*
 * Per-index lazy item renderer that draws the award at that index; an index outside the awards
 * list throws.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RewardItemsContent(private val awards: List<AwardIcon>) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        p1.composeRewardItem(p2)
    }

    @Composable
    fun LazyItemScope.composeRewardItem(index: Int) {
        awards[index].rewardItem()
    }
}
