/*
 * Single lazy-list item that draws integralTask from the given member list state; invoke only
 * forwards to composeMemberRank.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MemberRankItemContent(private val memberListState: MemberListState): @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        p1.composeMemberRank()
    }

    @Composable
    fun LazyItemScope.composeMemberRank() {
        integralTask(memberListState)
    }
}
