/*
 * Shows a paged charm ranking for one user id inside a dialog, with a header for that user above
 * the list. The outer dialog's newInstance stores the uid in its arguments. onViewCreated adds a
 * bottom divider to the content frame and swaps in a page fragment built with the same uid. The
 * page fragment's createViewModel copies the uid into CharmRankViewModel, which requests each page
 * and passes the outcome to onLoadSucceeded or onLoadFailed. CharmRankAdapter binds each entry. A
 * click on a row avatar or on the header avatar opens that user's card and dismisses the parent
 * dialog when it is a WastorBaseDialogFragment.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorIconTextView
import com.torlarex.wpty.WastorApplication
import de.hdodenhof.circleimageview.CircleImageView

class CharmRankFragment : BaseDialogFragment() {

    /**
     * Page inside the dialog; its header views are looked up lazily, so they resolve only once the
     * view exists.
     */
    class CharmRankPageFragment : BaseListFragment<RankBoard.RankEntry, CharmRankViewModel>() {

        private val ivTopBg: ImageView by lazy { requireView().findViewById(R.id.wastor_ivTopBg) }
        private val ivAvatar: CircleImageView by lazy { requireView().findViewById(R.id.wastor_ivAvatar) }
        private val tvName: TextView by lazy { requireView().findViewById(R.id.wastor_tvName) }
        private val tvValue: WastorIconTextView by lazy { requireView().findViewById(R.id.wastor_tvValue) }
        private val tvTitle: TextView by lazy { requireView().findViewById(R.id.wastor_tvTitle) }

        fun provideViewModel(): CharmRankViewModel = createViewModel()

        override fun createAdapter(): BaseRecyclerAdapter<RankBoard.RankEntry, ItemViewHolder> {
            return CharmRankAdapter().apply {
                // Passes the page fragment itself, so the shared handler can reach its adapter and
                // its parent fragment.
                setOnItemClickListener { adapter, view, position -> handleRankItemClick(this@CharmRankPageFragment, adapter, view, position) }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
            return inflater.inflate(R.layout.wastor_kroom_fragment_charm, group, false)
        }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            ImageLoader.getInstance().display(R.drawable.wastor_gift_gift_atlas_pre_top_bg, ivTopBg)
            ivAvatar.setOnClickListener { handleHeaderClick(this@CharmRankPageFragment, it) }
            // Pins the empty view to the top-start corner with spacing margins, and only when its
            // params are FrameLayout.LayoutParams; reassigning them makes the change take effect.
            emptyView.layoutParams?.let {
                (it as? FrameLayout.LayoutParams)?.let { p ->
                    p.gravity = Gravity.TOP or Gravity.START
                    p.marginStart = DensityUtils.horizontalSpacing
                    p.topMargin = DensityUtils.verticalSpacing
                    emptyView.layoutParams = p
                }
            }
            emptyView.setMessageGravity(Gravity.TOP or Gravity.START)
            emptyView?.setMessage(ResourceUtils.getString(R.string.wastor_kroom_charm_no_user))
            tvTitle.text = ResourceUtils.getString(R.string.wastor_kroom_charm_dialog_title)
            // Binds whatever getUser returns right away, and binds again through onUserUpdate when
            // the user finishes loading.
            bindUserInfo(
                UserInfoManager.getInstance().getUser(
                    (viewModel as CharmRankViewModel).uid,
                    { loaded, user, tag -> onUserUpdate(this, loaded, user, tag) },
                    ""
                )
            )
        }

        fun bindUserInfo(user: UserDetail?) {
            // Skips a null user or an inactive fragment, which can happen when the result arrives
            // late.
            if (user != null && isActive()) {
                ImageLoader.getInstance().display(user.avatar, ivAvatar)
                tvName.text = user.nick
                val seatMap = RoomCore.getInstance().seatMap
                val uid = user.uid
                // The charm value is shown only when the user has an entry in the room seat map;
                // otherwise tvValue keeps its current text.
                val info = seatMap[uid.toInt()]
                if (info != null) {
                    tvValue.text = info.charmValueText
                }
            }
        }

        override fun createViewModel(): CharmRankViewModel {
            val model = ViewModelFactoryUtils.getViewModelWithFlag(this, CharmRankViewModel::class.java, true)
            val args = arguments
            if (args != null) {
                // Without arguments the uid stays 0, and both the request and the header then use
                // 0.
                model.uid = args.getInt(CharmRankFragment.ARG_UID)
            }
            return model
        }

        companion object PageFactory {

            fun newInstance(uid: Int): CharmRankPageFragment {
                val bundle = Bundle()
                bundle.putInt(CharmRankFragment.ARG_UID, uid)
                return CharmRankPageFragment().apply { arguments = bundle }
            }

            @JvmStatic
            fun handleRankItemClick(fragment: CharmRankPageFragment, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
                // Looks up the entry in the page fragment's own adapter. The avatar click has
                // already subtracted the header count, so the position is a data index.
                val entry = fragment.adapter.getItem(position)
                if (entry != null) {
                    KRoomPresenter.getInstance().showUserCard(entry.userId)
                    val parentFragment = fragment.parentFragment
                    val dialog: WastorBaseDialogFragment?
                    if (parentFragment is WastorBaseDialogFragment) {
                        dialog = parentFragment
                    } else {
                        dialog = null
                    }

                    // Dismissal happens only when the parent is a WastorBaseDialogFragment;
                    // otherwise the card opens and the dialog stays.
                    dialog?.dismiss()
                }
            }

            private fun handleHeaderClick(fragment: CharmRankPageFragment, view: View) {
                // Shows the header user's card from the view model uid rather than from a list
                // entry.
                KRoomPresenter.getInstance().showUserCard((fragment.viewModel as CharmRankViewModel).uid)
                val parentFragment = fragment.parentFragment
                val dialog: WastorBaseDialogFragment?
                if (parentFragment is WastorBaseDialogFragment) {
                    dialog = parentFragment
                } else {
                    dialog = null
                }

                dialog?.dismiss()
            }

            @JvmStatic
            fun onUserUpdate(fragment: CharmRankPageFragment, loaded: Boolean, user: UserDetail?, tag: Any?) {
                // All three checks must hold, so a failed load or a callback after the fragment
                // stops being active changes nothing.
                if (loaded && user != null && fragment.isActive()) {
                    fragment.bindUserInfo(user)
                }
            }
        }
    }


    class CharmRankViewModel : PagedListLoader<RankBoard.RankEntry>() {
        /**
         * Set from the page fragment's arguments in createViewModel before any page is loaded.
         */
        var uid: Int = 0
        val pageSize = RoomCore.getInstance().getRoomId()
        override fun loadPage(refresh: Boolean, page: Int) {
            val request = RoomApi.getRoomCharmRank(uid, pageSize, page)
            HttpClient.request(request, object : ResponseParser<ApiEnvelope<RankBoard>>() {
                override fun onSuccess(code: Int, response: ApiEnvelope<RankBoard>?, arg: Int, tag: Any?) {
                    // A null response or null data becomes an empty list, so the page still goes
                    // through the success path.
                    val list = response?.data?.rankList ?: ArrayList()
                    onLoadSucceeded(refresh, page, list)
                }

                override fun onFailure(code: Int, message: String?, arg: Int, tag: Any?) {
                    // Forwards the page and refresh flag so the loader can tell which load failed.
                    onLoadFailed(refresh, page, code, message)
                }
            })
        }
    }

    companion object CharmRankFactory {
        /**
         * Key shared by both factories, so the uid passes unchanged from the dialog's arguments to
         * the page's arguments.
         */
        private const val ARG_UID = "param_uid"

        @JvmStatic
        fun newInstance(uid: Int): CharmRankFragment {
            return CharmRankFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_UID, uid)
                }
            }
        }
    }


    fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_layout_fragment_base, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<FrameLayout>(R.id.wastor_ffContent)?.let { frameLayout ->
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.verticalSpacing)
            layoutParams.gravity = Gravity.BOTTOM
            val divider = View(frameLayout.context)
            divider.setBackgroundColor(
                ResourceUtils.getColor(
                    WastorApplication.Companion.getContext(),
                    R.color.wastor_pure_white
                )
            )
            frameLayout.addView(divider, layoutParams)
        }
        // A missing uid argument falls back to 0.
        childFragmentManager.beginTransaction().replace(R.id.wastor_ffContent, CharmRankPageFragment.newInstance(arguments?.getInt(ARG_UID) ?: 0)).commit()
    }


    class CharmRankAdapter : BaseRecyclerAdapter<RankBoard.RankEntry, ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_charm).apply {
                // 点击头像按条目点击处理，位置需扣除头部数量
                setOnClickListener2(R.id.wastor_ivAvatar) { view ->
                    getOnItemClickListener()?.onItemClick(this@CharmRankAdapter, view, adapterPosition - getHeaderLayoutCount())
                }
            }
        }

        /**
         * 绑定排行条目数据
         */
        override fun bindItem(holder: ItemViewHolder, entry: RankBoard.RankEntry?) {
            // A null entry binds nothing.
            if (entry != null) {
                ImageLoader.getInstance().display(entry.avatarUrl, holder.findView<ImageView>(R.id.wastor_ivAvatar))
                holder.setText2(R.id.wastor_tvName, entry.nickname)
                holder.setText2(R.id.wastor_tvValue, StringFormatter.formatCount(entry.coins))
                holder.setText2(R.id.wastor_tvRanking, StringFormatter.formatCount(entry.ranking, 99))
                // Ranks 1 to 3 get their own colours and any other value falls to the default. The
                // colour is set on every bind because holders are reused, and a reused holder
                // would otherwise keep a podium colour.
                when (entry.ranking) {
                    1 -> holder.setTextColorFromResource(R.id.wastor_tvRanking, R.color.wastor_color_ff9f22)
                    2 -> holder.setTextColorFromResource(R.id.wastor_tvRanking, R.color.wastor_color_8dc5ef)
                    3 -> holder.setTextColorFromResource(R.id.wastor_tvRanking, R.color.wastor_color_d67948)
                    else -> holder.setTextColorFromResource(R.id.wastor_tvRanking, R.color.wastor_t5)
                }
            }
        }

    }
}
