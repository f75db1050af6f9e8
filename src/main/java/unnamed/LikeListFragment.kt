package unnamed

import android.os.Bundle
import android.view.View
import com.miller.parties.R
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.page.chat.WastorChatActivity
import miller.MillerParty

/**
 * The likes tab of a moment's details page: the users who liked it, in a [LikeUserAdapter] list,
 * paged by [LikeUserLoader]. The moment is the one the page put into its [DynamicViewModel].
 */
class LikeListFragment : ListFragment<LikeUserItem, LikeUserLoader>(), EventBus.EventListener {

    private var likeSeen = false

    override fun obtainDataSource(): LikeUserLoader {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val info = ViewModelFactoryUtils.getViewModel(requireActivity(), DynamicViewModel::class.java).dynamic.value
        return LikeUserLoader(info?.getUserId() ?: 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): BaseRecyclerAdapter<LikeUserItem, ItemViewHolder> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val likeAdapter = LikeUserAdapter()
        likeAdapter.setOnItemClickListener(CallbackDispatcher(likeAdapter, this, 2))
        return likeAdapter as BaseRecyclerAdapter<LikeUserItem, ItemViewHolder>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        // The page sets the moment's like flag here when the user likes or unlikes it: the list,
        // once shown, is asked again from its first page.
        ViewModelFactoryUtils.getViewModel(requireActivity(), DynamicViewModel::class.java).dynamic.observe(this) {
            if (likeSeen && loader.items.value != null) loader.load(false)
            likeSeen = true
        }
        EventBus.getInstance().register(this, 3103)
    }

    /** A followed user's rows read as followed; the uid comes as the event's extra (BlackListManager). */
    override fun onEvent(event: EventBus.Event) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val uid = event.extra as? Int ?: 0
        if (uid == 0 || event.showErrorIfAny() || !event.cancelled) return
        for (item in adapter.data) {
            if (item?.uid == uid.toString()) item.followState = 1
        }
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    companion object {
        fun newInstance(): LikeListFragment = LikeListFragment()

        /** A row's avatar opens the user's page; its follow word follows them, or opens the chat once followed. */
        @JvmStatic
        fun onLikeUserClick(likeAdapter: LikeUserAdapter, fragment: LikeListFragment, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val item = likeAdapter.getItemOrNull(position) as LikeUserItem? ?: return
            when (view.id) {
                R.id.wastor_ivUserAvatar -> WastorUserInfoDetailsActivity.launchUserInfo(fragment.activity, item.uid)
                R.id.wastor_tvFollow -> if (item.followState == 1) {
                    WastorChatActivity.startChatActivity(fragment.activity, StringFormatter.parseIntOr(item.uid, 0))
                } else {
                    BlackListManager.getInstance().subscribe(StringFormatter.parseIntOr(item.uid, 0), 3103)
                }
            }
        }
    }
}
