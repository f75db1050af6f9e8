/*
 * Builds the member panel's lazy list: a membership header item, then either a join item, or a
 * rank item followed by one row per member.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class MemberListContent(private val roomVipInfo: WastorRoomVipInfo, private val viewModel: WastorMemberShipViewModel, private val onSelect: (pId: String) -> Unit): (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        p1.composeMemberList()
    }

    fun LazyListScope.composeMemberList() {
        item { MembershipItemContent(roomVipInfo).drawItemContent() }
        when(roomVipInfo.userData?.code) {
            // A missing user code or code 10 shows only the join item; any other code shows the
            // rank and the member rows.
            null, 10 -> item(content = MemberJoinItemContent(viewModel))
            else -> {
                // One snapshot feeds both the rank item and the rows, so the row count matches the
                // list each row indexes into.
                val memberListState = viewModel.memberInfoState.value
                item(content = MemberRankItemContent(memberListState))
                items(memberListState.members.size, itemContent = MemberListItemContent(memberListState, onSelect))
            }
        }
    }
}
