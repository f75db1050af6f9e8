/*
 * RecyclerView adapter that shows ranked users below a header row, one row per UserRankEntry.
 * onCreateViewHolder inflates the row and gives it two horizontal lists, each with its own
 * UserBadgeAdapter. bindItem then fills those adapters with a badge list and a medal list and sets
 * rank, name, shimmer, avatar, hot value, flag and room-role icon. Taps on the boss badge go to
 * the BossClickListener, and taps on the avatar open the user's details screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wparty.widget.view.WastorUidView;
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.widgets.WastorBorderRoundImageView;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserRankAdapter extends ItemListAdapter<UserRankEntry> {

    /**
     * Null until set; taps on the boss badge are ignored while it is null.
     */
    public BossClickListener bossClickListener;
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;

    public UserRankAdapter(int i) {
    }

    /**
     * Both public checks always return Boolean.FALSE through their private counterparts.
     */
    public static Boolean checkRankEnabled() {
        return isRankEnabled();
    }

    public static Boolean checkMedalEnabled() {
        return isMedalEnabled();
    }

    /**
     * Static accessor the avatar click listener uses to reach the adapter's context field.
     */
    public static Context getContext(UserRankAdapter adapter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return adapter.context;
    }

    private static Boolean isRankEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Boolean.FALSE;
    }

    private static Boolean isMedalEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Boolean.FALSE;
    }

    public void setBossClickListener(BossClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.bossClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The header row (the top three) is the base adapter's.
        if (viewType == TYPE_HEADER) return super.onCreateViewHolder(parent, viewType);
        // Turns off child clipping on the parent so row content may draw outside its bounds.
        parent.setClipChildren(false);
        ItemViewHolder holder = new ItemViewHolder(parent, R.layout.wastor_rank_item_rank_in_user);

        RecyclerView recyclerViewLV = (RecyclerView) holder.findView(R.id.wastor_recyclerViewLV);
        // The list is horizontal and its reverse flag comes from
        // StringFormatter.isReverseLayout(); the scroll callback gets 0 here and 1 for the medal
        // list.
        WastorWrapLinearLayoutManager linearLayoutManager = new WastorWrapLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, StringFormatter.isReverseLayout());
        linearLayoutManager.setCanScrollCallback(new UserRankScrollCallback(0));
        recyclerViewLV.setLayoutManager(linearLayoutManager);
        // One adapter per list per holder. bindItem reaches both through getAdapter() and casts,
        // so each list must keep a UserBadgeAdapter.
        final UserBadgeAdapter adapter2 = new UserBadgeAdapter();
        adapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @O20OptimizationData
            public transient float unusedFloat;
            @O20OptimizationData
            public transient char unusedChar;
            @O20OptimizationData
            public transient long unusedLong;

            @Override
            public void onItemClick(BaseRecyclerAdapter Rightadapter, View itemView, int position) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Casts the tapped entry to UserBadge. Only the entry with the wastor_ic_user_boss
                // icon reacts.
                if (((UserBadge) adapter2.getData().get(position)).iconRes == R.drawable.wastor_ic_user_boss) {
                    // The field is read on each tap, so a listener set after the rows were bound
                    // still receives it.
                    BossClickListener listener = UserRankAdapter.this.bossClickListener;
                    if (listener != null) {
                        listener.onBossClick(itemView);
                    }
                }
            }

            @O20OptimizationData
            public void noOp() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void noOp(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float defaultRatio(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }
        });
        recyclerViewLV.setAdapter(adapter2);

        RecyclerView recyclerViewMedal = (RecyclerView) holder.findView(R.id.wastor_recycler_medal);
        WastorWrapLinearLayoutManager linearLayoutManagerMedal = new WastorWrapLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, StringFormatter.isReverseLayout());
        linearLayoutManagerMedal.setCanScrollCallback(new UserRankScrollCallback(1));
        recyclerViewMedal.setLayoutManager(linearLayoutManagerMedal);
        // The medal list gets no click listener, so its entries do not react to taps.
        final UserBadgeAdapter medalAdapter = new UserBadgeAdapter();
        recyclerViewMedal.setAdapter(medalAdapter);
        return holder;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long defaultValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final UserRankEntry item = getItem(position);
        // Visibility and text are set on every bind because holders are reused; any value left
        // unset would show the previous row's data.
        viewHolder.findView(R.id.wastor_tvRanking).setVisibility(View.VISIBLE);
        viewHolder.setText2(R.id.wastor_tvRanking, StringFormatter.formatRank(item.getRank()));

        viewHolder.setTextColorFromResource(R.id.wastor_tvUserName, R.color.wastor_pure_white);
        viewHolder.setText2(R.id.wastor_tvUserName, item.getUserName());

        WastorShimmerFrameLayout shimmerViewContainer = (WastorShimmerFrameLayout) viewHolder.findView(R.id.wastor_shimmerViewContainer);
        // The shimmer style is chosen by ShimmerStyler from the entry's VIP level.
        ShimmerStyler.applyShimmerStyle(item.getVipLevel(), shimmerViewContainer);

        WastorBorderRoundImageView viewById = (WastorBorderRoundImageView) viewHolder.findView(R.id.wastor_ivAvater);
        // The border colour is fixed and parsed on every bind; the avatar image is then loaded
        // into the same view.
        viewById.setBorderColor(Color.parseColor("#FFE889"));
        ImageLoader.getInstance().load(item.getAvatar(), viewById);

        // list feeds the first horizontal list (uid info, noble badge, wealth level) and list2
        // feeds the medal list; both are rebuilt on each bind.
        final ArrayList list = new ArrayList<>();
        final ArrayList list2 = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike. Example: uidStyle "3" with displayUid "1234"
        // adds a uid entry, while uidStyle "0" adds none.
        if (!TextUtils.isEmpty(item.uidStyle) && !TextUtils.isEmpty(item.displayUid) && StringFormatter.parseInt(item.uidStyle) > 0) {
            list.add(WastorUidView.createInfo(Integer.parseInt(item.uidStyle), item.displayUid));
        }

        // A VIP level of 0 or less adds no noble badge; above 0 the icon comes from
        // StringFormatter.getNobleIcon.
        if (item.getVipLevel() > 0) {
            list.add(new UserBadge(4, Integer.valueOf(StringFormatter.getNobleIcon(item.getVipLevel()))));
        }

        int wealthLevel = item.wealthLevel;
        if (wealthLevel > 0) {
            list.add(WastorUserTitleWealthLevelView.createLevelInfo(wealthLevel));
        }

        // A null medal list leaves list2 empty, and the empty list is still passed on below;
        // otherwise one UserBadge is added per medal string, in list order.
        List<String> medal = item.getMedals();
        if (medal != null) {
            for (int i = 0; i < medal.size(); i++) {
                list2.add(new UserBadge(2, medal.get(i)));
            }
        }

        // Relies on onCreateViewHolder having set a UserBadgeAdapter on each list; any other
        // adapter type there throws ClassCastException.
        RecyclerView recyclerViewLV = (RecyclerView) viewHolder.findView(R.id.wastor_recyclerViewLV);
        ((UserBadgeAdapter) recyclerViewLV.getAdapter()).setNewData(list);
        RecyclerView recyclerViewMedal = (RecyclerView) viewHolder.findView(R.id.wastor_recycler_medal);
        ((UserBadgeAdapter) recyclerViewMedal.getAdapter()).setNewData(list2);

        String h = item.getHotValue();
        viewHolder.setText2(R.id.wastor_tvHot, StringFormatter.formatCount(h));
        // item is the final local from this bind, so a tap opens the details of the user this row
        // showed when last bound.
        viewHolder.setOnClickListener2(R.id.wastor_ivAvater, new View.OnClickListener() {
            @O20OptimizationData
            public transient int unusedInt;
            @O20OptimizationData
            public transient float unusedFloat;

            @O20OptimizationData
            public float defaultRatio(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long defaultValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorUserInfoDetailsActivity.launchUserInfo(UserRankAdapter.getContext(UserRankAdapter.this), item.getUserId());
            }
        });
        CountryFlagLoader.loadFlag(item.countryCode, viewHolder.itemView, R.id.wastor_nation_flag);
        int roomRole = item.roomRole;
        // Role 500 shows the house-owner icon and 200 the room-admin icon; any other value hides
        // the icon, so a reused row does not keep a previous user's icon.
        if (roomRole == 500) {
            viewHolder.setVisibility2(R.id.wastor_ivIdentity, View.VISIBLE);
            viewHolder.setImageResource2(R.id.wastor_ivIdentity, R.drawable.wastor_houseowner);
        } else if (roomRole == 200) {
            viewHolder.setVisibility2(R.id.wastor_ivIdentity, View.VISIBLE);
            viewHolder.setImageResource2(R.id.wastor_ivIdentity, R.drawable.wastor_room_admin);
        } else {
            viewHolder.setVisibility2(R.id.wastor_ivIdentity, View.GONE);
        }
    }

    /**
     * Receives the item view of the tapped boss badge.
     */
    public interface BossClickListener {
        void onBossClick(View view);
    }
}
