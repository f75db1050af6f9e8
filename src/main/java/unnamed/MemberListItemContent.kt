/*
 * Per-index member row renderer that draws the member at that index with the slot's joined flag
 * and the select callback.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MemberListItemContent(private val memberListState: MemberListState, private val onSelect: (picId: String) -> Unit): @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        p1.composeMemberListItem(p2)
    }

    @Composable
    fun LazyItemScope.composeMemberListItem(index: Int) = taskItem(memberListState.members[index], MemberSlot.isJoined(memberListState.slot), onSelect)
}
