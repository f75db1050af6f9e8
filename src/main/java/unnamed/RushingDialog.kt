/*
 * Shows a full-screen dialog with a horizontal list of rush prizes, a countdown, a gold
 * description and a recharge button. Once the view exists it styles the views, wires the adapter
 * and requests the prize list, and PrizeListCallback then fills tvTime, tvDesc and the adapter.
 * Selecting an item, by a tap or by the callback's preselection, rebinds that row, and the bound
 * listener sets the tip text and has TipArrowPositioner place the bubble over it. The companion
 * can open the dialog on the top activity from a background post.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorQLinearLayout
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

class RushingDialog : WastorBaseDialogFragment() {
    /**
     * These lookups are lazy and call requireView, so they may first be used only after
     * onCreateView has returned a view; each one caches the view it first finds.
     */
    internal val ctlLayout by lazy { requireView().findViewById<View>(R.id.wastor_ctlLayout) }
    private val ivBg by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivBg) }
    private val tvTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTitle) }
    internal val tvDesc by lazy { requireView().findViewById<TextView>(R.id.wastor_tvDesc) }
    internal val recyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_recyclerView) }
    internal val llTips: LinearLayout by lazy { requireView().findViewById<WastorQLinearLayout>(R.id.wastor_llTips) }
    internal val ivTriangle by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivTriangle) }
    private val tvTip by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTip) }
    private val tvAction by lazy { requireView().findViewById<TextView>(R.id.wastor_tvAction) }
    internal val tvTime by lazy { requireView().findViewById<Chronometer>(R.id.wastor_tvTime) }
    private val ivRechargeDialogClose by lazy { requireView().findViewById<View>(R.id.wastor_iv_recharge_dialog_close) }
    val adapter = RushingPrizeAdapter()
    /**
     * The RTL direction is read once, when the dialog object is built.
     */
    private val imageOptions = ImageOptions.Builder().cacheInMemory(true).setRtl(StringFormatter.isRtl()).build()
    /**
     * Set only by showDialog. The companion's show path leaves it false, so in that case the
     * action button opens the wallet.
     */
    private var isFullScreen = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val queuedDialog = super.onCreateDialog(savedInstanceState)
        // Stretches the window over the whole screen; on Android 9 and later the window attributes
        // also go to ApiCompat's short-edges cutout setter.
        queuedDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            queuedDialog.window?.attributes?.let(ApiCompat::setCutoutModeShortEdges)
        }
        return queuedDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.wastor_fragment_rushing, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal, by button, outside tap or code, is recorded in FirstDrawManager.
        FirstDrawManager.setGiftBoxDismissed(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivRechargeDialogClose.setOnClickListener(RushingDialogClickListener(this, 1))
        ctlLayout.setOnClickListener(RushingDialogClickListener(this, 0))
        ImageLoader.getInstance().display(R.drawable.wastor_dialog_rushing_content_bg, ivBg, imageOptions)
        ImageLoader.getInstance().displayBackground(R.drawable.wastor_dialog_rushing_bg, ctlLayout, imageOptions)
        tvTitle.text = getStringById(R.string.wastor_bounce_polite_lucky_card)
        val tipBackgroundColor = Color.parseColor("#ffe8d3")
        ivTriangle.setImageDrawable(TriangleDrawable(DensityUtils.arrowWidth, DensityUtils.arrowHeight, tipBackgroundColor, 1))
        ViewStyler.of(tvTip).setSolid(tipBackgroundColor, DensityUtils.tipCornerRadius)
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onRushingItemClick(position) }
        // Runs on every bind of the selected row, including rebinds after scrolling, so the tip
        // follows the selection. The index is valid here because the adapter calls this only for
        // the row at selectedIndex.
        adapter.setOnSelectedItemBoundListener {
            tvTip.text = (adapter.getItem(adapter.selectedIndex) as PrizeData.PrizeEntry?)?.title
            showTipsBubble(it)
        }
        tvTime.setOnChronometerTickListener { chronometer ->
            val elapsed = chronometer.base - SystemClock.elapsedRealtime()
            tvTime.text = TimeFormatUtil.formatDurationClock(elapsed)
        }
        ViewStyler.of(tvTime).buildDrawable(
            intArrayOf(
                Color.parseColor("#FF3C00"),
                Color.parseColor("#DF018E")
            ),
            GradientDrawable.Orientation.LEFT_RIGHT,
            0,
            DensityUtils.smallSize.toFloat(),
            0,
            0
        )
        tvAction.text = getStringById(R.string.wastor_recharge_to_get)
        ViewStyler.of(tvAction).buildDrawable(
            intArrayOf(
                Color.parseColor("#fff282"),
                Color.parseColor("#ff4b00"),
                Color.parseColor("#fff282")
            ),
            GradientDrawable.Orientation.TOP_BOTTOM,
            0,
            DensityUtils.largeCornerRadius,
            0,
            0
        )
        tvAction.setOnClickListener(RushingDialogClickListener(this, 2))
        // Loading starts only after the adapter listeners are set, so the preselected prize from
        // the response can show its tip.
        loadRushingData()
        // In restricted mode the dialog closes right after the request is sent; the callback
        // checks isActive before it touches any view.
        if (WastorApplication.isRestrictedMode()) {
            dismiss()
        }
    }

    fun handleBackClick(v: View) = dismiss()

    fun handleCloseClick(v: View) = dismiss()

    fun handleActionClick(v: View) {
        if (isActive) {
            // The choice comes from showDialog: passing true there opens the pay URL, and any
            // other path opens the wallet. The dialog closes in both cases.
            if (isFullScreen) {
                ActivityNavigator.openUrl(activity, WastorConstants.payUrl)
            } else {
                ActivityNavigator.openWallet(activity)
            }
            dismiss()
        }
    }

    fun loadRushingData() {
        // A first-draw bag of type 5 picks the first-draw params; anything else, or no first-draw
        // offer, picks the plain gift-box params.
        val params = if (FirstDrawManager.firstDrawInfo?.drawBag?.bagType == 5) {
            FirstChargeParams.buildFirstDrawParams(5)
        } else {
            FirstChargeParams.buildGiftBoxParams(5)
        }
        // PrizeListCallback holds this dialog and fills its countdown, description and prize list
        // when the response arrives.
        HttpClient.request(params, PrizeListCallback(this))
    }

    fun showTipsBubble(anchor: View) {
        val layout = llTips
        // The bubble is made visible before the layout listener is added, so that it gets
        // measured. The positioner ignores passes where the width is still zero.
        layout.visibility = View.VISIBLE
        DensityUtils.addOnGlobalLayoutListener(llTips, TipArrowPositioner(layout, this, anchor))
    }

    fun showDialog(manager: FragmentManager, isFull: Boolean) {
        isFullScreen = isFull
        super.show(manager, "")
    }

    /** Selects the tapped prize; binding the selected item shows its tip. */
    fun onRushingItemClick(position: Int) {
        adapter.selectedIndex = position
    }

    companion object {
        private fun show(activity: WastorBasisActivity) {
            val fragment = RushingDialog()
            fragment.arguments = Bundle()
            fragment.show(activity.supportFragmentManager, "rushing")
        }

        private fun showOnTopActivity() {
            // Nothing is shown unless the top activity is a WastorBasisActivity that reports
            // itself active.
            val topActivity = ActivityNavigator.getTopActivity() as? WastorBasisActivity
            if (topActivity != null && topActivity.isActive) {
                topActivity.runOnUiThread { show(topActivity) }
            }
        }

        fun postRefresh() {
            // The lookup is posted through BackgroundTaskUtil, and the fragment is then shown from
            // the activity's UI thread.
            BackgroundTaskUtil.post { showOnTopActivity() }
        }
    }

    class RushingPrizeAdapter : BaseRecyclerAdapter<PrizeData.PrizeEntry, ItemViewHolder>() {
        private var onItemClick: ((View) -> Unit)? = null
        /**
         * Rows are notified only when the index changes, so selecting the current row again
         * neither rebinds it nor shows the tip again. Moving from 2 to 0 rebinds rows 2 and 0.
         */
        var selectedIndex: Int = RecyclerView.NO_POSITION
            set(value) {
                val old = field
                field = value
                if (old != value) {
                    notifyItemChanged(old)
                    notifyItemChanged(value)
                }
            }

        override fun onBindViewHolder(holder: ItemViewHolder, item: PrizeData.PrizeEntry?) {
            val itemViewHolder = holder as ItemViewHolder
            val data = item as PrizeData.PrizeEntry? ?: return
            ImageLoader.getInstance().display(data.imageUrl, itemViewHolder.findView<ImageView>(R.id.wastor_image))
            itemViewHolder.setText2(R.id.wastor_tvCount, data.count.toString())

            // Binding the selected row is what fires the dialog's listener, so each selection
            // change reaches the dialog through the notifyItemChanged calls in the setter.
            if (selectedIndex == itemViewHolder.adapterPosition) {
                onItemClick?.invoke(itemViewHolder.itemView)
            }

            // A received prize keeps its received background even when selected; the select
            // background goes only to a selected row that is not yet received.
            val backgroundRes = when {
                data.isReceived -> R.drawable.wastor_pay_rushing_bg_selected
                selectedIndex == itemViewHolder.adapterPosition -> R.drawable.wastor_pay_rushing_bg_select
                else -> R.drawable.wastor_pay_rushing_bg_normal
            }
            ImageLoader.getInstance().display(backgroundRes, itemViewHolder.findView<ImageView>(R.id.wastor_imageBg))
        }

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(parent, R.layout.wastor_recy_item_rushing)

        // Called with the item view whenever the selected item is bound
        fun setOnSelectedItemBoundListener(listener: (View) -> Unit) {
            onItemClick = listener
        }
    }
}
