package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The more button of the member panel header: with more to show, it opens the bottom sheet. */
@OptIn(ExperimentalMaterialApi::class)
class MemberLevelAction(private val scope: CoroutineScope, private val sheetState: ModalBottomSheetState) : (Boolean) -> Unit {
    override fun invoke(isMore: Boolean) {
        if (isMore) {
            scope.launch { sheetState.show() }
        }
    }
}
