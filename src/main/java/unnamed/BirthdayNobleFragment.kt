/*
 * Shows a dialog that first presents the current user's avatar and name with a birthday tip and a
 * receive action, then swaps to a list of reward items once the receive request succeeds. Views
 * are resolved lazily from the inflated layout, and the list views are read only after showResList
 * inflates the ViewStub. The companion handlers take the fragment explicitly and either start the
 * list request, send the share request or dismiss. The list request's success callback fills a
 * horizontal ResAdapter, and ShareCallback reports the share result with a toast and closes the
 * dialog on success.
 */
package unnamed

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.utils.net.WastorBaseListRes
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import de.hdodenhof.circleimageview.CircleImageView
import miller.MillerParty

class BirthdayNobleFragment : WastorBaseDialogFragment() {
    /**
     * Each view below is looked up once, on first access, through requireView, so it may only be
     * read while the fragment's view exists; requireView throws outside that window.
     */
    private val birthdayTip by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<ConstraintLayout>(R.id.wastor_ctlBirthdayTip)
    }
    private val closeIcon by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<View>(R.id.wastor_ivClose)
    }
    private val avatar by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<CircleImageView>(R.id.wastor_ivAvatar)
    }
    private val nameText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvName)
    }
    private val birthdayDescText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvBirthdayDesc)
    }
    private val actionText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvAction)
    }

    /**
     * showResList reads this stub and the views below only after calling resStub.inflate(),
     * because lazy keeps whatever the first findViewById returns, including null.
     */
    private val resStub by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<ViewStub>(R.id.wastor_vsRes)
    }
    private val birthdayResLayout by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<ConstraintLayout>(R.id.wastor_ctlBirthdayRes)
    }
    private val resDescText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvResDesc)
    }
    private val resRecycler by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<RecyclerView>(R.id.wastor_rvRes)
    }
    private val actionShareText by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvActionShare)
    }

    companion object {

        /**
         * Starts the reward-list request for the given fragment.
         */
        @JvmStatic
        fun handleReceive(fragment: BirthdayNobleFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.requestResList()
        }

        /**
         * Sends the share request; ShareCallback keeps the fragment so it can report the outcome.
         */
        @JvmStatic
        fun handleShare(fragment: BirthdayNobleFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            HttpClient.request(BirthdayApi.shareUrl(), ShareCallback(fragment))
        }

        @JvmStatic
        fun handleClose(fragment: BirthdayNobleFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.dismiss()
        }

        /**
         * Target of the lambda handed to getUser in onViewCreated; only updates for the current
         * user refresh the header, and content is ignored.
         */
        private fun handleInfoChanged(
            fragment: BirthdayNobleFragment,
            isSelf: Boolean,user: UserDetail?,
            content: Any?,
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (isSelf) {
                fragment.showAvatarAndName(user)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return super.onCreateDialog(savedInstanceState).also {
            // Makes the dialog window only as wide as its content; if the dialog has no window,
            // nothing changes.
            it.window?.attributes?.width = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.wastor_fragment_noble_birthday, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Tag 0 is passed for the close icon, 1 for the receive action and 2 for the share action,
        // across the three setOnClickListener calls in this class.
        closeIcon.setOnClickListener(BirthdayNobleClickListener(this, 0))
        // Paints the tip background as a top-to-bottom gradient between the two colors, with
        // DensityUtils.cornerRadius corners.
        val tipStyler = ViewStyler.of(birthdayTip)
        tipStyler.buildDrawable(
            intArrayOf(
                ResourceUtils.getColor(
                    WastorApplication.app(),
                    R.color.wastor_color_40d1ff
                ),
                ResourceUtils.getColor(
                    WastorApplication.app(),
                    R.color.wastor_color_4489ff
                )
            ), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.cornerRadius, 0, 0
        )
        // The immediate return may be null, in which case showAvatarAndName leaves the header
        // blank; later reports go through the lambda to handleInfoChanged.
        val cachedUser = UserInfoManager.getInstance().getUser(
            WastorApplication.app().currentUid(),
            { isSelf, user, content -> handleInfoChanged(this, isSelf, user, content) }, null
        )
        showAvatarAndName(cachedUser)
        birthdayDescText.text = ResourceUtils.getString(R.string.wastor_noble_birthday_desc)
        actionText.text = ResourceUtils.getString(R.string.wastor_receive)
        actionText.setOnClickListener(BirthdayNobleClickListener(this, 1))
    }

    /**
     * A null user leaves avatar and name unchanged; otherwise the avatar URL is loaded into the
     * circle view and the nickname is set.
     */
    fun showAvatarAndName(cachedUser: UserDetail?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        cachedUser?.let {
            ImageLoader.instance().load(cachedUser.avatar, avatar)
            nameText.text = cachedUser.nick
        }
    }

    fun requestResList() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // On success the shown flag is stored before the isActive check, so the birthday is
        // recorded even when the dialog is already gone.
        HttpClient.request(BirthdayApi.resListUrl(), object :
            ResponseParser<ApiEnvelope<WastorBaseListRes<BirthdayResItem>>>() {
            override fun onShareSuccess(
                code: Int,
                data: ApiEnvelope<WastorBaseListRes<BirthdayResItem>>?,
                requestCode: Int,
                extra: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                UserSettingsStore.instance().markNobleBirthdayShown()
                if (isActive().not()) {
                    return
                }
                // A null at any step of data, data.data or list dismisses the dialog; an empty but
                // non-null list still goes to showResList and shows an empty row.
                val items = data?.data?.list
                if (items != null) {
                    showResList(items)
                } else {
                    dismiss()
                }
            }

            // Failures are silent: the dialog stays on the tip, and the receive action remains
            // clickable.
            override fun onShareFailure(code: Int, message: String?, requestCode: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
        })
    }

    fun showResList(items: List<BirthdayResItem>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The tip is hidden on every call, but the stub has a parent only before its first
        // inflate, so the list is built once and items from any later call are dropped.
        birthdayTip.visibility = View.GONE
        if (resStub.parent != null) {
            resStub.inflate()
            val birthdayRes = ViewStyler.of(birthdayResLayout)
            birthdayRes.buildDrawable(
                intArrayOf(
                    ResourceUtils.getColor(
                        WastorApplication.app(),
                        R.color.wastor_color_40d1ff
                    ),
                    ResourceUtils.getColor(
                        WastorApplication.app(),
                        R.color.wastor_color_4489ff
                    )
                ), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.cornerRadius, 0, 0
            )
            resDescText.text = ResourceUtils.getString(R.string.wastor_noble_birthday_res_desc)
            actionShareText.text = ResourceUtils.getString(R.string.wastor_share_dynamic)
            actionShareText.setOnClickListener(BirthdayNobleClickListener(this@BirthdayNobleFragment, 2))
            // Horizontal and not reversed, so reward items scroll sideways from the start.
            resRecycler.layoutManager =
                WastorWrapLinearLayoutManager(resRecycler.context, RecyclerView.HORIZONTAL, false)
            val adapter = ResAdapter()
            adapter.setItems(items)
            resRecycler.adapter = adapter
        }
    }

    /**
     * Binds each reward item to the item layout: the image URL into wastor_image, and the
     * formatted day and the name into their text views.
     */
    class ResAdapter : BaseRecyclerAdapter<BirthdayResItem, ItemViewHolder>() {
        override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return ItemViewHolder(parent, R.layout.wastor_recy_item_noble_birthday_res)
        }

        override fun onBindItem(holder: ItemViewHolder, item: BirthdayResItem?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Null items are skipped, so the holder keeps whatever it last showed.
            item?.let {
                ImageLoader.instance().load(item.image, holder.findView(R.id.wastor_image) as ImageView)
                holder.setText2(R.id.wastor_tvDay,
                    StringFormatter.format(ResourceUtils.getString(R.string.wastor_day), item.day))
                holder.setText2(R.id.wastor_tvName, item.name)
            }
        }
    }

    /**
     * On success it toasts and dismisses, but only while the fragment is active; on failure it
     * toasts regardless of the fragment's state, using the application context.
     */
    class ShareCallback(private val fragment: BirthdayNobleFragment) : ResponseParser<ApiEnvelope<Any>>() {
        override fun onShareSuccess(code: Int, data: ApiEnvelope<Any>?, requestCode: Int, extra: Any?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (fragment.isActive()) {
                AppToast.show(WastorApplication.app(), R.string.wastor_share_success)
                fragment.dismiss()
            }
        }

        override fun onShareFailure(code: Int, message: String?, requestCode: Int, extra: Any?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(WastorApplication.app(), R.string.wastor_share_fail)
        }
    }
}
