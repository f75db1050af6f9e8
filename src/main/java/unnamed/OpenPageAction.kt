package unnamed

import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import miller.MillerParty

/**
 * 打开页面并隐藏面板的动作类
 */
class OpenPageAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetController
) : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorWebViewActivity.open(
            WastorApplication.appContext(),
            StringFormatter.format(WastorConstants.roomGroupRuleUrl, 1)
        )
        // The page opens before hiding starts; hide() suspends, so it runs in scope and never runs
        // if scope is already cancelled.
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            sheetState.hide()
        }
    }
}
