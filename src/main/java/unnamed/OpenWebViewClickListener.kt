/*
 * A shared, stateless click listener that opens WastorWebViewActivity on cpLvEquityUrl.
 * SelfCpProperty attaches it to the level and intimacy views.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.torlarex.wpty.page.activity.WastorWebViewActivity

object OpenWebViewClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Intent(v.context, WastorWebViewActivity::class.java).apply {
            putExtra("base_webview_url", WastorConstants.cpLvEquityUrl)
        }.also {
            v.context.startActivity(it)
        }
    }
}
