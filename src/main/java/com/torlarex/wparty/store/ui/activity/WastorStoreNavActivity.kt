/*
 * Runs the store: a side nav list and a ViewPager2 of product pages, both sized and typed by the
 * same guide list, plus a bottom bar that buys or gives the selected item. The activity reads
 * selectedItem, events and beanFlow from the activity-scoped StoreNavViewModel. It mirrors the
 * selection in the bar and turns buy, give and dialog confirmations into view model calls. Store
 * events come back as toasts, a ring courting offer and balance refreshes. setupPages must run
 * before the pager adapter is set and the start index is checked, because both read the guide
 * list. The companion functions carry out nav clicks, dialog choices and balance answers.
 */
package com.torlarex.wparty.store.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wparty.store.ui.fragment.WastorProductPreviewDialogFragment
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.launch
import unnamed.BaseRecyclerAdapter
import unnamed.CallbackDispatcher
import unnamed.CallbackDispatcher2
import unnamed.CallbackRouter
import unnamed.ConfirmDialog
import unnamed.DialogButtonListener
import unnamed.DialogHandle
import unnamed.GiveGoodsDialogFragment
import unnamed.GoldManager
import unnamed.GoodNumStoreFragment
import unnamed.ProductListResponse
import unnamed.ResourceUtils
import unnamed.ShoppingCart
import unnamed.StoreGuide
import unnamed.StoreGuideAdapter
import unnamed.StoreNavCallback
import unnamed.StoreNavViewModel
import unnamed.StoreNavViewModel.StoreNavEvent
import unnamed.StoreProductFragment
import unnamed.StoresNavBinding
import unnamed.AppToast

/**
 * Store screen. As on the backpack screen, one StoreGuideAdapter drives both the nav list and the
 * page count; each page is a StoreProductFragment of that guide's type, and all pages share this
 * activity's StoreNavViewModel, whose selection the bottom bar shows and buys or gives.
 */
class WastorStoreNavActivity : WastorBasisActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; later reads get the
     * same binding.
     */
    private val bindingDelegate = lazy { StoresNavBinding.inflate(layoutInflater) }

    private val binding: StoresNavBinding
        get() = bindingDelegate.value

    /**
     * One instance, built on first use, serves the nav list, the pager's page count and type
     * lookup, and PageChangeCallback.
     */
    private val pagerAdapterDelegate = lazy { StoreGuideAdapter() }

    val pagerAdapter: StoreGuideAdapter
        get() = pagerAdapterDelegate.value

    /**
     * Scoped to this activity, so it survives configuration changes, and fragments asking for the
     * activity's model get this same instance.
     */
    val viewModel: StoreNavViewModel by viewModels()

    /** Registered with GoldManager in onCreate and removed in onDestroy. */
    private val goldListener = CallbackRouter(this, 0)

    override fun isBackToHomeEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRootLayout())

        // Must come before the pager adapter and the start index check, which would otherwise see
        // an empty guide list and zero pages.
        setupPages()

        binding.title.setText(ResourceUtils.getString(R.string.wastor_store))
        binding.packText.setText(ResourceUtils.getString(R.string.wastor_kroom_backpack))
        binding.buyText.setText(ResourceUtils.getString(R.string.wastor_buy))
        binding.giveText.setText(ResourceUtils.getString(R.string.wastor_give))
        binding.otherText.visibility = View.GONE
        binding.ivFirstPay.visibility = View.GONE

        binding.backButton.setOnClickListener { onBackClicked() }
        binding.packText.setOnClickListener {
            startActivity(Intent(this, WastorSelfStoresPacksActivity::class.java))
        }
        binding.buyText.setOnClickListener { buySelected() }
        binding.giveText.setOnClickListener { giveSelected() }

        pagerAdapter.setOnItemClickListener(CallbackDispatcher(binding, this, 4))
        binding.rvNav.setLayoutManager(WastorWrapLinearLayoutManager(binding.rvNav.getContext(), 1, false))
        binding.rvNav.setAdapter(pagerAdapter)

        // One page on each side of the current one is kept alive.
        binding.contentPager.offscreenPageLimit = 1
        binding.contentPager.setAdapter(object : FragmentStateAdapter(this) {
            override fun createFragment(i: Int): Fragment {
                // A position with no item falls back to type 0; the good-number page is the pretty uid shop.
                val type = pagerAdapter.getItemOrNull(i)?.type ?: 0
                return if (type == GOOD_NUM_TYPE) GoodNumStoreFragment() else StoreProductFragment.newInstance(type)
            }

            // Read from the guide adapter on each call, so the page count always equals the nav
            // list length.
            override fun getItemCount(): Int = pagerAdapter.getItemCount()
        })
        // Swiping is turned off below, so pages change only through setCurrentItem, and this
        // callback keeps the nav list in step for each change.
        binding.contentPager.registerOnPageChangeCallback(PageChangeCallback(binding, this))
        binding.contentPager.setUserInputEnabled(false)

        // The deep link passes a list position, -1 when its page parameter is missing.
        val startIndex = getIntent().getIntExtra(PARAM_INDEX, 0)
        // An out-of-range index keeps the first page: with eight guides, 0 to 7 are accepted,
        // while 8 or the deep link's -1 are ignored.
        if (startIndex in 0 until pagerAdapter.getItemCount()) {
            binding.rvNav.scrollToPosition(startIndex)
            binding.contentPager.setCurrentItem(startIndex, false)
        }

        // Clears the price and hides buy and give until the view model reports a selection.
        showSelection(null)
        // The collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch { viewModel.selectedItem.collect { showSelection(it) } }
            launch { viewModel.events.collect { onStoreEvent(it) } }
            // A product page posts the bean whose preview was tapped; its type is the preview mode.
            launch {
                viewModel.beanFlow.collect { bean ->
                    if (bean != null) {
                        // The bean is consumed by posting null back before the dialog opens, and
                        // the null check above skips that value.
                        viewModel.postBean(null)
                        val preview = WastorProductPreviewDialogFragment()
                        preview.setProductInfo(bean.getName(), bean.getIntro(), bean.getResourceUrl(), bean.getType())
                        preview.show(supportFragmentManager, "")
                    }
                }
            }
        }

        // The listener is registered before the request so that it can receive the answer to this
        // first request.
        GoldManager.getInstance().addListener(goldListener)
        GoldManager.getInstance().requestGold(goldListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        GoldManager.getInstance().removeListener(goldListener)
    }

    private fun setupPages() {
        // The list position is what PARAM_INDEX and the nav selection use: vehicle is position 0
        // and the good number page is position 7.
        val list = ArrayList<StoreGuide>()
        // Insertion order is display order; the first argument is the product type of the page.
        list.add(StoreGuide(1, ResourceUtils.getString(R.string.wastor_pager_vehicle), R.drawable.wastor_page_vehicle_unselected, R.drawable.wastor_page_vehicle))
        list.add(StoreGuide(0, ResourceUtils.getString(R.string.wastor_pager_avatar), R.drawable.wastor_page_avatar_frame_unselected, R.drawable.wastor_page_avatar_frame))
        list.add(StoreGuide(4, ResourceUtils.getString(R.string.wastor_act_title), R.drawable.wastor_page_act_title_unselected, R.drawable.wastor_page_act_title))
        list.add(StoreGuide(RING_TYPE, ResourceUtils.getString(R.string.wastor_ring), R.drawable.wastor_page_ring_unselected, R.drawable.wastor_page_ring))
        list.add(StoreGuide(8, ResourceUtils.getString(R.string.wastor_info_card), R.drawable.wastor_page_info_card_unselected, R.drawable.wastor_page_info_card))
        list.add(StoreGuide(5, ResourceUtils.getString(R.string.wastor_pager_show), R.drawable.wastor_page_show_unselected, R.drawable.wastor_page_show))
        list.add(StoreGuide(6, ResourceUtils.getString(R.string.wastor_bubble_box), R.drawable.wastor_page_bubble_box_unselected, R.drawable.wastor_page_bubble_box))
        list.add(StoreGuide(GOOD_NUM_TYPE, ResourceUtils.getString(R.string.wastor_good_number), R.drawable.wastor_page_good_num_unselected, R.drawable.wastor_page_good_num))
        pagerAdapter.setItems(list)
    }

    /** The bottom bar follows the shared selection: a product's price, or a pretty uid's. */
    private fun showSelection(item: Any?) {
        // Any selection that is neither type, null included, clears the price and hides both
        // buttons.
        when (item) {
            is ShoppingCart.CartProduct -> {
                val discount = item.getDiscountPrice()
                // A null or empty discount price shows the regular price instead.
                binding.commodityDiscountPrice.setText(if (discount.isNullOrEmpty()) item.getPrice() else discount)
                binding.buyText.visibility = View.VISIBLE
                binding.giveText.visibility = View.VISIBLE
            }
            is ProductListResponse.Product -> {
                binding.commodityDiscountPrice.setText(item.getPrice())
                binding.buyText.visibility = View.VISIBLE
                // A pretty uid is bought for oneself only.
                binding.giveText.visibility = View.GONE
            }
            else -> {
                binding.commodityDiscountPrice.setText("")
                binding.buyText.visibility = View.GONE
                binding.giveText.visibility = View.GONE
            }
        }
    }

    private fun buySelected() {
        // Reads the view model's current selection rather than what the bar last drew: a cart
        // product asks for confirmation, a pretty uid is bought at once, and anything else does
        // nothing.
        when (val item = viewModel.selectedItem.value) {
            is ShoppingCart.CartProduct -> {
                val dialog = ConfirmDialog(this)
                dialog.setMessage(getString(R.string.wastor_are_you_sure_to_purchase_the_combo, item.getName()))
                dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), object : DialogButtonListener {
                    override fun onClick(dialog: DialogHandle, which: Int) = dialog.dismiss()
                })
                dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), StoreNavCallback(this, item, 0))
                dialog.show()
            }
            is ProductListResponse.Product -> forwardPreviewBuy(this, item, item)
        }
    }

    private fun giveSelected() {
        // Only a cart product can be given, which matches give being hidden for every other
        // selection.
        val item = viewModel.selectedItem.value as? ShoppingCart.CartProduct ?: return
        showGiveDialog(item)
    }

    /** The user picked in the dialog reaches forwardBuyCallback through CallbackDispatcher2. */
    private fun showGiveDialog(item: ShoppingCart.CartProduct) {
        GiveGoodsDialogFragment().show(supportFragmentManager, CallbackDispatcher2(item.getCostType(), this, 0, item), item.getFrontUrl())
    }

    private fun onStoreEvent(event: StoreNavEvent<Any>?) {
        // Each success asks GoldManager for a fresh balance. Each failure only shows the error's
        // message, or an empty string when there is none.
        when (event) {
            is StoreNavEvent.BuySuccess -> {
                AppToast.show(this, R.string.wastor_buy_in_success)
                GoldManager.getInstance().requestGold(goldListener)
                // A bought ring may go straight on to courting.
                if (event.data.getType() == RING_TYPE) {
                    val dialog = ConfirmDialog(this)
                    dialog.setMessage(ResourceUtils.getString(R.string.wastor_store_buy_ring_success_and_courting))
                    dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), object : DialogButtonListener {
                        override fun onClick(dialog: DialogHandle, which: Int) = dialog.dismiss()
                    })
                    dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), StoreNavCallback(this, event.data, 1))
                    dialog.show()
                }
            }
            is StoreNavEvent.UidSuccess -> {
                AppToast.show(this, R.string.wastor_buy_in_success)
                GoldManager.getInstance().requestGold(goldListener)
            }
            is StoreNavEvent.SendRingSuccess, is StoreNavEvent.GiveAwaySuccess, is StoreNavEvent.UsedSuccess ->
                GoldManager.getInstance().requestGold(goldListener)
            is StoreNavEvent.BuyFail -> AppToast.show(this, event.error.msg ?: "")
            is StoreNavEvent.UidFail -> AppToast.show(this, event.error.msg ?: "")
            is StoreNavEvent.UsedFail -> AppToast.show(this, event.error.msg ?: "")
            is StoreNavEvent.SendRingFail -> AppToast.show(this, event.error.msg ?: "")
            is StoreNavEvent.GiveAwayFail -> AppToast.show(this, event.error.msg ?: "")
            null -> {}
        }
    }

    class PageChangeCallback(
        private val binding: StoresNavBinding,
        private val activity: WastorStoreNavActivity
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * Keeps the nav list scrolled to and highlighting the page shown, whichever setCurrentItem
         * call changed it.
         */
        override fun onPageSelected(i: Int) {
            binding.rvNav.scrollToPosition(i)
            activity.pagerAdapter.changeSelectedPosition(i)
        }
    }

    companion object {
        /** List position of the page to open (deep link headwearShop's page parameter). */
        const val PARAM_INDEX = "param_index"

        /** Product type of the ring page; a bought ring is offered for courting. */
        const val RING_TYPE = 2

        /** Type of the good-number (pretty uid) page, a GoodNumStoreFragment. */
        const val GOOD_NUM_TYPE = 3

        /** A nav item click: the page and the highlighted tab change together. */
        @JvmStatic
        fun forwardTabSelected(binding: StoresNavBinding, activity: WastorStoreNavActivity, adapter: BaseRecyclerAdapter<*, *>?, view: View?, position: Int) {
            // Moves the page without animation, as onCreate does for the start page.
            // PageChangeCallback then sets the same highlight again.
            binding.contentPager.setCurrentItem(position, false)
            activity.pagerAdapter.changeSelectedPosition(position)
        }

        /** Buying the chosen pretty uid. */
        @JvmStatic
        fun forwardPreviewBuy(activity: WastorStoreNavActivity, selected: ProductListResponse.Product?, product: ProductListResponse.Product) {
            activity.viewModel.buyPrettyUid(product)
        }

        /** The give dialog's picked user: a ring is sent to that user, any other product given away. */
        @JvmStatic
        fun forwardBuyCallback(activity: WastorStoreNavActivity, product: ShoppingCart.CartProduct, payType: Int, toUid: Int) {
            // A ring goes to sendRing with only the target user; other products go to
            // giveAwayProduct, which also takes the pay type.
            if (product.getType() == RING_TYPE) {
                activity.viewModel.sendRing(product, toUid)
            } else {
                activity.viewModel.giveAwayProduct(product, payType, toUid)
            }
        }

        /** The buy confirmation's positive button. */
        @JvmStatic
        fun forwardProductConfirm(activity: WastorStoreNavActivity, product: ShoppingCart.CartProduct, handle: DialogHandle, which: Int) {
            // The dialog is dismissed first, then the purchase is started in the view model.
            handle.dismiss()
            activity.viewModel.buyProduct(product, 1)
        }

        /** Courting with a bought ring: pick the user to send it to. */
        @JvmStatic
        fun forwardCourtingSelect(activity: WastorStoreNavActivity, product: ShoppingCart.CartProduct, handle: DialogHandle, which: Int) {
            // Opens the same give dialog as the give button, so the picked user goes through
            // forwardBuyCallback, where the ring type leads to sendRing.
            handle.dismiss()
            activity.showGiveDialog(product)
        }

        /** A balance answer; state non-zero means the first-pay offer is open. */
        @JvmStatic
        fun forwardFirstPayUpdate(activity: WastorStoreNavActivity, code: Int, gold: Long, coins: Long, state: Int, message: String?) {
            // A failed answer leaves the first-pay badge as it was; onCreate hides it until a
            // successful answer says otherwise.
            if (code != 0) {
                return
            }
            activity.binding.ivFirstPay.visibility = if (state != 0) View.VISIBLE else View.GONE
        }
    }
}
