/*
 * A no-argument function value. Each call passes the application context and a fixed message to
 * ToastUtil.showShort.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import com.torlarex.wpty.WastorApplication

object ShowRegionErrorAction: () -> Unit {
    override fun invoke() {
        showError()
    }

    private fun showError() {
        ToastUtil.showShort(WastorApplication.getContext(), "error region request")
    }
}
