/*
 * Lazy-list item that draws the join button from the view model's join-type flow and wires its
 * click to a refresh action.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class MemberJoinItemContent(private val viewModel: WastorMemberShipViewModel): @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        p1.composeJoinButton()
    }

    @Composable
    fun LazyItemScope.composeJoinButton() {
        // Until the flow emits, the button renders as JoinType.JOIN, and the same state object is
        // handed to the click action.
        val joinState = viewModel.joinTypeFlow.collectAsState(initial = JoinType.JOIN)
        noJoinButton(joinType = joinState.value, onClick = RefreshMembershipStateAction(viewModel, joinState))
    }
}
