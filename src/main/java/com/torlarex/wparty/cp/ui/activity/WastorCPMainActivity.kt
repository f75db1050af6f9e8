/*
 * Shows the couple page for one user. The RingViewModel gets its store id from the intent, and
 * that id falls back to the logged-in user. onCreate shows loading and calls loadStoreInfo. When
 * infoState emits a non-null record, the container is swapped to a home fragment (cpId > 0) or an
 * empty fragment, and the toolbar turns transparent. A fragment lifecycle callback hides the back
 * button and turns the menu off while a CpPageFragment exists. onPrepareOptionsMenu rebuilds the
 * action menu from menuEnabled. The menu item either opens WastorCPOtherActivity for a result or
 * opens the rules web page, and a RESULT_OK from that activity finishes this one.
 */
package com.torlarex.wparty.cp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import unnamed.ActivityNavigator
import unnamed.ClosableStore
import unnamed.CoupleInfo
import unnamed.CpHomeFragment
import unnamed.CpPageFragment
import unnamed.EmptyCpFragment
import unnamed.RingViewModel
import unnamed.ResourceUtils
import unnamed.ToolbarHelper
import unnamed.ViewModelFactoryUtils
import unnamed.WastorConstants

class WastorCPMainActivity : WastorBasisViewModelActivity<RingViewModel>() {
    var toolbarLayout: View? = null

    /**
     * Read by onPrepareOptionsMenu and flipped by the fragment callbacks in onCreate; it starts
     * true, so the menu shows until a CpPageFragment is created.
     */
    var menuEnabled = true
    
    /**
     * Assigned in initViews from onCreate; onPrepareOptionsMenu uses it, so the view must be bound
     * before the menu is first prepared.
     */
    lateinit var action: ActionMenuView

    override fun isBackToHomeEnabled(): Boolean {
        return false
    }

    override fun getViewModel(): RingViewModel {
        return createViewModel()
    }


    fun createViewModel(): RingViewModel {
        return ViewModelFactoryUtils.getViewModel(
            this,
            RingViewModel::class.java
        ).apply {
            // Without a "param_uid" extra, the store id is the current user's id, so
            // start(context, mUid) decides whose couple info loadStoreInfo fetches.
            this.storeId = intent.getIntExtra("param_uid", WastorApplication.getInstance().userId)
        }
    }

    fun setToolbarTransparent(isTransparent: Boolean){
        if (isTransparent) {
            toolbarLayout?.setBackgroundColor(Color.TRANSPARENT)
        }else{
            toolbarLayout?.setBackgroundColor(getColor(R.color.wastor_pure_white_6))
        }
        // After the colour change, the window state is refreshed and onPrepareOptionsMenu is
        // forced to run again.
        refreshWindowState()
        invalidateOptionsMenu()
    }

    private fun initViews() {
        setContainer(findViewById(R.id.wastor_flContainer))
        action = findViewById(R.id.wastor_action)
        toolbarLayout = findViewById(R.id.wastor_tool_bar)
    }

    fun setContainer(container: FrameLayout) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for REQUEST_CODE (1001) closes this screen; WastorCPOtherActivity sets
        // RESULT_OK after a confirmed dissolve.
        if (resultCode == RESULT_OK && REQUEST_CODE == requestCode) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_user_cp_main)
        initViews()
        applyStatusBarStyle(R.string.wastor_cp_cave, true)

        //设置ToolBar 的透明背景色
        ToolbarHelper.setToolbarBackgroundColor(
            this,
            ResourceUtils.getColor(
                WastorApplication.getInstance(),
                R.color.wastor_transparent
            )
        )
        //设置ToolBar 使用白色风格
        ToolbarHelper.setLightToolbarStyle(toolbar)


        // The false flag limits the callbacks to fragments in this manager, not their child
        // fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    super.onFragmentCreated(fm, f, savedInstanceState)
                    if (f is CpPageFragment) {
                        ToolbarHelper.hideBackButton(this@WastorCPMainActivity)
                        menuEnabled = false
                        invalidateOptionsMenu()
                    }
                }

                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    super.onFragmentDetached(fm, f)
                    if (f is CpPageFragment) {
                        ToolbarHelper.showBackButton(this@WastorCPMainActivity)
                        menuEnabled = true
                        invalidateOptionsMenu()
                    }
                }
            }, false)


        viewModel.infoState.observe(this, object : Observer<CoupleInfo?>{
            override fun onChanged(coupleInfo: CoupleInfo?) {
                // Loading is dismissed on every emission, null included, which balances the
                // showLoading call before loadStoreInfo.
                dismissLoading()
                if (coupleInfo==null){
                    return
                }

                //有CP
                if (coupleInfo.cpId>0){
                    // Replace swaps whatever is in the container; for example cpId 5 gives
                    // CpHomeFragment tagged "CP", while cpId 0 or below gives EmptyCpFragment
                    // tagged "not".
                    supportFragmentManager.beginTransaction().replace(R.id.wastor_flContainer, CpHomeFragment.newInstance(),"CP").commit()
                }else{
                    supportFragmentManager.beginTransaction().replace(R.id.wastor_flContainer, EmptyCpFragment(),"not").commit()
                }
                setToolbarTransparent(true)
            }
        })
        showLoading()
        viewModel.loadStoreInfo()
    }
    
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Items go into the ActionMenuView's own menu, not the menu passed in, and clearing first
        // keeps repeated invalidations from stacking duplicates.
        action.menu.clear()
        // For isMe the action view stays empty.
        if (WastorApplication.isMe()){
            return super.onPrepareOptionsMenu(menu)
        }
        if (menuEnabled) {
            menuInflater.inflate(R.menu.wastor_menu_action, action.menu)
            val menuItem = action.menu.findItem(R.id.wastor_action_desc)
            menuItem.setIcon(R.drawable.wastor_family_more)
            action.setOnMenuItemClickListener(this::handleMenuItem)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    fun handleMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.wastor_action_desc) {
            // A missing infoState value yields false, so the check falls through to the rules
            // page.
            if (viewModel.infoState.value?.let { it.cpId > 0 } == true){
                // Only when the current user is the owner or the partner does the other activity
                // open for REQUEST_CODE; otherwise the web rules page opens.
                if (viewModel.infoState.value?.ownerInfo?.userId==WastorApplication.getInstance().userId
                    ||viewModel.infoState.value?.cpInfo?.userId==WastorApplication.getInstance().userId){
                    WastorCPOtherActivity.start(activity, viewModel.infoState.value!!, REQUEST_CODE)
                    return true
                }
            }
            val intent = Intent(this@WastorCPMainActivity, WastorWebViewActivity::class.java)
            intent.putExtra("base_webview_url", WastorConstants.cpAnniversaryRuleUrl)
            ActivityNavigator.startActivitySafely(this@WastorCPMainActivity, intent)
            return true
        }
        // Any other item id is left to other handlers.
        return false
    }

    companion object {
        fun start(context: Context, mUid: Int) {
            val intent = Intent(context, WastorCPMainActivity::class.java).putExtra("param_uid", mUid)
            ActivityNavigator.startActivitySafely(context, intent)
        }

        /**
         * The same code is checked in onActivityResult to decide whether to finish.
         */
        const val REQUEST_CODE = 1001
    }
}
