package unnamed

import android.view.ViewGroup
import android.widget.ImageView

import com.miller.parties.R

import miller.MillerParty

class CoinRebateViewHolder(parent: ViewGroup) : BaseMessageHolder(
    parent, R.layout.wastor_kroom_msg_recy_item_coin_rebate_times
) {

    override fun onRecycled() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * A null item, or an extra that is not a RebateInfo, leaves every view and click listener from
     * the earlier binding in place.
     */
    override fun bindMessage(adapter: RoomMsgAdapter, item: ChatMessage?, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val rebateItem : RebateInfo? = item?.extra as? RebateInfo
        if (rebateItem != null) {
            ImageLoader.getInstance()
                .display(rebateItem.bgUrl, findView(R.id.wastor_ivBg))
            ImageLoader.getInstance()
                .load(rebateItem.avatarUrl, findView(R.id.wastor_ivAvatar) as ImageView)
            ImageLoader.getInstance()
                .load(rebateItem.timesIconUrl, findView(R.id.wastor_ivTimes) as ImageView)
            // Null fields become empty text, so text from an earlier binding does not stay.
            setText2(R.id.wastor_tvTips, rebateItem.tips ?: "")
            setText2(R.id.wastor_tvGold, rebateItem.gold ?: "")
            setText2(R.id.wastor_tvTimes, rebateItem.times ?: "")
            setText2(R.id.wastor_tvTimesTips, rebateItem.timesTips ?: "")
            // Opens the gift panel and reports the click when a board URL is present.
            itemView.setOnClickListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The URL is read when the click happens and only decides whether to act; it is
                // not passed on.
                val boardUrl = rebateItem.boardUrl
                if (boardUrl != null && !StringUtils.isEmpty(boardUrl)) {
                    KRoomPresenter.getInstance().showGiftPanel(0)
                    EventTracker.EventTrackerBuilder("app_chatBoard_click")
                        .put("systemnotice_type", "返币礼物")
                        .build().send()
                }
            }
        }
    }
}
