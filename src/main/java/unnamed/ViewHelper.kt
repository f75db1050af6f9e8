/*
 * Prepares a view by switching off forced dark rendering through CompatHelper.
 */
package unnamed

import android.view.View

/**
 * 视图工具类
 */
object ViewHelper  {
    fun prepareView(view: View){
        CompatHelper.disableForceDark(view)
    }
}
