/*
 * Handles a boolean result: true partially expands the Material3 sheet, and false opens the room
 * group rule URL, formatted with 1, in the web view activity.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * 处理结果动作类
 */
@OptIn(ExperimentalMaterial3Api::class)
class HandleResultAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (success) {
            // partialExpand is a suspend call, so it runs in a coroutine launched on scope, and
            // invoke does not wait for it.
            scope.launch {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                sheetState.partialExpand()
            }
        } else {
            // The sheet is left as it is on this branch.
            WastorWebViewActivity.start(
                WastorApplication.appContext(),
                StringFormatter.format(WastorConstants.roomGroupRuleUrl, 1)
            )
        }
    }
}
