/*
 * Drives the cp home screen: a collapsing header with the owner and cp avatars, day count, level
 * and a ring pager, above a content container. onViewCreated styles the fixed views, wires clicks,
 * registers RingViewModel observers and then calls loadRingList, and each LiveData emission is
 * pushed into the views by the matching observer. The fragment manager's back stack acts as the
 * mode switch. updateControlsForBackStack shows the header controls when the stack is empty and
 * hides them when it holds any entry. isSelfCp is set in bindCpInfo when either member is the
 * current user, and through SelfCpProperty it turns on the owner-only controls and the store load.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.miller.parties.R
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity

class CpHomeFragment : BaseFragment<RingViewModel>() {

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle; nothing in this class reads from
         * it.
         */
        fun newInstance(): CpHomeFragment {
            val args = Bundle()
            val fragment = CpHomeFragment()
            fragment.arguments = args
            return fragment
        }

        /** The anniversary rule page, as the rule views of this screen open it. */
        @JvmStatic
        fun onRuleClick(view: View) = OpenRuleClickListener.onClick(view)

        /**
         * These static entry points forward to private members, which the companion object can
         * call because it can see the enclosing class's private members.
         */
        @JvmStatic
        fun onDailyTaskClick(fragment: CpHomeFragment, view: View) = fragment.openDailyTask()

        @JvmStatic
        fun onCoverSaveClick(fragment: CpHomeFragment, view: View) = fragment.handleCoverSave()

        @JvmStatic
        fun onBackStackChanged(fragment: CpHomeFragment, manager: FragmentManager) = fragment.updateControlsForBackStack(manager)
    }

    /**
     * Inflated lazily with no parent and returned as the root by onCreateView. It is internal so
     * RingLayoutListener and SelfCpProperty can reach the views.
     */
    internal val binding by lazy { CpHomeBinding.inflate(layoutInflater, null, false) }

    private val ringAdapter = RingAdapter()

    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated added.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Starts false. Each assignment of true makes SelfCpProperty show the owner-only controls,
     * attach the rule and level links, and call loadStore.
     */
    private var isSelfCp by SelfCpProperty(false, this)

    fun initViewModel(): BaseViewModel = createViewModel()

    override fun createViewModel(): RingViewModel = ViewModelFactoryUtils.getViewModel(this, RingViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // -1 before the first offset, 0 when the header is near fully expanded, and 1
            // otherwise. setToolbarTransparent runs only when this state flips, not on every
            // scroll frame.
            private var lastState = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (!isActive) return
                when {
                    // The threshold is 10% of totalScrollRange. With a range of 500 px, offsets
                    // from 0 to -49 keep the toolbar transparent, and -50 or beyond makes it
                    // opaque.
                    Math.abs(verticalOffset) < binding.appBarLayout.totalScrollRange * .1f -> {
                        // The call is made only when the host activity is a WastorCPMainActivity;
                        // in any other host only lastState changes.
                        if (lastState != 0 && activity is WastorCPMainActivity) {
                            (activity as WastorCPMainActivity).setToolbarTransparent(true)
                        }
                        lastState = 0
                    }
                    Math.abs(verticalOffset) >= binding.appBarLayout.totalScrollRange * .1f -> {
                        if (lastState != 1 && activity is WastorCPMainActivity) {
                            (activity as WastorCPMainActivity).setToolbarTransparent(false)
                        }
                        lastState = 1
                    }
                    else -> lastState = -1
                }
            }
        })
        // The default animated background, replaced when cpHouseBg or nameState supplies another
        // source.
        binding.svgaBackground.setScaleType(ImageView.ScaleType.CENTER_CROP)
        binding.svgaBackground.playWithInfo("wastor_svga/wastor_cp/wastor_cp_bg.svga", null)
        ImageLoader.getInstance().load(R.drawable.wastor_cp_bg_bottom, binding.bottomBgImage)
        // A four-stop top-to-bottom gradient for the bottom area, with the first two stops in the
        // same colour.
        ViewStyler.of(binding.wastorBottomBg).buildDrawable(
            intArrayOf(
            Color.parseColor("#FDF6F6"),
            Color.parseColor("#FDF6F6"),
            Color.parseColor("#FFD2E7"),
            Color.parseColor("#FFCDEB")
            ), GradientDrawable.Orientation.TOP_BOTTOM, 0, 0f, 0, 0
        )
        // The birthday icon opens the anniversary rule page. It is made visible only by the
        // storeListState observer and by updateControlsForBackStack.
        binding.wastorIvBirthday.setOnClickListener(OpenRuleClickListener)
        ImageLoader.getInstance().load(R.drawable.wastor_cp_bg_intimacy, binding.intimacyBg)
        binding.intimacyLabel.setText(ResourceUtils.getString(R.string.wastor_cp_intimacy))
        binding.daysLabel.setText(ResourceUtils.getString(R.string.wastor_cp_days_text))
        ImageLoader.getInstance().load(R.drawable.wastor_cp_icon_intimacy, binding.daysIcon)
        binding.intimacyValueLabel.setText(ResourceUtils.getString(R.string.wastor_intimacy_value))
        ImageLoader.getInstance().load(R.drawable.wastor_cp_icon_intimacy, binding.levelIcon)
        // Both badges, wastorTvCpTime and wastorTvCpLevel, get the same three resource colours top
        // to bottom, with dp(30) as the float argument.
        ViewStyler.of(binding.wastorTvCpTime).buildDrawable(
            intArrayOf(
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_l),
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_m),
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_r)
            ), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.dp(30).toFloat(), 0, 0
        )
        ViewStyler.of(binding.wastorTvCpLevel).buildDrawable(
            intArrayOf(
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_l),
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_m),
            ResourceUtils.getColor(requireContext(), R.color.wastor_g1_r)
            ), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.dp(30).toFloat(), 0, 0
        )
        ImageLoader.getInstance().load(R.drawable.wastor_cp_bg_ring, binding.ringPanelBg)
        ImageLoader.getInstance().load(R.drawable.wastor_cp_bg_ring_shadow, binding.ringShadow)
        binding.ringCabinetTitle.setText(ResourceUtils.getString(R.string.wastor_ring_collection_cabinet))
        binding.wastorTvRingAction.setText(ResourceUtils.getString(R.string.wastor_up_to_date))
        // Keeps one neighbour on each side alive, so the shrunken side pages stay drawn next to
        // the current ring.
        binding.ringPager.offscreenPageLimit = 1
        // Pages shrink toward their bottom center as they move away from the middle
        binding.ringPager.setPageTransformer { page, position ->
            page.pivotX = page.width / 2.0f
            page.pivotY = page.height.toFloat()
            // Scale falls linearly with distance from the centre: position 0 gives 1.0, ±0.5 gives
            // 0.9 and ±1 gives 0.8, shrinking toward the bottom-centre pivot.
            val scale = 1 - Math.abs(position) * 0.2f
            page.scaleX = scale
            page.scaleY = scale
        }
        binding.ringPager.adapter = ringAdapter
        binding.wastorIvTask.setOnClickListener { openDailyTask() }
        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
            .takeIf {
                // The callback is set only when the coordinator behaviour is an
                // AppBarLayout.Behavior; otherwise the layout params are left untouched.
                it.behavior is AppBarLayout.Behavior
            }?.apply {
                (behavior as AppBarLayout.Behavior).setDragCallback(AlwaysDraggableCallback())
            }
        // Registered only when a fragment manager exists. The listener reruns
        // updateControlsForBackStack on each push or pop.
        fragmentManager?.let { manager ->
            backStackListener = FragmentManager.OnBackStackChangedListener { updateControlsForBackStack(manager) }
                .also { manager.addOnBackStackChangedListener(it) }
        }
        // GiftFragment replaces the container's contents without a back stack entry, so it is the
        // base page and the stack count stays 0 while it shows.
        val giftFragment = GiftFragment.newInstance()
        fragmentManager?.beginTransaction()?.replace(R.id.wastor_flContent, giftFragment)?.commit()
        ImageLoader.getInstance().load(R.drawable.wastor_cp_home_edit, binding.wastorIvEdit)
        ImageLoader.getInstance().load(R.drawable.wastor_cp_home_save, binding.wastorIvSaveBg)
        // The edit and shop handlers get this GiftFragment instance so they can hide it under the
        // page they add.
        binding.wastorIvEdit.setOnClickListener { openChangeCoverPage(giftFragment) }
        binding.wastorTvRingAction.setOnClickListener { openShopPage(giftFragment) }
        binding.wastorIvSaveBg.setOnClickListener { handleCoverSave() }
        (viewModel as RingViewModel).infoState.observe(viewLifecycleOwner) { bindCpInfo(it) }
        (viewModel as RingViewModel).detailState.observe(viewLifecycleOwner) {
            // Each detailState emission opens GiftUpgradeDialog, which needs the host activity to
            // be an AppCompatActivity for the cast.
            GiftUpgradeDialog.show(activity as AppCompatActivity, it)
        }
        (viewModel as RingViewModel).ringListState.observe(viewLifecycleOwner) {
            // Every list emission adds a fresh RingLayoutListener. Each one removes itself after
            // the first layout in which ringPager has a parent, then selects currentIndex once the
            // new items are laid out.
            ringAdapter.setItems(it)
            binding.ringPager.addOnLayoutChangeListener(RingLayoutListener(this))
        }
        (viewModel as RingViewModel).selectedRingState.observe(viewLifecycleOwner) {
            // A null selection leaves the ring image and flash as they were. An effect equal to 1
            // shows the flash.
            it?.apply {
                binding.wastorSvgaRingFlash.setVisibleIf(effect == 1)
                ImageLoader.getInstance().load(imageUrl, binding.ringImage)
            }
        }
        (viewModel as RingViewModel).nameState.observe(viewLifecycleOwner) {
            // A null name falls back to the bundled background asset; any other value is loaded as
            // the source.
            it?.apply { binding.svgaBackground.loadSource(this) } ?: binding.svgaBackground.playWithInfo("wastor_svga/wastor_cp/wastor_cp_bg.svga", null)
        }
        (viewModel as RingViewModel).storeListState.observe(viewLifecycleOwner) {
            // Only a store result with days above zero can show the birthday icon.
            if (it != null && it.days > 0) {
                isAdded.takeUnless {
                    // Elvis binds before the comparison, so this reads (count or 0) > 0. The block
                    // below runs only when the back stack is empty, that is, on the base page.
                    fragmentManager?.backStackEntryCount ?: 0 > 0
                }?.apply {
                    binding.wastorIvBirthday.setVisible()
                    // The birthday dialog is shown only when markCpBirthdayShown returns false for
                    // this day count.
                    UserSettingsStore.getInstance().markCpBirthdayShown(it.days).takeIf { hasShown ->
                        !hasShown
                    }?.apply {
                        BirthdayFragment.newInstance(it.days).show(childFragmentManager, "")
                    }
                }
            }
        }
        (viewModel as RingViewModel).loadRingList()
    }

    override fun onDestroyView() {
        // Removed before the view goes away, because the listener reaches binding through
        // updateControlsForBackStack. Nulling the field keeps a later call from removing it twice.
        backStackListener?.let { fragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /**
     * Pushes one infoState value into the header. A null value leaves every view unchanged.
     */
    fun bindCpInfo(coupleInfo: CoupleInfo?) {
        if (coupleInfo == null) return
        // cpBtime is multiplied by 1000 before formatting, so 1,600,000,000 is passed on as
        // 1,600,000,000,000.
        binding.wastorTvCpTime.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_start_time), TimeFormatUtil.formatSlashYmd(coupleInfo.cpBtime.times(1000)))
        binding.cpDaysText.text = coupleInfo.cpDays.toString()
        binding.wastorTvCpLevel.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_cp_intimacy_value_lv), coupleInfo.sweetValue)
        // An empty cpHouseBg keeps the current background instead of clearing it.
        if (!StringFormatter.isEmpty(coupleInfo.cpHouseBg)) {
            binding.svgaBackground.loadSource(coupleInfo.cpHouseBg)
        }
        coupleInfo.cpLvInfo?.apply { binding.levelText.text = StringFormatter.format(ResourceUtils.getString(R.string.wastor_lv_num), level) }
        coupleInfo.ownerInfo?.apply {
            ImageLoader.getInstance().load(this.avatar, binding.ownerAvatar)
            // Both members are checked the same way. If either userId equals the current user's
            // id, the task icon appears and isSelfCp is assigned true, which reruns SelfCpProperty
            // on every such emission.
            this.userId.takeIf {
                it == WastorApplication.getInstance().getUserId()
            }?.apply {
                binding.wastorIvTask.setVisible()
                isSelfCp = true
            }
            binding.ownerNick.text = this.nick
            // Each avatar opens the user detail page for its own member's userId.
            binding.ownerAvatar.setOnClickListener { WastorUserInfoDetailsActivity.launchUserInfo(activity, userId) }
        }
        coupleInfo.cpInfo?.apply {
            ImageLoader.getInstance().load(this.avatar, binding.cpAvatar)
            this.userId.takeIf {
                it == WastorApplication.getInstance().getUserId()
            }?.apply {
                binding.wastorIvTask.setVisible()
                isSelfCp = true
            }
            binding.cpNick.text = this.nick
            binding.cpAvatar.setOnClickListener { WastorUserInfoDetailsActivity.launchUserInfo(activity, userId) }
        }
        // Without ringInfo, both the flash and the ring frame are hidden. With it, the flash
        // follows effect == 1 and the ring image and frame are shown.
        if (coupleInfo.ringInfo == null) {
            binding.wastorSvgaRingFlash.setGone()
            binding.wastorIvRingBg.setGone()
        } else {
            binding.wastorSvgaRingFlash.setVisibleIf(coupleInfo.ringInfo?.effect == 1)
            binding.wastorIvRingBg.setVisible()
            ImageLoader.getInstance().load(coupleInfo.ringInfo?.imageUrl, binding.ringImage)
            binding.wastorIvRingBg.setImageResource(R.drawable.wastor_ring_bg)
        }
    }

    /**
     * Switches the header between base-page mode and sub-page mode from the stack count. It is
     * skipped while isActive is false.
     */
    private fun updateControlsForBackStack(manager: FragmentManager) {
        if (!isActive) return
        // An empty stack means GiftFragment is on top, so the more controls return and the save
        // button shown by openChangeCoverPage is hidden again.
        if (manager.backStackEntryCount == 0) {
            binding.wastorCtlMore.setVisible()
            binding.wastorIvSaveBg.setGone()
            // Owner-only controls return only when isSelfCp is true, and the birthday icon only if
            // the last store result still has days above zero.
            if (isSelfCp) {
                binding.wastorIvEdit.setVisible()
                binding.wastorIvTask.setVisible()
                val storeInfo = (viewModel as RingViewModel).storeListState.value
                if (storeInfo != null && storeInfo.days > 0) {
                    binding.wastorIvBirthday.setVisible()
                }
            }
        } else {
            // An entry means a page added by openChangeCoverPage or openShopPage is on top. This
            // branch leaves the save button as it is.
            binding.wastorCtlMore.setGone()
            binding.wastorIvEdit.setGone()
            binding.wastorIvTask.setGone()
            binding.wastorIvBirthday.setGone()
        }
        // The app bar is relaid out and refocused 200 ms later rather than at once.
        binding.appBarLayout.postDelayed({
            binding.appBarLayout.requestLayout()
            binding.appBarLayout.requestFocus()
        }, 200L)
    }

    /**
     * Adds ChangeCoverFragment over the hidden GiftFragment with a back stack entry named after
     * its class, then shows the save button. Popping the entry brings GiftFragment back, and the
     * back stack listener hides the button.
     */
    private fun openChangeCoverPage(giftFragment: GiftFragment) {
        EventTracker.Builder("app_couple_coverChange").build().report()
        fragmentManager?.beginTransaction()
            ?.add(R.id.wastor_flContent, ChangeCoverFragment.newInstance())
            ?.hide(giftFragment)
            ?.addToBackStack(ChangeCoverFragment::class.java.name)
            ?.commit()
        binding.wastorIvSaveBg.setVisible()
    }

    /**
     * Uses the same layering as openChangeCoverPage for RingShopFragment, but reports no event and
     * shows no save button.
     */
    private fun openShopPage(giftFragment: GiftFragment) {
        fragmentManager?.beginTransaction()
            ?.add(R.id.wastor_flContent, RingShopFragment.newInstance())
            ?.hide(giftFragment)
            ?.addToBackStack(RingShopFragment::class.java.name)
            ?.commit()
    }

    private fun openDailyTask() {
        // Opens the web view activity with the daily task URL, under the same extra key the rule
        // listeners use.
        Intent(activity, WastorWebViewActivity::class.java).apply {
            putExtra("base_webview_url", WastorConstants.cpDailyTaskUrl)
        }.also {
            activity?.startActivity(it)
        }
        EventTracker.Builder("app_couple_dailyTask").build().report()
    }

    /**
     * Reports the save event, then calls requestName on RingViewModel. It runs from the
     * wastorIvSaveBg click and from the static onCoverSaveClick.
     */
    private fun handleCoverSave() {
        EventTracker.Builder("app_couple_coverSave").build().report()
        (viewModel as RingViewModel).requestName()
    }
}
