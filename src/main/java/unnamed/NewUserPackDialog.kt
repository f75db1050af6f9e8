/*
 * Shows a full-screen new-user gift pack whose prize list comes from a network request started in
 * the companion's loadPrizes. The callback builds and queues the dialog only when the list is
 * non-empty, and it sets prizes and the dismiss callback before the dialog is shown. Once the view
 * exists, a looping SVGA intro and the open button appear after a 500 ms delay. Tapping the button
 * replays to the end, loads a second SVGA, and after it finishes swaps the intro group for a
 * three-column prize grid. Analytics events are sent at both stages, and dismissal reports true to
 * the caller once.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.miller.parties.R
import com.opensource.svgaplayer.SVGACallback
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.utils.net.WastorBaseListRes
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.parcelize.Parcelize

class NewUserPackDialog : WastorBaseDialogFragment() {


    /**
     * Set by PrizeListCallback before showing. It is held only in memory, not in the arguments
     * bundle, and is read only when the reward panel is built.
     */
    var prizes: List<UserPrizes>? = null

    /**
     * Loaded once per instance from the application context. The same Animation object is started
     * on the root view and later on ctlContent.
     */
    val animation: Animation = AnimationUtils.loadAnimation(
        WastorApplication.getAppContext(),
        R.anim.wastor_new_user_pack
    )

    /**
     * Each view is looked up on first access through requireView(), so no view may be touched
     * before onCreateView has returned one. The result is then cached for this instance.
     */
    private val svgaPlay by lazy { requireView().findViewById<WastorSqSvgaImageView>(R.id.wastor_svgaPlay) }
    private val group by lazy { requireView().findViewById<Group>(R.id.wastor_group) }
    private val guideline by lazy { requireView().findViewById<Guideline>(R.id.wastor_guideline) }
    private val ivImage by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivImage) }
    private val tvOpen by lazy { requireView().findViewById<TextView>(R.id.wastor_tvOpen) }
    private val ctlContent by lazy { requireView().findViewById<ConstraintLayout>(R.id.wastor_ctlContent) }
    private val tvTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTitle) }
    private val recyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_recyclerView) }
    private val tvAction by lazy { requireView().findViewById<TextView>(R.id.wastor_tvAction) }

    /**
     * Receives true when the dialog is dismissed; the launcher passes false itself when there is
     * nothing to show.
     */
    private var onDismissCallback: ((Boolean) -> Unit)? = null

    /**
     * Stretches the window to match the parent both ways and clears the decor padding, so the
     * layout can cover the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(0, 0, 0, 0)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.wastor_fragment_new_user_pack, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback after invoking it limits it to a single call, even if onDismiss
        // runs again.
        onDismissCallback?.invoke(true)
        onDismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        JsonParams.JsonParamsBuilder("app_newPopup_display")
            .put("popup_type", "新手礼包弹窗")
            .build()
            .send()
        // The loop count is changed to 1 in onPlayClick; the finish callback there depends on
        // that.
        svgaPlay.setLoops(-1)
        view.postDelayed({
            // The 500 ms delay can outlast the fragment, so nothing is loaded or styled unless it
            // is still active.
            if (isActive()) {
                view.startAnimation(animation)
                svgaPlay.loadAsset("wastor_svga/wastor_home/wastor_new_user_pack1.svga")
                ImageLoader.getInstance().load(R.drawable.wastor_main_new_user_pack_title, ivImage)
                ViewStyler.of(tvOpen)
                    .buildDrawable(
                        intArrayOf(Color.parseColor("#FFF3C8"), Color.parseColor("#FFDD5F")),
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        0,
                        DensityUtils.buttonCornerRadius,
                        0,
                        0,
                    )
                tvOpen.text = ResourceUtils.getString(R.string.wastor_open_now)
            }
        }, 500)
        // The root and the button get forwarders with different indices. The button's forwarder is
        // replaced by a no-op once it is tapped.
        view.setOnClickListener(ClickForwarder(this, 0))
        tvOpen.setOnClickListener(ClickForwarder(this, 1))
    }

    /**
     * Allows dismissal even after state has been saved, where a plain dismiss would throw.
     */
    fun onCloseClick(view: View) = dismissAllowingStateLoss()

    /**
     * Plays the opening sequence in two SVGA stages and then reveals the prizes. The intro jumps
     * to 50% and plays one loop. Its onFinished loads the second asset, and the second onFinished,
     * after a 500 ms delay, builds the reward panel. svgaStarted is what tells the two finishes
     * apart.
     */
    fun onPlayClick(view: View) {
        // Further taps on the button do nothing
        tvOpen.setOnClickListener { }
        svgaPlay.setLoops(1)
        svgaPlay.stepToPercentage(0.5, true)
        svgaPlay.setCallback(object : SVGACallback {
            // False until the first asset finishes. Every later finish goes to the reveal branch.
            private var svgaStarted = false
            override fun onFinished() {
                if (!svgaStarted) {
                    svgaStarted = true
                    svgaPlay.loadAsset("wastor_svga/wastor_home/wastor_new_user_pack2.svga")
                } else {
                    tvOpen.postDelayed({
                        if (isActive()) {
                            //显示奖励信息
                            group.isGone = true
                            tvTitle.text = ResourceUtils.getString(R.string.wastor_congratulations)
                            tvAction.text = ResourceUtils.getString(R.string.wastor_accept)
                            // Lays the prizes out three per row, so five prizes fill one full row
                            // and two cells of the next.
                            recyclerView.layoutManager =
                                WastorWrapGridLayoutManager(recyclerView.context, 3)
                            ViewStyler.of(ctlContent)
                                .buildDrawable(
                                    intArrayOf(Color.parseColor("#FFECA1"), Color.parseColor("#FF9100")),
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    0,
                                    DensityUtils.panelCornerRadius,
                                    0,
                                    0,
                                )
                            ViewStyler.of(tvAction)
                                .buildDrawable(
                                    intArrayOf(Color.parseColor("#FFF3C8"), Color.parseColor("#FFDD5F")),
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    0,
                                    DensityUtils.buttonCornerRadius,
                                    0,
                                    0,
                                )
                            recyclerView.adapter = UserPrizeAdapter().apply {
                                // prizes is passed as it stands, which is null if the launcher
                                // never set it.
                                setItems(prizes)
                            }
                            ctlContent.isGone = false
                            ctlContent.startAnimation(animation)
                            // Logged under the same event name as the intro, with a different
                            // popup_type, so the two stages can be told apart.
                            JsonParams.JsonParamsBuilder("app_newPopup_display")
                                .put("popup_type", "奖励展示弹窗")
                                .build()
                                .send()
                        }
                    }, 500)
                }
            }

            // SVGACallback requires onStep, onRepeat and onPause, but only the finish event drives
            // this flow.
            override fun onStep(frame: Int, progress: Double) {

            }

            override fun onRepeat() {
            }

            override fun onPause() {
            }
        })
    }

    /**
     * One prize entry parsed by Gson under the keys name, image and num. Parcelize makes it
     * Parcelable.
     */
    @Parcelize
    data class UserPrizes(
        @SerializedName("name")
        val name: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("num")
        val num: Int
    ) : Parcelable

    companion object NewUserPackLauncher {

        /** A tap on the empty area around the pack closes the dialog, as its own root does. */
        @JvmStatic
        fun onEmptyClick(view: View) = DetailSheet.dismissSheetOf(view)

        /**
         * Only starts the request. Whether the dialog appears, or false is reported, is decided in
         * PrizeListCallback.
         */
        fun loadPrizes(
            onDismissCallback: ((Boolean) -> Unit)? = null,
            baseView: LifecycleAware,
            dialogQueue: DialogQueueManager
        ) {
            HttpClient.request(
                UserApiParams.newUserPrizesParams(),
                PrizeListCallback(baseView, onDismissCallback, dialogQueue)
            )
        }

        private class PrizeListCallback(
            private val baseView: LifecycleAware,
            private val onDismissCallback: ((Boolean) -> Unit)?,
            private val dialogQueue: DialogQueueManager
        ) : ResponseParser<ApiEnvelope<WastorBaseListRes<UserPrizes>>>() {

            /**
             * Builds the dialog on success. On an empty list it reports false instead.
             */
            override fun onSuccess(code: Int, content: ApiEnvelope<WastorBaseListRes<UserPrizes>>, errMsg: Int, userData: Any?) {
                val activity = baseView.getActivity()
                // A missing data object or list returns here without invoking onDismissCallback at
                // all.
                val prizesList = content.data?.list ?: return
                if (prizesList.isNotEmpty()) {
                    val bundle = Bundle()
                    // The callback and prizes are copied onto the fragment before it is enqueued,
                    // so they are in place before any view exists.
                    val fragment = NewUserPackDialog().apply {
                        arguments = bundle
                        onDismissCallback = this@PrizeListCallback.onDismissCallback
                        prizes = prizesList
                    }
                    // If baseView is inactive, the fragment is dropped without being shown, and
                    // onDismissCallback is not called.
                    if (baseView.isActive()) {
                        dialogQueue.enqueue(
                            DialogQueueInfo(fragment, {
                                // The queue decides when this lambda runs. The activity captured
                                // here is the one read at the start of onSuccess.
                                fragment.show(activity.supportFragmentManager, "new_user")
                            })
                        )
                    }
                    // The dialog answers on dismiss, so the loader gives no answer of its own here.
                    return
                } else {
                    if (baseView.isActive()) {
                        onDismissCallback?.invoke(false)
                    }
                }
                // Reached only with an empty list; whenever baseView is active, the caller gets
                // false here as well as from the branch above.
                if (baseView.isActive()) {
                    onDismissCallback?.invoke(false)
                }
            }

            override fun onFailure(code: Int, msg: String, errMsg: Int, errMsg2: Any?) {
            }

        }
    }

    /**
     * Binds each UserPrizes to a cell with an image, a count label and a name. The count label is
     * styled once per holder, at creation.
     */
    class UserPrizeAdapter : BaseRecyclerAdapter<UserPrizes, ItemViewHolder>() {

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val holder = ItemViewHolder(parent, R.layout.wastor_main_recy_item_new_user_pack)
            // The corner radius goes to the second and third arguments in left-to-right layouts
            // and to the first and fourth in right-to-left ones, so the rounded side of the label
            // follows the text direction.
            ViewStyler.of(holder.findView<View>(R.id.wastor_tvNum))
                .setSolid(
                    ResourceUtils.getColor(WastorApplication.getAppContext(), R.color.wastor_a3),
                    radius = 0f
                )
                .setCornerRadii2(
                    if (StringFormatter.isRtl()) DensityUtils.labelCornerRadius else 0f,
                    if (StringFormatter.isRtl()) 0f else DensityUtils.labelCornerRadius,
                    if (StringFormatter.isRtl()) 0f else DensityUtils.labelCornerRadius,
                    if (StringFormatter.isRtl()) DensityUtils.labelCornerRadius else 0f,
                )
            return holder
        }

        override fun onBindItem(holder: ItemViewHolder, item: UserPrizes?) {
            // A null item leaves the holder's views as they are.
            item?.let {
                ImageLoader.getInstance().load(
                    it.image,
                    holder.findView<ImageView>(R.id.wastor_ivImage),
                )
                // num is inserted into the wastor_x_num format string, so a num of 3 is shown
                // through that template with 3 filled in.
                holder.setText2(
                    R.id.wastor_tvNum,
                    StringFormatter.format(ResourceUtils.getString(R.string.wastor_x_num), it.num)
                )
                holder.setText2(
                    R.id.wastor_tvName,
                    it.name
                )
            }
        }
    }

}
