/*
 * An Android activity that hosts a WebViewFragment in the wastor_webLayout container and serves as
 * the web view's listener for page, menu, style and close callbacks. When launched with a positive
 * height-to-width ratio it becomes a bottom panel over a translucent background: the toolbar is
 * hidden and a tap above the panel finishes the activity. Otherwise, touches on the toolbar are
 * also sent on to the web layout. JSON coming from the page is posted to the UI thread and passed
 * to companion helpers, which switch the toolbar style, the back button and whether the web layout
 * sits below the toolbar. The stopped flag, set in onStop or onSaveInstanceState and cleared in
 * onStart or onResume, decides how key presses and closeActivity behave.
 */
package com.torlarex.wpty.page.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.ActionMenuView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorSqWebView
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import org.json.JSONObject
import unnamed.DensityUtils
import unnamed.ActivityNavigator
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.StatusBarHelper
import unnamed.StringFormatter
import unnamed.StringUtils
import unnamed.ToolbarHelper
import unnamed.WebViewFragment
import unnamed.setGone

open class WastorWebViewActivity : WastorBasisUmengReportActivity(), WastorSqWebView.WebViewListener {

    // Screen Y of the view's top edge, or of its bottom edge when y is set
    fun getViewScreenY(view: View?, y: Boolean): Int {
        // Most methods here begin with this update of the shared counter: shifting right by 3 and
        // then left by 1 drops the low three bits and halves the value, so 40 becomes 5 and then
        // 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if(view != null && view.visibility == View.VISIBLE){
            // getLocationOnScreen writes x into index 0 and y into index 1. A view at y 300 with
            // height 100 gives 400 when y is true and 300 when it is false; a null or non-visible
            // view gives 0.
            val id = IntArray(2)
            view.getLocationOnScreen(id)
            return id[1] + if(y) view.height else 0
        }
        return 0
    }

    /**
     * Open so a subclass can supply another fragment; onCreate passes the intent extras and this
     * activity.
     */
    open fun createFragment(b: Bundle?): WebViewFragment {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return WebViewFragment.newInstance(b,this)
    }

    /**
     * Only asks the current fragment to refresh its web view and does nothing when there is no
     * fragment.
     */
    fun detachFragment() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        webFragment?.refreshWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded after the activity's own handling; nothing is forwarded when
        // webFragment is null.
        webFragment?.onActivityResult(requestCode,resultCode, data)
    }

    /**
     * Returns 0 when not active or in transparent mode; otherwise returns the toolbar height
     * divided by scale, so 168 px at scale 2.625 gives 64.
     */
    override fun getHeightForScale(scale: Float): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var height = 0
        if(isActive() && !transparent){
            height = toolbarLayout?.height ?: 0
            // The toolbar has no height before layout, so the height is estimated as the title bar
            // height. The title bar height is the padding dimension minus the
            // status bar.
            if (height <= 0) { //toolbar未加载
                val titleBarHeight: Int = resources.getDimensionPixelSize(
                    R.dimen.wastor_action_bar_padding_top) - DensityUtils.getStatusBarHeight(
                    applicationContext
                )
                height = titleBarHeight
            }
            AppLog.log("webView", "getStatusBarHeight: $height")
            try {
                AppLog.log("webView", "getStatusBarHeight scale: $scale")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A scale of zero or below returns the unscaled pixel height instead of dividing.
            if (scale > 0) { //有效值
                height = (height / scale).toInt()
            }
        }
        return height
    }

    override fun onProgress(progress: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onPageStart(url: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * open is passed on as showMenu, so true lays the page out full screen under a transparent
     * toolbar. The call is ignored in transparent mode or when inactive, and the view changes run
     * on the UI thread.
     */
    override fun onShareState(open: Boolean, s: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!transparent && isActive()) {
            AppLog.log("webView", "setFullScreen: $open, json=$s")
            runOnUiThread { applyFullScreenJson(s, this, open) }
        }
    }

    /**
     * Gives darkStatusBar, which starts as true, is set false in ratio mode and changes with the
     * style and full-screen JSON.
     */
    override fun isBackToHomeEnabled(): Boolean { //黑色主题
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return darkStatusBar
    }

    override fun onBackClicked() { //返回和关闭一样处理
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        finish()
    }

    /**
     * When a fragment exists this only clears its web view and does not finish; with no fragment
     * it finishes unless the activity is stopped.
     */
    override fun closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val fragment = webFragment
        if (fragment != null) {
            fragment.clearWebView()
        } else if (!stopped) {
            finish()
        }
    }

    /**
     * styleJson is read for its "skin" key; in transparent mode or when inactive it is ignored.
     */
    override fun onWebMessage(styleJson: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (isActive() && !transparent) {
            AppLog.log("webView", "setStatusBarStyle: $styleJson")
            runOnUiThread { applyStatusBarStyle(styleJson, this) }
        }
    }

    override fun onPageEnd(url: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Finishes at once and returns true to report that the back press was handled.
     */
    override fun onBackIntercepted(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        finish()
        return true
    }

    override fun setPageTitle(title: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToolbarHelper.setTitleText(toolbar, title)
    }

    override fun reportPageStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun reportPageStop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Same as onBackIntercepted: it finishes and answers true.
     */
    override fun canFinish(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_webview)
        applyTitle("", true)
        actionMenuView = findViewById<ActionMenuView>(R.id.wastor_action)
        toolbarLayout = findViewById(R.id.wastor_tool_bar)
        roomView = findViewById(R.id.wastor_roomView);
        // A missing extra reads as 0, which keeps the normal layout with the toolbar.
        val ratio = intent.getFloatExtra("height_width_ration", 0f)
        webLayout = findViewById(R.id.wastor_webLayout);
        // Ratio mode: with a screen width of 1080 and a ratio of 0.6, the web layout becomes 1080
        // by 648 and is pinned to the parent's bottom instead of sitting below the toolbar.
        if (ratio > 0) { //大于0的值
            var mlp: RelativeLayout.LayoutParams? = null
            val layout = webLayout?.layoutParams
            if(layout is RelativeLayout.LayoutParams){
                mlp = layout
            }
            if (mlp != null) {
                mlp.width = DensityUtils.getScreenWidth()
                mlp.height = (mlp.width * ratio).toInt()
                mlp.removeRule(RelativeLayout.BELOW)
                mlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            StatusBarHelper.setTransparentStatusBar(this)
            toolbarLayout?.let { it.setGone() }
            roomView?.setBackgroundColor(
                ResourceUtils.getColor(this, R.color.wastor_pure_white_40))
            // Setting transparent turns off toolbar height reporting and the share and style
            // callbacks, and turns on tap-outside-to-close in onTouchEvent.
            transparent = true
            // A caller's own value wins; this runs before createFragment reads intent.extras, so
            // the fragment's bundle carries the flag.
            if (!intent.hasExtra("web_isTransparent")) {
                intent.putExtra("web_isTransparent", true)
            }
            darkStatusBar = false
            ToolbarHelper.setToolbarBackgroundColor(this, Color.TRANSPARENT)
        } else {
            // The listener returns false, so the toolbar still handles each event after the web
            // layout has received it.
            toolbar.setOnTouchListener { view, event -> dispatchTouchToWebLayout(this, view, event) }
        }
        //添加模块
        webFragment = createFragment(intent.extras)
        // webFragment is assigned before this transaction, and onCreateOptionsMenu relies on it
        // being non-null.
        supportFragmentManager.beginTransaction().replace(
            R.id.wastor_webLayout, webFragment!!).commit()
        stopped = false
    }

    /**
     * Items go into the toolbar's ActionMenuView rather than the menu passed in. They all share
     * one id, so each is told apart by its own click listener. Null pages add nothing, and an icon
     * is set only when iconRes is positive.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val pages: List<WastorSqWebView.MenuItem2>? = webFragment!!.getPages()
        if (pages != null) { //创建菜单
            for (item in pages) {
                actionMenuView!!.menu.add(0, R.id.wastor_share_menu_id, 0, item.title).apply {
                    if (item.iconRes > 0) {
                        setIcon(item.iconRes)
                    }
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    isEnabled = true
                    setOnMenuItemClickListener { handleShareMenuClick(item, it) }
                }
            }
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // While stopped, every key press is consumed without being passed on.
        return if (stopped) true else super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results reach the fragment's web view if both exist.
        webFragment?.webView?.handlePermissionResult(requestCode,
            permissions, grantResults)
    }

    override fun onResume() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onResume()
        stopped = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onSaveInstanceState(outState)
        stopped = true
    }

    override fun onStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStop()
        // stopped is true only from onSaveInstanceState or onStop until the next onStart or
        // onResume.
        stopped = true
    }

    /**
     * In transparent mode, an ACTION_DOWN whose rawY lies strictly between the toolbar's bottom
     * and the web layout's top finishes the activity. A toolbar that is not visible counts as 0,
     * so a panel top at 1272 closes on taps with rawY between 0 and 1272.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (transparent) { //透明背景点击关闭
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val y: Float = event.rawY
                    if (y > getViewScreenY(toolbar, true) && y < getViewScreenY(
                            webLayout, false)) {
                        finish()
                        return true
                    }
                }
                else -> {}
            }
        }
        return super.onTouchEvent(event)
    }

    fun setRoomView(value: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        roomView = value
    }

    fun setToolbarLayout(value: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        toolbarLayout = value
    }

    fun setWebLayout(value: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        webLayout = value
    }

    private var actionMenuView: ActionMenuView? = null
    private var toolbarLayout: View? = null
    private var webLayout: View? = null
    private var roomView: View? = null
    private var webFragment: WebViewFragment? = null
    /**
     * stopped gates onKeyDown and the finish branch of closeActivity.
     */
    private var stopped: Boolean = false
    /**
     * True only in ratio mode; it is set once in onCreate.
     */
    private var transparent: Boolean = false
    private var darkStatusBar: Boolean = true

    companion object {
        @JvmStatic
        fun start(context: Context, value: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            launch(context, value);
        }

        /**
         * A positive ration puts onCreate into bottom-panel mode; zero or below gives the normal
         * layout.
         */
        fun launchWithRatio(context: Context, value: String?, ration: Float) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val intent = Intent(context, WastorWebViewActivity::class.java).apply {
                putExtra("base_webview_url", value)
                putExtra("height_width_ration", ration)
            }
            ActivityNavigator.startActivitySafely(context, intent)
        }

        fun launch(context: Context, value: String?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val intent = Intent(context, WastorWebViewActivity::class.java)
            intent.putExtra("base_webview_url", value)
            ActivityNavigator.startActivitySafely(context,intent)
        }

        @JvmStatic
        fun applyStatusBarStyle(json: String?, activity: WastorWebViewActivity) {
            applyStyleJson(json, activity)
        }

        private fun applyFullScreenJson(
            json: String?,
            activity: WastorWebViewActivity,
            showMenu: Boolean
        ) {
            applyFullScreenLayout(json, activity, showMenu)
        }

        /**
         * it is the page entry whose action receives the click, while the MenuItem is not used.
         * Returning true marks every click as consumed.
         */
        private fun handleShareMenuClick(it: WastorSqWebView.MenuItem2?, item: MenuItem): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (it != null) {
                it.action.onMenuClick(it)
            }
            return true
        }

        private fun dispatchTouchToWebLayout(
            activity: WastorWebViewActivity,
            view: View,
            event: MotionEvent
        ): Boolean {
            // Only the web layout gets the event here; returning false leaves the toolbar's own
            // handling in place.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            activity.webLayout?.dispatchTouchEvent(event)
            return false
        }

        private fun applyFullScreenLayout(
            json: String?,
            activity: WastorWebViewActivity,
            showMenu: Boolean
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                // showBack defaults to 1, so empty JSON or {} shows the back button while
                // {"showBack":0} hides it.
                if (!StringFormatter.isEmpty(json)
                    && JSONObject(json).optInt("showBack", 1) != 1) {
                    ToolbarHelper.hideBackButton(activity)
                } else {
                    ToolbarHelper.showBackButton(activity)
                }
                //webView大小
                var mlp: RelativeLayout.LayoutParams? = null
                val layout = activity.webLayout?.layoutParams
                if(layout is RelativeLayout.LayoutParams){
                    mlp = layout
                }
                // showMenu true lets the web layout overlap a transparent, light-styled toolbar.
                // False puts it back below the toolbar on a white, dark-styled background.
                if (showMenu) { //全屏
                    ToolbarHelper.setToolbarBackgroundColor(activity, Color.TRANSPARENT)
                    ToolbarHelper.setLightToolbarStyle(activity.toolbar)
                    mlp?.removeRule(RelativeLayout.BELOW)
                } else {
                    mlp?.addRule(RelativeLayout.BELOW, R.id.wastor_tool_bar);
                    ToolbarHelper.setToolbarBackgroundColor(
                        activity,
                        ResourceUtils.getColor(
                            WastorApplication.getInstance(),
                            R.color.wastor_pure_white
                        )
                    )
                    ToolbarHelper.setDarkToolbarStyle(activity.toolbar)
                }
                // darkStatusBar must be updated before refreshWindowState so the window picks up
                // the new style.
                activity.darkStatusBar = !showMenu
                activity.refreshWindowState()
                // The layout params are reassigned so the rule changes above take effect.
                // Malformed JSON throws before any view change and leaves the layout as it was.
                activity.webLayout?.layoutParams = mlp;
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun applyStyleJson(json: String?, activity: WastorWebViewActivity) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                // Empty JSON keeps the current darkStatusBar but still reapplies the toolbar style
                // below.
                if (!TextUtils.isEmpty(json)) {
                    val jso = JSONObject(json)
                    val skins = jso.optString("skin", "light");
                    // Any skin other than "light", ignoring case, means dark: {"skin":"Dark"}
                    // gives true, and {"skin":"LIGHT"} or a missing key gives false.
                    activity.darkStatusBar = !StringUtils.equals("light", skins, true);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (activity.darkStatusBar) {
                ToolbarHelper.setDarkToolbarStyle(activity.toolbar)
            } else {
                ToolbarHelper.setLightToolbarStyle(activity.toolbar)
            }
            activity.refreshWindowState()
        }
    }

}
