/*
 * Shows one user's moment posts in a list built on MomentBaseFragment, with a UserDynamicViewModel
 * whose uid comes from the "uid" argument that newInstance stores. Each time the page becomes
 * visible, it clears the adapter, has the view model refresh, and sends a profile-click event.
 * Between onResume and onPause it listens on EventBus for code -640 and scrolls the list to the
 * top. The view model's items LiveData carries a boolean that adds or removes a header tip opening
 * WastorDynamicApprovalActivity.
 */
package com.torlarex.wpty.page.activity.user

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicApprovalActivity
import com.torlarex.wpty.WastorApplication
import unnamed.BaseRecyclerAdapter
import unnamed.DensityUtils
import unnamed.DynamicItemAdapter
import unnamed.EventBus
import unnamed.ItemViewHolder
import unnamed.JsonParams.JsonParamsBuilder
import unnamed.MomentBaseFragment
import unnamed.ResourceUtils
import unnamed.UserDynamicViewModel
import unnamed.MomentPost
import unnamed.ViewModelFactoryUtils
import unnamed.ViewStyler

class UserDynamicFragment : MomentBaseFragment<UserDynamicViewModel>(), EventBus.EventListener {
    companion object {
        /**
         * createViewModel reads this argument back with a default of 0 and turns it into a String.
         */
        fun newInstance(uid: Int): UserDynamicFragment {
            val bundle = Bundle()
            bundle.putInt("uid", uid)
            val fragment = UserDynamicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Empties the list before the reload, so each visible change starts from an empty
            // adapter.
            adapter.clearData()
            (viewModel!! as UserDynamicViewModel).refresh()
            JsonParamsBuilder("app_profile_click")
                .put("profile_event", "动态")
                .build().send()
        }
    }

    override fun onEvent(event: EventBus.Event) {
        // Events that arrive while the fragment is not active are dropped.
        if (!isActive) {
            return
        }

        // -640 is the event code this fragment registers for in onResume
        when (event.code) {
            -640 -> scrollToTop()
        }
    }

    private fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    override fun createAdapter(): BaseRecyclerAdapter<MomentPost, ItemViewHolder> {
        // The unchecked cast only changes the static type, because generic arguments are erased at
        // runtime and not checked here.
        @Suppress("UNCHECKED_CAST")
        return DynamicItemAdapter(
            requireActivity()
        ) as BaseRecyclerAdapter<MomentPost, ItemViewHolder>
    }

    override fun onPause() {
        super.onPause()
        EventBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means scroll-to-top events are handled
        // only while the fragment is resumed.
        EventBus.getInstance().register(this, -640)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView?.setMessage(getString(R.string.wastor_no_data_dynamic))
        (viewModel as UserDynamicViewModel?)?.items?.observe(viewLifecycleOwner, {
            // add and remove trend review tip
            if (!isActive) {
                return@observe
            }

            // True asks for the tip and false removes it.
            if (it) {
                // Repeated true emissions add no second tip. This checks for any header, not only
                // this tip.
                if (adapter.headerCount <= 0) {
                    val applyTip = TextView(view.context)
                    applyTip.text = ResourceUtils.getString(R.string.wastor_part_of_the_dynamic_review_check)
                    applyTip.setTextColor(ResourceUtils.getColor(WastorApplication.appContext(), R.color.wastor_color_48baff))
                    applyTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.67f)
                    applyTip.setPaddingRelative(DensityUtils.paddingStart, 0, DensityUtils.paddingEnd, 0)
                    applyTip.gravity = Gravity.CENTER_VERTICAL
                    // lp is attached before its margins are set. The view holds the same object,
                    // so the margins still apply when the header is added.
                    val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.tipHeight)
                    applyTip.layoutParams = lp
                    lp.marginStart = DensityUtils.marginHorizontal
                    lp.marginEnd = DensityUtils.marginHorizontal
                    lp.topMargin = DensityUtils.marginTop
                    applyTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_icon_go_to_blue, 0)
                    // Fills the tip's background with a translucent blue and rounds its corners by
                    // DensityUtils.cornerRadius.
                    ViewStyler.of(applyTip).setSolid(
                        ResourceUtils.getColor(WastorApplication.appContext(), R.color.wastor_color_489eff_20),
                        DensityUtils.cornerRadius
                    )
                    applyTip.setOnClickListener { v ->
                        WastorDynamicApprovalActivity.start(v.context)
                    }
                    adapter.addHeaderView(applyTip)
                }
            } else {
                // This clears every header the adapter holds, not just the tip.
                adapter.removeAllHeaderView()
            }
        })

        recyclerView?.setBackgroundResource(R.drawable.wastor_shape_bg_opening)
        // Replaces the list's layout params with full-size FrameLayout params and a 16dp top
        // margin.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.topMargin = DensityUtils.dp(16f)
        recyclerView?.layoutParams = lp
    }

    override fun shareMoment(item: MomentPost) {
        super.shareMoment(item)
    }

    override fun createViewModel(): UserDynamicViewModel {
        val model = ViewModelFactoryUtils.getViewModel(this, UserDynamicViewModel::class.java)
        try {
            // requireArguments throws when no arguments exist. The exception is printed and uid
            // keeps whatever value the view model already had.
            model.uid = requireArguments().getInt("uid", 0).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }
}
