/*
 * Renders the signed-in user's "me" page and routes taps on it to other screens. onViewCreated
 * calls bindViews, which points every clickable area at this fragment and fills the fixed labels
 * and icons. It then calls hideRestrictedViews and registers with the EventBus. When
 * onUserInfoUpdated reports a load, loadUserInfo fills the recharge banner, refreshes the current
 * user and starts the view-model identity and hidden-setting syncs. Their results are posted to
 * the view and applied only while isActive() holds. refreshUi draws the profile from the shared
 * userInfo field and also sets familyId, which onClick reads when it picks a destination.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.miller.parties.R
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorAllFollowersActivity
import com.torlarex.wpty.page.activity.WastorAppFeedbackActivity
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity
import com.torlarex.wpty.page.activity.WastorSettingActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.activity.medal.WastorMedalActivity
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity

/**
 * Receives clicks from every view that bindViews registers, plus EventBus events. onClick
 * dispatches both on view id; onEvent dispatches on event code.
 */
class MineFragment : TabPagerFragment(), View.OnClickListener, EventBus.EventListener {

    /**
     * The binding is created lazily on first access with no parent and then kept for the
     * fragment's lifetime, so every onCreateView call returns the same root view.
     */
    private val binding: MeFragmentBinding by lazy {
        MeFragmentBinding.inflate(layoutInflater, null, false)
    }
    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation but not
     * the fragment itself.
     */
    private val viewModel: UserIdentitySync by viewModels()

    /**
     * The last user loaded while the view existed. It stays null until the first successful
     * onLoaded, so refreshUi falls back to 0, false or "" for each field.
     */
    private var userInfo: UserDetail? = null
    /**
     * Counts how many times loadUserInfo re-requested the user because the view was missing. It
     * goes back to 0 after a successful refreshUi or after the retries give up.
     */
    private var retryCount = 0
    /**
     * Copied from userInfo in refreshUi. A value of 0 means no family, and then the family row
     * opens the monthly ranking page instead of a family home page.
     */
    private var familyId = 0

    /**
     * Wires each row and card to this fragment's onClick and sets the icons and text that do not
     * depend on the user. It has to run before any click can reach onClick.
     */
    private fun bindViews(rootView: View) {
        binding.infoLayout.setOnClickListener(this)
        binding.iconView.scaleSvga(1.7f)
        binding.checkinIcon.setOnClickListener(this)
        ImageLoaderDelegate.setCheckInIcon(binding.checkinIcon)
        binding.focusLayout.setOnClickListener(this)
        binding.focusLabel.text = ResourceUtils.getString(R.string.wastor_focus)
        binding.fansLayout.setOnClickListener(this)
        binding.fansLabel.text = ResourceUtils.getString(R.string.wastor_fans)
        binding.charmLayout.setOnClickListener(this)
        binding.charmLabel.text = ResourceUtils.getString(R.string.wastor_charm_value)
        binding.tasksWalletLayout.setOnClickListener(this)
        ImageLoader.instance().loadResource(R.drawable.wastor_me_wallet_bg, binding.walletBg, imageOptions)
        binding.levelLayout.setOnClickListener(this)
        binding.nobleLabel.text = ResourceUtils.getString(R.string.wastor_noble)
        ImageLoader.instance().loadResource(R.drawable.wastor_me_noble_bg, binding.nobleBg, imageOptions)
        binding.wealthLayout.setOnClickListener(this)
        binding.wealthLevelLabel.text = ResourceUtils.getString(R.string.wastor_wealth_level)
        ImageLoader.instance().loadResource(R.drawable.wastor_me_wealth_bg, binding.wealthBg, imageOptions)
        binding.proxyRow.root.setOnClickListener(this)
        binding.proxyRow.icon.setImageResource(R.drawable.wastor_my_page_proxy)
        binding.proxyRow.title.text = ResourceUtils.getString(R.string.wastor_my_page_proxy)
        binding.bdRow.root.setOnClickListener(this)
        binding.bdRow.icon.setImageResource(R.drawable.wastor_my_page_bd)
        binding.bdRow.title.text = ResourceUtils.getString(R.string.wastor_my_page_bd)
        binding.superAgentRow.root.setOnClickListener(this)
        binding.superAgentRow.icon.setImageResource(R.drawable.wastor_my_super_agent)
        binding.superAgentRow.title.text = ResourceUtils.getString(R.string.wastor_spuer_agent)
        binding.unionRow.root.setOnClickListener(this)
        binding.unionRow.icon.setImageResource(R.drawable.wastor_union)
        binding.unionRow.title.text = ResourceUtils.getString(R.string.wastor_union)
        binding.unionRow.newsText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.wastor_me_page_new_tip, 0, 0, 0
        )
        binding.unionRow.newsText.compoundDrawablePadding = DensityUtils.dp(5)
        binding.taskRow.root.setOnClickListener(this)
        binding.taskRow.icon.setImageResource(R.drawable.wastor_task)
        binding.taskRow.title.text = ResourceUtils.getString(R.string.wastor_task)
        binding.storeRow.root.setOnClickListener(this)
        binding.storeRow.icon.setImageResource(R.drawable.wastor_store)
        binding.storeRow.title.text = ResourceUtils.getString(R.string.wastor_store)
        binding.familyRow.root.setOnClickListener(this)
        binding.familyRow.icon.setImageResource(R.drawable.wastor_family)
        binding.familyRow.title.text = ResourceUtils.getString(R.string.wastor_family)
        binding.inviteRow.root.setOnClickListener(this)
        binding.inviteRow.icon.setImageResource(R.drawable.wastor_icon_me_invite_new_user)
        binding.inviteRow.title.text = ResourceUtils.getString(R.string.wastor_bring_in_new_money)
        // The container is emptied before its single 24dp box icon is added, so a second bindViews
        // call does not stack duplicate icons.
        binding.inviteRow.medalsLayout.let { layout ->
            layout.removeAllViews()
            ImageView(layout.context).let { iv ->
                iv.setImageResource(R.drawable.wastor_icon_invitation_code_box_24)
                iv.adjustViewBounds = true
                layout.addView(iv, LinearLayout.LayoutParams(DensityUtils.dp(24), DensityUtils.dp(24)))
            }
        }
        // Visibility changes are posted through the fragment's view, so they run on that view's UI
        // thread and are dropped when no view exists at callback time.
        WastorInviteNewUserActivitiesManager.setListener(object :
            WastorInviteNewUserActivitiesManager.StatusListener {
            override fun onVisibilityChanged(isStart: Boolean) {
                view?.post {
                    binding.inviteRow.root.setVisibleIf(isStart)
                }
            }
        })
        binding.anchorDataRow.root.setOnClickListener(this)
        binding.anchorDataRow.icon.setImageResource(R.drawable.wastor_anchor)
        binding.anchorDataRow.title.text = ResourceUtils.getString(R.string.wastor_anchor_data)
        binding.feedbackRow.root.setOnClickListener(this)
        binding.feedbackRow.icon.setImageResource(R.drawable.wastor_me_feedback)
        binding.feedbackRow.title.text = ResourceUtils.getString(R.string.wastor_feedback)
        binding.settingRow.root.setOnClickListener(this)
        binding.settingRow.icon.setImageResource(R.drawable.wastor_me_setting)
        binding.settingRow.title.text = ResourceUtils.getString(R.string.wastor_setting)
        binding.honorRow.root.setOnClickListener(this)
        binding.honorRow.icon.setImageResource(R.drawable.wastor_me_honor)
        binding.honorRow.title.text = ResourceUtils.getString(R.string.wastor_honor_medal)
        binding.rewardRecordRow.root.setOnClickListener(this)
        binding.rewardRecordRow.icon.setImageResource(R.drawable.wastor_my_page_reward_record)
        binding.rewardRecordRow.title.text = ResourceUtils.getString(R.string.wastor_my_page_reward_record)
        binding.toolRow.root.setOnClickListener(this)
        binding.toolRow.icon.setImageResource(R.drawable.wastor_stage_property)
        binding.toolRow.title.text = ResourceUtils.getString(R.string.wastor_stage_property)
        binding.cpRow.root.setOnClickListener(this)
        binding.cpRow.icon.setImageResource(R.drawable.wastor_cp_cave)
        binding.cpRow.title.text = ResourceUtils.getString(R.string.wastor_cp_cave)

        // Restricted mode hides the check-in icon here. hideRestrictedViews hides the larger
        // cards.
        if (WastorApplication.isRestrictedMode()) {
            binding.checkinIcon.visibility = View.GONE
        }
    }

    /**
     * In restricted mode it hides the family, wallet, store/tool, reward-record, hidden-item and
     * level areas. Because the level card is gone, it gives the info block the tab bottom margin
     * instead.
     */
    private fun hideRestrictedViews(rootView: View) {
        if (WastorApplication.isRestrictedMode()) {
            binding.familyCard.setGone()
            binding.tasksWalletLayout.setGone()
            binding.storeToolCard.setGone()
            binding.rewardRecordRow.root.setGone()
            binding.hideItemCard.setGone()

            binding.levelLayout.setGone()
            try {
                // The cast only succeeds when the parent is a LinearLayout. Otherwise the
                // exception is swallowed and the margin is left as it was.
                val params = binding.infoLayout.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = DensityUtils.TAB_BOTTOM_MARGIN
                binding.infoLayout.layoutParams = params
            } catch (_: java.lang.Exception) {
            }
        }
    }

    /**
     * Builds a fresh options object on every read, so the RTL flag reflects the layout direction
     * at the moment of the load.
     */
    private val imageOptions: ImageOptions
        get() = CommonUtils.newOptionsBuilder(true)
            .setRtl(StringUtils.isRtl())
            .build()

    /**
     * Ignores the inflater and container and returns the lazily created binding root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Pairs with the register call in onViewCreated, so events stop only once the fragment itself
     * is destroyed, not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    /**
     * The listener registers for event codes 104 and 6701 after the views are bound, so onEvent
     * can safely touch the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        hideRestrictedViews(view)

        //注册一些事件
        EventBus.getInstance().register(this, 104, 6701)
    }

    /**
     * Chooses the wallet banner first: a configured pack gives a type-specific banner, and with no
     * pack the balance callback decides through showRechargeEntry. It then asks for fresh user
     * data and starts both identity syncs, each of which reports back asynchronously.
     */
    private fun loadUserInfo() {
        val holder = GiftConfigHolder.firstChargeConfig
        val rechargeEntry = holder?.packInfo
        if (null != rechargeEntry) {
            binding.firstRechargeText.setVisible()
            binding.firstRechargeText.gravity = Gravity.CENTER_VERTICAL
            binding.firstRechargeText.setPaddingRelative(DensityUtils.dp(36), 0, DensityUtils.dp(8), DensityUtils.dp(3))
            binding.firstRechargeText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // Types 1 to 5 each pick their own text and background. For example, type 3 shows the
            // game-reward text on the gold-gift background, while any other type, such as 7, falls
            // through to the first-recharge banner.
            when (rechargeEntry.type) {
                1 -> {
                    binding.firstRechargeText.text =
                        ResourceUtils.getString(R.string.wastor_wallet_entry_make_friends_gift)
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_wallet_entry_make_friends_gift)
                    // Auto-mirroring flips the banner background horizontally when the layout is
                    // right-to-left.
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                }
                2 -> {
                    binding.firstRechargeText.text = ResourceUtils.getString(R.string.wastor_wallet_entry_party_gift)
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_wallet_entry_party_gift)
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                }
                3 -> {
                    binding.firstRechargeText.text = ResourceUtils.getString(R.string.wastor_game_reward)
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_wallet_entry_gold_gift)
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                }
                4 -> {
                    binding.firstRechargeText.text = ResourceUtils.getString(R.string.wastor_wallet_entry_lucky_gift)
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_wallet_entry_lucky_gift)
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                }
                5 -> {
                    binding.firstRechargeText.text = ResourceUtils.getString(R.string.wastor_wallet_entry_upgrade_gift)
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_wallet_entry_upgrade_gift)
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                }
                else -> {
                    binding.firstRechargeText.setVisible()
                    binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_first_recharge)
                    binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
                    binding.firstRechargeText.text =
                        ResourceUtils.getString(R.string.wastor_first_recharge_title)
                }
            }
        } else {
            // The balance callback supplies five values. Only the first (rebate scale) and the
            // fourth (recharge state) decide the banner.
            GoldManager.getInstance().fetchBalance { rebateScale, _, _, rechargeState, _ ->
                showRechargeEntry(rebateScale, rechargeState)
            }
        }
        UserInfoManager.getInstance().refreshCurrentUser(object : UserInfoManager.UserRefreshListener {
            override fun onLoaded(info: UserDetail) {
                // The user is stored and drawn only while the fragment has a view, because
                // refreshUi writes to the binding.
                if (this@MineFragment.view != null) {
                    userInfo = info
                    refreshUi()
                } else if (NetworkUtil.isConnected() && retryCount < 3) {
                    // the view is not ready yet, retry a few times
                    retryCount += 1
                    // Passing this same listener back sends the retry through the same onLoaded.
                    // While the device is connected, retryCount goes 0→1→2→3, and a fourth
                    // view-less result takes the else branch.
                    UserInfoManager.getInstance().refreshCurrentUser(this)
                } else {
                    // Reached when there is no network or three retries are used up. The counter
                    // is reset so a later load gets fresh retries, and the network toast is shown.
                    retryCount = 0
                    AppToast.show(WastorApplication.getInstance(), R.string.wastor_net_is_invalid_tip)
                }
            }
        })
        // Both sync results are posted to the view. They are dropped when the view is already
        // gone, and the apply methods recheck isActive before touching the binding.
        viewModel.syncUserIdentity { result ->
            view?.post { applyIdentity(result) }
        }
        viewModel.syncUserInfoHiddenSettings { onlineState, rankingState ->
            view?.post { applyHiddenSettings(onlineState, rankingState) }
        }
    }

    /**
     * rechargeState is checked first. State 0 always shows the first-recharge banner, even when
     * rebateScale is 20. Otherwise a positive scale shows the centred rebate text, for example the
     * format string filled with 10, and a scale of 0 or less hides the banner.
     */
    fun showRechargeEntry(rebateScale: Int, rechargeState: Int) {
        if (!isActive()) return
        if (rechargeState == 0) {
            binding.firstRechargeText.setVisible()
            binding.firstRechargeText.gravity = Gravity.CENTER_VERTICAL
            // The bottom padding here is 8dp, while the pack banner in loadUserInfo uses 3dp.
            binding.firstRechargeText.setPaddingRelative(DensityUtils.dp(36), 0, DensityUtils.dp(8), DensityUtils.dp(8))
            binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_first_recharge)
            binding.firstRechargeText.background?.isAutoMirrored = StringUtils.isRtl()
            binding.firstRechargeText.text = ResourceUtils.getString(R.string.wastor_first_recharge_title)
        } else if (rebateScale > 0) {
            binding.firstRechargeText.setVisible()
            binding.firstRechargeText.gravity = Gravity.CENTER
            binding.firstRechargeText.setPadding(0, 0, 0, 0)
            binding.firstRechargeText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.firstRechargeText.text =
                StringUtils.format(ResourceUtils.getString(R.string.wastor_rebate_scale), rebateScale)
            binding.firstRechargeText.setBackgroundResource(R.drawable.wastor_rebate_scale)
        } else {
            binding.firstRechargeText.visibility = View.GONE
        }
    }

    /**
     * Each role row is shown or hidden on its own, so a user can see any combination of the proxy,
     * BD and super-agent rows.
     */
    private fun applyIdentity(result: WastorUserIdentity) {
        if (!isActive()) return
        binding.proxyRow.root.setVisibleIf(result.isProxy)
        binding.bdRow.root.setVisibleIf(result.isBd)
        binding.superAgentRow.root.setVisibleIf(result.isSuperAgent)
    }

    /**
     * Only a state equal to 1 shows its popup; null and any other value are ignored. For example,
     * onlineState 1 with rankingState null shows just the online popup.
     */
    private fun applyHiddenSettings(onlineState: Int?, rankingState: Int?) {
        if (!isActive()) return
        if (onlineState == 1 || rankingState == 1) {
            showPopups(onlineState == 1, rankingState == 1)
        }
    }

    /**
     * Does nothing while the activity is missing or finishing. When both flags are set, two
     * separate dialogs are built and shown one after the other, online first. The user cannot
     * cancel them; only the single button closes them.
     */
    private fun showPopups(showOnlinePopup: Boolean, showRankingPopup: Boolean) {
        activity?.takeIf { !it.isFinishing }?.let {
            if (showOnlinePopup) {
                val confirmDialog = ConfirmDialog(it)
                confirmDialog.setCancelableByUser(false)
                confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_online_popup_text))
                confirmDialog.setSingleButton()
                confirmDialog.setPositiveButton(
                    ResourceUtils.getString(R.string.wastor_i_know),
                    object : DialogButtonListener {
                        override fun onClick(dialog: DialogHandle, which: Int) = dismissOnlinePopup(dialog, which)
                    }
                )
                confirmDialog.show()
            }
            if (showRankingPopup) {
                val confirmDialog = ConfirmDialog(it)
                confirmDialog.setCancelableByUser(false)
                confirmDialog.setMessage(ResourceUtils.getString(R.string.wastor_ranking_popup_text))
                confirmDialog.setSingleButton()
                confirmDialog.setPositiveButton(
                    ResourceUtils.getString(R.string.wastor_i_know),
                    object : DialogButtonListener {
                        override fun onClick(dialog: DialogHandle, which: Int) = dismissRankingPopup(dialog, which)
                    }
                )
                confirmDialog.show()
            }
        }
    }

    /**
     * Closes the dialog; the button id is ignored.
     */
    private fun dismissOnlinePopup(
        it: DialogHandle,
        id: Int
    ) {
        it.dismiss()
    }

    /**
     * Closes the ranking dialog; the button id is ignored.
     */
    private fun dismissRankingPopup(
        it: DialogHandle,
        id: Int
    ) {
        it.dismiss()
    }

    /**
     * Redraws the whole header from userInfo. It must only run when the view exists, which the
     * isActive guard and the view check in loadUserInfo provide.
     */
    private fun refreshUi() {
        if (!isActive()) return
        familyId =
            userInfo?.family?.familyId ?: 0

        val nobleLevel = userInfo?.nobleLevel ?: 0
        // A positive noble level shows its icon. Level 0 or below shows the "none" text instead,
        // but the medal image below is still loaded for every level, including 0.
        if (nobleLevel > 0) {
            binding.nobleLevelIcon.setVisible()
            binding.nobleLevelText.setGone()
            ImageLoader.instance().load(StringFormatter.getNobleIcon(nobleLevel), binding.nobleLevelIcon)
        } else {
            binding.nobleLevelIcon.setGone()
            binding.nobleLevelText.setVisible()
            binding.nobleLevelText.text = ResourceUtils.getString(R.string.wastor_medal_get_nun)
        }
        ImageLoader.instance().load(StringUtils.nobleMedalRes(nobleLevel), binding.nobleMedalIcon)

        // The union row appears only for a president. Its "new" badge appears only when
        // hasApplyGuild is true.
        binding.unionRow.root.setVisibleIf(userInfo?.president ?: false)
        binding.unionRow.newsText.setVisibleIf(userInfo?.hasApplyGuild ?: false)

        binding.wealthLevelView.setLevel(userInfo?.wealthLevel ?: 0)
        (userInfo?.avatar ?: "").also {
            binding.iconView.loadAvatar(it)
        }
        (userInfo?.avatarFrame ?: "").also {
            binding.iconView.playSvga(it)
        }
        // A successful draw clears the retry budget that loadUserInfo uses.
        retryCount = 0
        binding.nickText.text = userInfo?.nick ?: ""

        binding.uidView.showPrettyUid(userInfo)
        binding.fansValue.text = userInfo?.fansNum ?: ""

        binding.focusValue.text = userInfo?.focusNum ?: ""
        // Charm is run through formatCount, while the fan and focus counts are shown as the
        // strings they arrive as.
        binding.charmValue.text = StringFormatter.formatCount(userInfo?.charmValue ?: 0L)

        // The medal strip is rebuilt on every refresh, so old icons are removed first. At most
        // three medals are shown: a list of 5 uses indices 0 to 2, and a list of 2 uses both.
        binding.honorRow.medalsLayout.removeAllViews()
        userInfo?.medals?.let { list ->
            val subList = list.subList(0, if (list.size < 3) list.size else 3)
            val wh = DensityUtils.dp(26)
            for (i in subList.indices) {
                val iv = ImageView(context)
                ImageLoader.instance().load(subList[i], iv)
                val lp = LinearLayout.LayoutParams(wh, wh)
                lp.marginStart = DensityUtils.dp(3)
                binding.honorRow.medalsLayout.addView(iv, lp)
            }
        }

        val item = userInfo?.nationalFlag ?: ""
        // requireView throws IllegalStateException if the fragment has no view at this point.
        requireView().also {
            CountryFlagLoader.load(item, it, binding.nationFlag.id)
        }

        val wealthLevel = userInfo?.wealthLevel ?: 0
        // The wallet icon and the wealth medal show the same drawable for the same wealth level.
        ImageLoader.instance().load(com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView.getWealthDrawable(wealthLevel), binding.walletIcon)
        ImageLoader.instance().load(com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView.getWealthDrawable(wealthLevel), binding.wealthMedalIcon)

        // Each decimal digit becomes one ImageSpan. For example, level 23 gives "23", which yields
        // spans for digitRes('2') and digitRes('3'). A level of 0 or below clears the text.
        val level = wealthLevel.toString()
        if (wealthLevel > 0) {
            // each digit of the level is drawn as an image
            val spanStr = SpannableStringBuilder()
            for (element in level) {
                val ss = SpannableStringBuilder(element.toString())
                ss.setSpan(
                    ImageSpan(requireContext(), StringUtils.digitRes(element)),
                    0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spanStr.append(ss)
            }
            binding.richLevelNum.setText(spanStr)
        } else {
            binding.richLevelNum.setText("")
        }
    }

    /**
     * Only a successful load triggers loadUserInfo; false leaves the page as it is.
     */
    override fun onUserInfoUpdated(loaded: Boolean) {
        if (loaded) loadUserInfo()
    }

    fun onUserInfoCleared() {
    }

    /**
     * Needs a live activity and an active fragment. Only code 104 with its cancelled flag set is
     * handled. The result is cast safely, so a non-Bitmap result passes null to setImageBitmap.
     */
    override fun onEvent(event: EventBus.Event) {
        if (activity == null) return
        if (!isActive()) return
        if (event.code == 104 && event.cancelled) {
            binding.iconView.avatar?.also { it.setImageBitmap(event.result as? Bitmap) }
        }
    }

    /**
     * Each branch opens its screen and sets statName. After the when block, a non-empty statName
     * sends one mine_entrance click event. Branches that leave it empty, or that return early,
     * send none.
     */
    override fun onClick(v: View) {
        var statName = ""
        when (v.id) {
            R.id.wastor_wealth_layout,
            R.id.wastor_wealthLevelView -> {
                // In restricted mode the wealth tap returns before opening anything and before any
                // tracking.
                if (WastorApplication.isRestrictedMode()) return
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.wealthGradeUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity,
                            this
                        )
                    }
                statName = "财富等级"
            }
            R.id.wastor_level_layout,
            R.id.wastor_fragment_me_noble -> {
                // This branch builds its intent and starts it from the fragment's context rather
                // than its activity.
                Intent(context, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.nobleUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            context, this
                        )
                    }
                statName = "贵族"
            }
            R.id.wastor_fragment_me_proxy -> {
                statName = ""
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.coinsMerchantUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity, this
                        )
                    }
            }
            R.id.wastor_fragment_me_bd -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.bdCenterUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity, this
                        )
                    }
                statName = "BD中心"
            }
            R.id.wastor_fragment_super_agent -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.superAgentUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity, this
                        )
                    }
                statName = "超级代理"
            }
            R.id.wastor_fragment_me_union -> {
                statName = ""
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.unionUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity, this
                        )
                    }
            }
            R.id.wastor_fragment_me_task_ll -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.taskUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(
                            activity,
                            this
                        )
                    }
                statName = "任务"
            }
            R.id.wastor_fragment_me_store -> {
                val intent = Intent(activity, WastorStoreNavActivity::class.java)
                startActivity(intent)
                statName = "商店"
            }
            R.id.wastor_fragment_me_family -> {
                // With a family, its home page opens and a family-homepage event is sent. Without
                // one (familyId 0), the monthly ranking page opens with 0 in its URL and a ranking
                // event is tracked. Either way "家族" is then recorded.
                if (familyId > 0) {
                    WastorFamilyMainActivity.launch(activity, familyId)
                    JsonParams.JsonParamsBuilder("app_family_homepage")
                        .put("homepage_entrance", "我的")
                        .build().send()
                } else {
                    Intent(
                        v.context, WastorWebViewActivity::class.java
                    ).putExtra(
                        "base_webview_url",
                        StringUtils.format(WastorConstants.familyMonthlyListUrl, 0)
                    ).also {
                        ActivityNavigator.startActivitySafely(
                            v.context, it
                        )
                    }
                    EventTracker.track(
                        "app_family_monthlyRank",
                        "rank_entrance", "我的"
                    )
                }
                statName = "家族"
            }
            R.id.wastor_fragment_me_checkin -> {
                // Opens the check-in popup. statName stays empty, so this tap is not tracked.
                PopupFragment.show(true, this, null)
                statName = ""
            }
            R.id.wastor_fragment_invite_new_users -> {
                WastorInviteNewUserActivitiesManager.openPage()
                statName = "拉新活动"
            }
            R.id.wastor_approval_tasks_wallet -> {
                ActivityNavigator.openWallet(activity)
                statName = "钱包"
            }
            R.id.wastor_fragment_me_fans_ll -> {
                // The followers screen is opened with query type 2 from this row and type 1 from
                // the focus row below.
                Intent(activity, WastorAllFollowersActivity::class.java).apply {
                    putExtra("extra_query_type", 2)
                }.run {
                    ActivityNavigator.startActivitySafely(activity, this)
                }
                statName = "粉丝"
            }
            R.id.wastor_fragment_me_focus_ll -> {
                Intent(activity, WastorAllFollowersActivity::class.java).apply {
                    putExtra("extra_query_type", 1)
                }.run {
                    ActivityNavigator.startActivitySafely(activity, this)
                }
                statName = "关注"
            }
            R.id.wastor_fragment_me_honor_ll -> {
                WastorMedalActivity.start(
                    activity, WastorApplication.getInstance().getUid()
                )
                statName = "勋章"
            }
            R.id.wastor_fragment_anchor_data -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.anchorDataUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(activity, this)
                    }
                statName = "主播中心"
            }
            R.id.wastor_fragment_me_reward_record -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.giftRecordsUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(activity, this)
                    }
                statName = "奖励记录"
            }
            R.id.wastor_fragment_me_tool -> {
                Intent(activity, WastorWebViewActivity::class.java)
                    .putExtra("base_webview_url", WastorConstants.myPropsUrl)
                    .run {
                        ActivityNavigator.startActivitySafely(activity, this)
                    }
                statName = "道具"
            }
            R.id.wastor_fragment_me_cp -> {
                // The couple event is tracked before the activity check. If the activity is null,
                // the method returns after this event without recording statName.
                EventTracker.track("app_couple_homepage", "homepage_entrance", "我的")
                WastorCPMainActivity.start(
                    activity ?: return,
                    WastorApplication.getInstance().getUid()
                )
                statName = "CP"
            }
            R.id.wastor_fragment_me_feedback_ll -> {
                val i = Intent(activity, WastorAppFeedbackActivity::class.java)
                startActivity(i)
                statName = "反馈建议"
            }
            R.id.wastor_fragment_me_setting_ll -> {
                // The flag is cleared before the settings screen starts.
                UserSettingsStore.biz().setFirstCallOpt(false)
                Intent(activity, WastorSettingActivity::class.java).run {
                    ActivityNavigator.startActivitySafely(activity, this)
                }
                statName = "设置"
            }
            R.id.wastor_fragment_me_info -> {
                // statName is set before the launch, so the tap is tracked even when
                // launchUserInfo throws and the exception is swallowed. A missing user is launched
                // with uid 0.
                statName = "个人资料"
                try {
                    WastorUserInfoDetailsActivity.launchUserInfo(
                        activity, (userInfo?.getUidAsInt() ?: 0)
                    )
                } catch (ignore: Exception) {
                }
            }
        }
        // Empty labels, from branches that track elsewhere or not at all, are skipped here.
        if (!TextUtils.isEmpty(statName)) {
            EventTracker.track("app_mine_click", "mine_entrance", statName)
        }
    }

}
