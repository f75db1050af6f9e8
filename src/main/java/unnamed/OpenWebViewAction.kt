/*
 * Click action that starts the web-view activity from the application instance, with the room
 * score rank URL formatted with the argument 3.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity

object OpenWebViewAction: Function0<Unit> {

    override fun invoke() {
        mRank()
    }

    fun mRank() {
        WastorWebViewActivity.start(
            WastorApplication.instance,
            StringFormatter.format(WastorConstants.roomScoreRankUrl, 3)
        )
    }
}
