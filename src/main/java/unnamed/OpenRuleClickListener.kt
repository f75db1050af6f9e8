/*
 * A shared, stateless click listener that opens WastorWebViewActivity on cpAnniversaryUrl, using
 * the clicked view's context to start it.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.torlarex.wpty.page.activity.WastorWebViewActivity

object OpenRuleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Intent(v.context, WastorWebViewActivity::class.java).apply {
            putExtra("base_webview_url", WastorConstants.cpAnniversaryUrl)
        }.also {
            v.context.startActivity(it)
        }
    }
}
