/*
 * Shows a full-screen dialog with the prize entries from a rush purchase. The static entry point
 * runs a background task, finds the top activity, switches to its UI thread and shows a new
 * instance. The list and the flag are set as properties on that instance, not placed in the
 * arguments. `onViewCreated` styles the buttons, fills the horizontal prize list and starts a
 * delayed scale-in animation. When that animation ends it starts an endless rotation of the light
 * effect, and `onDestroyView` cancels both animators.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

/**
 * 抢购结果弹窗
 */
class RushingResDialogFragment : WastorBaseDialogFragment() {

    //传递的抢购列表
    var prizeList: List<PrizeData.PrizeEntry>? = null
    //是否只展示确认按钮
    var confirmOnly: Boolean = false

    /**
     * Each lookup runs `requireView()` on first access and keeps the result, so first access must
     * happen while the fragment has a view.
     */
    private val ctlLayout by lazy { requireView().findViewById<ConstraintLayout>(R.id.wastor_ctlLayout) }
    private val ivLightEffect by lazy { requireView().findViewById<ImageView>(R.id.wastor_iv_light_effect) }
    private val ivBg by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivBg) }
    private val tvTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTitle) }
    private val recyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_recyclerView) }
    private val tvDesc by lazy { requireView().findViewById<TextView>(R.id.wastor_tvDesc) }
    private val tvCancel by lazy { requireView().findViewById<TextView>(R.id.wastor_tvCancel) }
    private val tvSubmit by lazy { requireView().findViewById<TextView>(R.id.wastor_tvSubmit) }

    private var scaleAnimator: ValueAnimator? = null
    /**
     * Created only inside the scale animator's end listener, and reused if it already exists.
     */
    var rotationAnimator: ValueAnimator? = null
    private val prizeAdapter = PrizeAdapter()

    companion object {
        /**
         * 展示奖品
         */
        @JvmStatic
        fun showPrizes(list: List<PrizeData.PrizeEntry>, confirmOnly: Boolean) {
            launch(list, confirmOnly)
        }

        /**
         * 展示
         */
        private fun launch(list: List<PrizeData.PrizeEntry>, confirmOnly: Boolean) {
            BackgroundTaskUtil.execute { showOnUiThread(list, confirmOnly) }
        }

        /**
         * 主线程展示
         */
        private fun showOnUiThread(list: List<PrizeData.PrizeEntry>, confirmOnly: Boolean) {
            (ActivityNavigator.getTopActivity() as? WastorBasisActivity)?.apply {
                // If the top activity is not a `WastorBasisActivity`, the `as?` cast gives null
                // and no dialog is shown.
                runOnUiThread { showFragment(list, confirmOnly, this) }
            }
        }

        /**
         * 展示界面
         */
        private fun showFragment(list: List<PrizeData.PrizeEntry>, confirmOnly: Boolean, activity: WastorBasisActivity) {
            RushingResDialogFragment().apply {
                prizeList = list
                this.confirmOnly = confirmOnly

                // The Bundle is empty, so it carries none of the prize data.
                arguments = Bundle()
            }.show(activity.getSupportFragmentManager(), "rushing_res")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Stretches the dialog window to match the parent in both directions, so the layout
            // and its light effect can cover the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_fragment_rushing_res, container, false)
    }

    override fun onDestroyView() {
        // Cancelling here stops the endless rotation and any pending scale update once the views
        // are gone.
        scaleAnimator?.cancel()
        rotationAnimator?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = getStringById(R.string.wastor_pay_to_get_gift_bag)
        ImageLoader.getInstance().load(R.drawable.wastor_pay_rushing_res_bg, ivBg)


        recyclerView.layoutManager = WastorWrapLinearLayoutManager(activity, 0, false)
        recyclerView.adapter = prizeAdapter

        ViewStyler
            .of(tvCancel)
            .setStyle(getColor2(R.color.wastor_transparent), DensityUtils.cornerRadius, DensityUtils.strokeWidth, Color.parseColor("#F13F00"))

        // In confirm-only mode the cancel button is hidden and the submit button reads "confirm"
        // instead of the pay-more text.
        tvCancel.visibility = if (confirmOnly) View.GONE else View.VISIBLE
        tvCancel.text = getStringById(R.string.wastor_cancel)
        tvCancel.setOnClickListener(::onCloseClicked)

        ViewStyler
            .of(tvSubmit)
            .buildDrawable(intArrayOf(Color.parseColor("#FFC961"), Color.parseColor("#DC3900"), Color.parseColor("#FFC961")), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.cornerRadius, 0, 0)

        tvSubmit.text = getStringById(if (confirmOnly) R.string.wastor_confirm else R.string.wastor_pay_more_rewards)
        tvSubmit.setOnClickListener(::onSubmitClicked)

        // A null list leaves both the adapter and the description unset. An empty list still goes
        // to the adapter, but the description is not set, because it uses only the first entry's
        // count.
        prizeList?.let {
            if (it.isNotEmpty()) {
                val prize = it[0]
                tvDesc.text = StringFormatter.format(getStringById(R.string.wastor_pay_gift_bag_num), prize.getCount())
            }
            prizeAdapter.setNewData(it)
        }


        ImageLoader.getInstance().load(R.drawable.wastor_light_effect, ivLightEffect)
        // `height = width` reads the width just assigned, so the light effect becomes a square as
        // wide as the screen.
        ivLightEffect.layoutParams.apply { width = DensityUtils.getScreenWidth(); height = width }
        startAnimations()
    }


    /**
     * The scale runs from 0 to 1 over 320 ms after a 1000 ms delay, so both views reach full size
     * about 1320 ms after this call. They are made visible only when the animation actually
     * starts.
     */
    private fun startAnimations() {
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0f, 1f)
        }
        scaleAnimator?.apply {
            duration = 320
            startDelay = 1000
            addUpdateListener(::onScaleUpdate)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (!isActive()) return

                    ctlLayout.visibility = View.VISIBLE
                    ivLightEffect.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isActive()) return

                    // One full turn every 8000 ms, repeated until `onDestroyView` cancels it.
                    if (rotationAnimator == null) {
                        rotationAnimator = ObjectAnimator.ofFloat(ivLightEffect, "rotation", 0f, 360f)
                    }
                    rotationAnimator?.apply {
                        duration = 8000
                        repeatCount = ValueAnimator.INFINITE
                        start()
                    }
                }
            })
            start()
        }
    }


    private fun onScaleUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // The animated value is read first, but it is applied only when `isActive()` passes.
        if (!isActive()) return

        ctlLayout.scaleX = value
        ctlLayout.scaleY = value
        ivLightEffect.scaleX = value
        ivLightEffect.scaleY = value
    }

    /**
     * 关闭
     */
    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * 确认
     */
    private fun onSubmitClicked(view: View) {
        if (!isActive()) return

        // A confirm-only dialog just closes. Otherwise it posts a refresh through `RushingDialog`
        // and stays open.
        if (confirmOnly) {
            dismissAllowingStateLoss()
            return
        }

        RushingDialog.postRefresh()
    }


    /**
     * 礼包列表适配器
     */
    class PrizeAdapter : BaseRecyclerAdapter<PrizeData.PrizeEntry, ItemViewHolder>() {

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            // The item background is loaded once, when the holder is created, not on every bind.
            return ItemViewHolder(parent, R.layout.wastor_recy_item_rushing_res).apply {
                ImageLoader.getInstance().load(R.drawable.wastor_pay_rushing_res_item, findView<ImageView>(R.id.wastor_imageBg))
            }
        }

        override fun onBindItem(viewHolder: ItemViewHolder, res: PrizeData.PrizeEntry?) {
            // A null entry skips binding, so the holder keeps whatever it showed before.
            res?.let { viewHolder.bindItem(it) }
        }

        private fun ItemViewHolder.bindItem(prize: PrizeData.PrizeEntry) {
            ImageLoader.getInstance().load(prize.getImage(), findView<ImageView>(R.id.wastor_image))
            // The entry's count is formatted into the `wastor_x_num` string and shown under the
            // prize image.
            setText2(R.id.wastor_tvCount, StringFormatter.format(ResourceUtils.getString(R.string.wastor_x_num), prize.getCount()))
        }
    }
}
