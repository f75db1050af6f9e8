/*
 * Shows the guardian page for the uid passed in the start Intent: a header card for the first
 * guardian in the list, with a list fragment below it, both filled from GuardianViewModel's
 * guardians() LiveData. getViewModel stores the uid on the view model, and onCreate compares it
 * with the current user's uid to pick the title. An AppBarLayout offset listener switches between
 * a transparent header with a light toolbar and a white header with a dark toolbar. The
 * topTransparent flag records the current style, and onPrepareOptionsMenu reads it after each
 * invalidateOptionsMenu to pick the matching icon. An empty guardian list hides the coordinator
 * layout and forces the white style.
 */
package com.torlarex.wparty.account

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorNoDataView2

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.math.abs

import unnamed.GuardianListFragment
import unnamed.GuardianViewModel
import unnamed.ImageOptions
import unnamed.ImageLoader
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.ToolbarHelper
import unnamed.ViewModelFactoryUtils
import unnamed.ActivityNavigator
import unnamed.WastorConstants

class WastorGuardianMainActivity : WastorBasisViewModelActivity<GuardianViewModel>() {

    companion object {

        /**
         * Intent extra key for the uid whose guardians are shown. getViewModel reads it with a
         * default of 0 when the extra is absent.
         */
        val EXTRA_TO_UID = "param_toUid"

        /**
         * Puts the uid into the Intent under EXTRA_TO_UID and passes the Intent to
         * ActivityNavigator.startActivitySafely.
         */
        fun start(context: Context, uid: Int) {
            ActivityNavigator.startActivitySafely(context, Intent(context, WastorGuardianMainActivity::class.java).putExtra(EXTRA_TO_UID, uid))
        }

    }

    /**
     * Each view is looked up lazily on first access, so no view property may be touched before
     * setContentView runs in onCreate.
     */
    private val topLayout: ConstraintLayout by lazy {
        findViewById(R.id.wastor_clTop)
    }

    private val avatar: CircleImageView by lazy {
        findViewById(R.id.wastor_ivAvatar)
    }

    private val guardianFrameView: ImageView by lazy {
        findViewById(R.id.wastor_ivGuardianFrame)
    }

    private val valueView: TextView by lazy {
        findViewById(R.id.wastor_tvValue)
    }

    private val groupUserInfo: Group by lazy {
        findViewById(R.id.wastor_groupUserInfo)
    }

    private val nameView: TextView by lazy {
        findViewById(R.id.wastor_tvName)
    }

    private val genderView: TextView by lazy {
        findViewById(R.id.wastor_tvGender)
    }

    private val areaView: TextView by lazy {
        findViewById(R.id.wastor_tvArea)
    }

    private val noGuardianView: TextView by lazy {
        findViewById(R.id.wastor_tvNOGuardian)
    }

    private val actionMenu: ActionMenuView by lazy {
        findViewById(R.id.wastor_action)
    }

    private val lineView: View by lazy {
        findViewById(R.id.wastor_view_line)
    }

    private val containerView: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.wastor_flContainer)
    }

    private val toolBar: View by lazy {
        findViewById(R.id.wastor_tool_bar)
    }

    private val appBarLayout: AppBarLayout by lazy {
        findViewById(R.id.wastor_appBarLayout)
    }

    private val coordinatorLayout: CoordinatorLayout by lazy {
        findViewById(R.id.wastor_clLayout)
    }

    private val noDataView: WastorNoDataView2 by lazy {
        findViewById(R.id.wastor_noDataView2)
    }

    /**
     * True while the header uses its transparent style. isBackToHomeEnabled and
     * onPrepareOptionsMenu read it; the offset listener and the empty-list branch write it.
     */
    private var topTransparent: Boolean = true

    fun setTopTransparent(value: Boolean) {
        topTransparent = value
    }

    /**
     * Back-to-home is reported as enabled only while the header is in its white style.
     */
    override fun isBackToHomeEnabled(): Boolean {
        return !topTransparent
    }

    /**
     * Reads the target uid from the Intent, with 0 when it is missing, and sets it on the view
     * model as the view model is obtained.
     */
    override fun getViewModel(): GuardianViewModel {
        return ViewModelFactoryUtils.getViewModel(this, GuardianViewModel::class.java).apply {
            val uid = intent.getIntExtra(EXTRA_TO_UID, 0)
            setUid(uid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view property below is used.
        setContentView(R.layout.wastor_activity_guardians_main)
        val application = WastorApplication
        // Own uid gives the "my guardian" title. Otherwise getSex() == 1 gives "her" and any other
        // value gives "him". Example: logged in as uid 7, viewing uid 42 with sex 1, the title is
        // "her guardian".
        applyStatusBarStyle(
            if (application.getInstance().getCurrentUid() == viewModel.getUid()) R.string.wastor_my_guardian else if (viewModel.getSex() == 1) R.string.wastor_her_guardian else R.string.wastor_him_guardian,
            true
        )
        // Starts with a transparent toolbar in light style, matching the initial topTransparent
        // value of true.
        ToolbarHelper.setToolbarBackgroundColor(this, ResourceUtils.getColor(application.getInstance(), R.color.wastor_transparent))
        ToolbarHelper.setLightToolbarStyle(toolbar)
        // 初始化OffsetChangedListener
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // -1 means no style has been applied yet, 0 means transparent and 1 means white.
            // Restyling runs only when the band changes, so repeated offset events in the same
            // band do not reapply window flags or invalidate the menu.
            private var lastState = -1

            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                if (!isActive()) return
                when {
                    // Offsets under a tenth of the scroll range keep the transparent style. With
                    // totalScrollRange 300, an offset of -29 stays transparent and -30 switches to
                    // white.
                    abs(verticalOffset) < appBarLayout.totalScrollRange * .1f -> {
                        if (lastState != 0) {
                            getActivity()?.let {
                                val window = it.window
                                if (window != null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                    window.statusBarColor = Color.TRANSPARENT
                                    // Layout is fullscreen behind a transparent status bar so the
                                    // header extends under it. Without LIGHT_STATUS_BAR the status
                                    // bar icons stay light-colored.
                                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                                }
                            }
                            (getActivity() as WastorBasisActivity).apply {
                                // Inside apply, this is the current activity cast to
                                // WastorBasisActivity, and toolbar is its toolbar.
                                ToolbarHelper.setToolbarBackgroundColor(this, Color.TRANSPARENT)
                                ToolbarHelper.setLightToolbarStyle(toolbar)
                            }
                            toolBar.setBackgroundColor(Color.TRANSPARENT)
                            // The flag is set before invalidateOptionsMenu so that
                            // onPrepareOptionsMenu picks the white icon.
                            setTopTransparent(true)
                            invalidateOptionsMenu()
                        }
                        lastState = 0
                    }
                    abs(verticalOffset) >= appBarLayout.totalScrollRange * .1f -> {
                        if (lastState != 1) {
                            getActivity()?.let {
                                val window = it.window
                                if (window != null) {
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                    window.statusBarColor = Color.TRANSPARENT
                                    // LIGHT_STATUS_BAR is added here so the status bar icons turn
                                    // dark against the white header.
                                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                                }
                            }
                            (getActivity() as WastorBasisActivity).apply {
                                ToolbarHelper.setToolbarBackgroundColor(this, Color.WHITE)
                                ToolbarHelper.setDarkToolbarStyle(toolbar)
                            }
                            toolBar.setBackgroundColor(Color.WHITE)
                            // Cleared before invalidateOptionsMenu so the menu switches to the
                            // black icon.
                            setTopTransparent(false)
                            invalidateOptionsMenu()
                        }
                        lastState = 1
                    }
                    else -> {
                        lastState = -1
                    }
                }
            }
        })
        // Opens the first guardian's profile only under the same condition that fills the header
        // card: angelUid > 0 and a non-empty list.
        avatar.setOnClickListener {
            val guardian = viewModel.guardians().value
            if (guardian != null && guardian.angelUid > 0 && !guardian.list.isNullOrEmpty()) {
                WastorUserInfoDetailsActivity.launcher.launch(getActivity(), guardian.list!![0].uid)
            }
        }
        // Null emissions are ignored. An empty or null list shows the no-data view in the white
        // style; any other list shows the coordinator and fills the header.
        viewModel.guardians()
            .observe(this) {
                it?.let { guardian ->
                    if ((guardian.list == null) || (guardian.list!!.isEmpty())) {
                        noDataView.apply {
                            visibility = View.VISIBLE
                            showWithIconAndMessage(R.drawable.wastor_load_no_data, R.string.wastor_guardian_empty_desc)
                        }
                        // Hides the header and the list fragment so that only the empty-state view
                        // is visible.
                        coordinatorLayout.visibility = View.GONE
                        getActivity()?.let {
                            val window = it.window
                            if (window != null) {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                                window.statusBarColor = Color.TRANSPARENT
                                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                            }
                        }
                        (getActivity() as WastorBasisActivity).apply {
                            ToolbarHelper.setToolbarBackgroundColor(this, Color.WHITE)
                            ToolbarHelper.setDarkToolbarStyle(toolbar)
                        }
                        toolBar.setBackgroundColor(Color.WHITE)
                        // Applies the same white style as the scrolled band, so the menu icon
                        // turns black as well.
                        setTopTransparent(false)
                        invalidateOptionsMenu()
                    } else {
                        coordinatorLayout.visibility = View.VISIBLE
                        noDataView.visibility = View.GONE
                        // The outer branch already rules out an empty list, so angelUid decides
                        // here. Example: angelUid 0 with three entries shows the no-guardian text
                        // instead of the card.
                        if ((guardian.angelUid > 0) && (!guardian.list.isNullOrEmpty())) {
                            noGuardianView.visibility = View.GONE
                            groupUserInfo.visibility = View.VISIBLE
                            valueView.visibility = View.VISIBLE
                            val user = guardian.list!![0]
                            // The guard value is shown through StringFormatter.formatCount rather
                            // than as a raw number.
                            valueView.text = StringFormatter.formatCount(user.guardValue)
                            nameView.text = user.nick
                            // The same no-avatar drawable serves as placeholder, error and
                            // fallback image.
                            ImageLoader.getInstance().load(
                                user.avatar, avatar, ImageOptions.Builder().placeholder(R.drawable.wastor_account_guardian_angel_no_avatar)
                                    .error(R.drawable.wastor_account_guardian_angel_no_avatar).fallback(R.drawable.wastor_account_guardian_angel_no_avatar).build()
                            )
                            areaView.text = user.area
                            // The gender chip shows the age. Sex 1 gets the female icon and
                            // background; any other value gets the male ones.
                            genderView.text = user.age.toString()
                            if (user.sex == 1) {
                                genderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_female, 0, 0, 0)
                                genderView.setBackgroundResource(R.drawable.wastor_shape_gender_female)
                            } else {
                                genderView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_male, 0, 0, 0)
                                genderView.setBackgroundResource(R.drawable.wastor_shape_gender_male)
                            }
                        } else {
                            // No guardian: the avatar shows the no-avatar drawable, the user info
                            // group is hidden and the no-guardian text is shown.
                            ImageLoader.getInstance().loadRes(R.drawable.wastor_account_guardian_angel_no_avatar, avatar)
                            noGuardianView.visibility = View.VISIBLE
                            groupUserInfo.visibility = View.GONE
                            // INVISIBLE rather than GONE keeps the value view's space in the
                            // layout.
                            valueView.visibility = View.INVISIBLE
                            // The no-guardian text puts angelValue into the guard value format
                            // string.
                            noGuardianView.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_account_guard_value), guardian.angelValue)
                        }
                    }
                }
            }
        // Replaces whatever fragment sits in the container on every onCreate.
        // commitAllowingStateLoss lets the commit go through even after state has been saved, in
        // which case the transaction may be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.wastor_flContainer, GuardianListFragment()).commitAllowingStateLoss()
        ImageLoader.getInstance().loadBackground(R.drawable.wastor_account_guardian_top_bg, topLayout)
    }

    /**
     * Rebuilds the separate ActionMenuView rather than the menu passed in. It clears and
     * re-inflates that menu, picks the white icon when topTransparent is set and the black icon
     * otherwise, and reattaches the click listener. This runs after each invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        actionMenu.menu.clear()
        menuInflater.inflate(R.menu.wastor_menu_action, actionMenu.menu)
        val item = actionMenu.menu.findItem(R.id.wastor_action_desc)
        item.setIcon(if (topTransparent) R.drawable.wastor_action_desc_white_70 else R.drawable.wastor_action_desc_black_70)
        actionMenu.setOnMenuItemClickListener { onToolbarMenuClick(it) }
        return super.onPrepareOptionsMenu(menu)
    }

    /** The description item opens the guardian rules page. */
    fun onToolbarMenuClick(item: MenuItem): Boolean {
        // Only wastor_action_desc is handled. The rules URL goes into the "base_webview_url"
        // extra, and any other item returns false.
        when (item.itemId) {
            R.id.wastor_action_desc -> {
                val intent = Intent(getActivity(), WastorWebViewActivity::class.java)
                intent.putExtra("base_webview_url", WastorConstants.guardRuleUrl)
                ActivityNavigator.startActivitySafely(getActivity(), intent)
                return true
            }
        }
        return false
    }


}
