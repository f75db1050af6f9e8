/*
 * Shows a ranked list of users, one row per RankItem, with two nested horizontal badge lists in
 * each row. onCreateViewHolder sets up the nested lists once per holder. bindItem then fills the
 * row on every bind. It chooses between the aliased and real identity, shows an in-room or online
 * marker, and fills both badge lists. Taps go through companion helpers that apply the same alias
 * guard as binding before they navigate.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout
import com.torlarex.wparty.widget.view.WastorUidView
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty

/**
 * hotIconRes is the drawable shown beside each row's hot value, and rankType chooses the row
 * background.
 */
class RankListAdapter(val hotIconRes: Int, val rankType: Int) : ItemListAdapter<RankItem>() {

        /**
         * This runs only from onCreateViewHolder, so each nested list gets its layout manager and
         * adapter once per holder, not on every bind. The list is horizontal so badges run along
         * one line.
         */
        private fun setupRecycler(recycler: RecyclerView) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val mLayoutManager =
                WastorWrapLinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, StringFormatter.isRtl())
            mLayoutManager.setCanScrollCallback {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                false
            }
            recycler.layoutManager = mLayoutManager
            // Each nested list gets its own UserBadgeAdapter here. bindItem finds it by casting and
            // skips filling it if it is absent.
            recycler.adapter = UserBadgeAdapter()
        }

        private fun setRankBackground(bgView: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // For example, rankType 1 gives the charm background and 5 gives the game background.
            // Any other value, such as 0 or 2, falls back to the gift background.
            when (rankType) {
                1 -> bgView.setBackgroundResource(R.drawable.wastor_bg_ranklist_charm)
                5 -> bgView.setBackgroundResource(R.drawable.wastor_bg_ranklist_game)
                else -> bgView.setBackgroundResource(R.drawable.wastor_bg_ranklist_gift)
            }
        }

        companion object {
            // An aliased entry stays closed unless the viewer is logged in or it is the viewer's own entry
            private fun openRoomOrProfile(item: RankItem, adapter: RankListAdapter, view: View) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                if (item.hiddenInfo != null && !WastorApplication.isLoggedIn &&
                    WastorApplication.currentUser().uid() != item.userId
                ) {
                    return
                }

                // A nonzero roomId means the user is in a room. The avatar tap then enters that
                // room, passing the user's id, and logs an app_room_entrance analytics event. With
                // roomId 0 it opens the profile instead.
                if (item.roomId != 0) {
                    val info = RoomProfile()
                    info.setRid("" + item.roomId)
                    RoomCore.getInstance().enterRoomWithFlag(info, item.userId)
                    JsonParams.JsonParamsBuilder("app_room_entrance")
                        .put("room_entrance", "在房用户头像")
                        .put("room_order", "")
                        .build().send()
                } else {
                    WastorUserInfoDetailsActivity.launcher.launch(adapter.context, item.userId)
                }
            }

            /**
             * This handles taps on the row outside the avatar. It uses the same alias guard as
             * openRoomOrProfile, but it only opens the profile of item.userId and never enters a
             * room.
             */
            private fun openUserProfile(item: RankItem, adapter: RankListAdapter, view: View) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                if (item.hiddenInfo != null && !WastorApplication.isLoggedIn &&
                    WastorApplication.currentUser().uid() != item.userId
                ) {
                    return
                }
                WastorUserInfoDetailsActivity.launcher.launch(adapter.context, item.userId)
            }
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val layout = R.layout.wastor_rank_recy_item_rank
            val holder = ItemViewHolder(parent, layout)
            // The nullable casts allow a layout that lacks either nested list, and only the lists
            // present are set up.
            val recyclerTitle = holder.findView(R.id.wastor_recyclerTitle) as RecyclerView?
            if (recyclerTitle != null) {
                setupRecycler(recyclerTitle)
            }

            val recyclerMedal = holder.findView(R.id.wastor_recyclerMedal) as RecyclerView?
            if (recyclerMedal != null) {
                setupRecycler(recyclerMedal)
            }
            return holder
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val itemHolder = holder as? ItemViewHolder ?: return
            val item = getItem(position) ?: return
            // Rows are reused, so both markers are hidden first. Only the branches below turn one
            // back on, which keeps a stale marker from lingering.
            itemHolder.setVisibility2(R.id.wastor_iv_in_the_room, View.GONE)
            itemHolder.setVisibility2(R.id.wastor_tv_on_line, View.GONE)
            val ivName = itemHolder.findView(R.id.wastor_tvName) as TextView
            val shimmerContainer = itemHolder.findView<View>(R.id.wastor_shimmer)
            ShimmerStyler.applyShimmerStyle(
                item.score,
                shimmerContainer as WastorShimmerFrameLayout
            )

            val nationalFlag = item.countryCode
            CountryFlagLoader.load(nationalFlag, itemHolder.itemView, R.id.wastor_ivNationalFlag)

            val bgView = itemHolder.findView<View>(R.id.wastor_bg)
            setRankBackground(bgView)

            val alias = item.hiddenInfo
            val loginManager = WastorApplication
            // This matches the click guard. A logged-out viewer looking at someone else's aliased
            // entry sees only the alias avatar and nick, and neither marker.
            if (alias != null
                && !loginManager.isLoggedIn && item.userId != loginManager.currentUser().uid()
            ) {
                ImageLoader.getInstance()
                    .load(alias.avatar, itemHolder.findView(R.id.wastor_ivAvater) as ImageView)
                ivName.text = alias.nick
            } else {
                ImageLoader.getInstance()
                    .load(item.avatar, itemHolder.findView(R.id.wastor_ivAvater) as ImageView)
                ivName.text = item.nick
                // The in-room marker takes priority. The online marker is checked only when roomId
                // is 0 and shows only when the first flag is 0: flags [0, …] show it, while [1, …]
                // or null leave it hidden.
                if (item.roomId != 0) {
                    itemHolder.setVisibility2(R.id.wastor_iv_in_the_room, View.VISIBLE)
                } else {
                    val onlineFlags = item.visibilityFlags
                    if (onlineFlags != null) {
                        itemHolder.setVisibility2(
                            R.id.wastor_tv_on_line,
                            if (onlineFlags[0] == 0) View.VISIBLE else View.GONE
                        )
                    }
                }
            }

            itemHolder.setText2(R.id.wastor_tvHot, StringFormatter.formatCount(item.hot))
            // The avatar has its own listener, so a tap on it goes to openRoomOrProfile, while
            // taps elsewhere on the row go to openUserProfile.
            itemHolder.setOnClickListener2(R.id.wastor_ivAvater) { openRoomOrProfile(item, this, it) }
            itemHolder.itemView.setOnClickListener { openUserProfile(item, this, it) }
            itemHolder.setText2(R.id.wastor_tvRanking, StringFormatter.formatRank(item.rank))

            val tvHotValue = itemHolder.findView(R.id.wastor_tvHot) as TextView
            // The relative start position puts the icon on the leading side, which is the right
            // side in RTL layouts.
            tvHotValue.setCompoundDrawablesRelativeWithIntrinsicBounds(hotIconRes, 0, 0, 0)

            val recyclerTitle = itemHolder.findView(R.id.wastor_recyclerTitle) as RecyclerView
            val recyclerMedal = itemHolder.findView(R.id.wastor_recyclerMedal) as RecyclerView


            // Title badges are added in a fixed order: UID view, then score badge, then wealth
            // level.
            val titleList = ArrayList<Any?>()
            val info = item.uidText
            // A UID view is added only when uidText and uidLevel are both non-blank and uidText
            // parses to a positive number. A uidText that yields 0 adds nothing.
            if (info != null && !StringUtils.isBlank(info)) {
                val uidText = item.uidLevel
                if (uidText != null && !StringUtils.isBlank(uidText)) {
                    val uidNum = StringFormatter.parseIntOrZero(info)
                    if (uidNum > 0) {
                        val uidView = WastorUidView.create(uidNum, uidText)
                        titleList.add(uidView)
                    }
                }
            }

            val scoreValue = item.score
            if (scoreValue > 0) {
                // Score badges use type 4 and medal badges use type 2. A score of 0 or less adds
                // no score badge.
                val medalItem = UserBadge(4, StringFormatter.formatInt(scoreValue))
                titleList.add(medalItem)
            }

            val wealthLevel = item.wealthLevel
            if (wealthLevel > 0) {
                val wealthView = WastorUserTitleWealthLevelView.createLevelInfo(wealthLevel)
                titleList.add(wealthView)
            }

            // A fresh list is built on each bind and handed to the adapter, so it replaces the
            // badges of whatever item the row showed before.
            val adapterTitle = recyclerTitle.adapter as? UserBadgeAdapter
            if (adapterTitle != null) {
                adapterTitle.setItems(titleList)
            }

            val medalList = ArrayList<Any?>()
            // A null medals list still passes an empty list, which clears the medal row.
            val list = item.medals
            if (list != null) {
                for (medal in list) {
                    val medalItem = UserBadge(2, medal)
                    medalList.add(medalItem)
                }
            }

            val adapterMedal = recyclerMedal.adapter as? UserBadgeAdapter
            if (adapterMedal != null) {
                adapterMedal.setItems(medalList)
            }

            // This asks the shimmer container to lay out again, since its name, avatar and badge
            // contents have just changed.
            shimmerContainer.requestLayout()
        }
    }
