package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lets a page draw under a see-through status bar. */
object StatusBarHelper {
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
