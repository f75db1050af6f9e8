/*
 * Singleton callback that starts the web view activity from the application context, loading
 * vipScoreRankUrl formatted with the argument 3.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import miller.MillerParty

/**
 * 在网页页面中打开链接的回调
 */
object OpenMembershipAgreement : Function0<Unit> {
    override fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorWebViewActivity.start(
            WastorApplication.appContext(),
            StringFormatter.format(WastorConstants.vipScoreRankUrl, 3)
        )
    }
}
