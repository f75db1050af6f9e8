/*
 * Callback that opens the room group rule page, formatted with 1, in the web view activity and
 * then hides the Material3 sheet.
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
 * 打开页面并隐藏面板的动作类
 */
@OptIn(ExperimentalMaterial3Api::class)
class OpenPageAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The activity is started synchronously, and only the hiding of the sheet is deferred to
        // the coroutine.
        WastorWebViewActivity.start(
            WastorApplication.appContext(),
            StringFormatter.format(WastorConstants.roomGroupRuleUrl, 1)
        )
        // hide is a suspend call, so it runs on scope, and invoke returns without waiting for it.
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            sheetState.hide()
        }
    }
}
