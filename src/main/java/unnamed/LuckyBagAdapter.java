/*
 * Shows gift-log rows in a RecyclerView. onCreateViewHolder inflates the row layout into a
 * LuckyBagHolder, which looks up its child views once. bindItem then casts each item to
 * GiftRecordResponse.GiftLog and fills those views. An item of type 2 shows only its coin text,
 * while any other type shows a formatted "get" line and a reward image. The darkTheme flag picks
 * the text and divider colours at bind time, and getNextPage keeps a counter that goes up by one
 * on each call.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LuckyBagAdapter extends ItemListAdapter {
    /**
     * Read only inside bindItem, so a change shows on rows bound after it, not on rows already
     * shown.
     */
    public boolean darkTheme;
    private int page;
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public void setDarkTheme(boolean darkTheme) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.darkTheme = darkTheme;
    }

    /** The page after the last one asked for; the first load asks for page 0. */
    public int getNextPage() {
        // page starts at 0 and only this method changes it, so the first call returns 1, the next
        // returns 2, and so on.
        return ++page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so the layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_item_lucky_bag, parent, false);
        return new LuckyBagHolder(view);
    }

    @O20OptimizationData
    public long padLongFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float padRatio(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long padLongValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every item in this adapter must be a GiftLog, or this cast throws ClassCastException.
        GiftRecordResponse.GiftLog giftLog = (GiftRecordResponse.GiftLog) getItem(position);

        String receiverAvatar = giftLog.getReceiverAvatar();
        String receiverNick = giftLog.getReceiverNick();
        String giftName = giftLog.getName();
        int type = giftLog.getType();
        String coins = giftLog.getCoins();
        String rewardIcon = giftLog.getImage();

        LuckyBagHolder bagHolder = (LuckyBagHolder) holder;
        ImageLoader.getInstance().load(receiverAvatar, LuckyBagHolder.getAvatar(bagHolder));
        LuckyBagHolder.getNickText(bagHolder).setText(receiverNick);
        // Type 2 entries show their coin amount and hide the gift icon and "get" line. The else
        // branch does the reverse. Each branch sets the visibility of all three views, so a
        // recycled holder never keeps the previous row's state.
        if(type == 2) {
            LuckyBagHolder.getGiftIcon(bagHolder).setVisibility(View.GONE);
            LuckyBagHolder.getLuckyBagGetText(bagHolder).setVisibility(View.GONE);
            LuckyBagHolder.getGoldText(bagHolder).setVisibility(View.VISIBLE);
            LuckyBagHolder.getGoldText(bagHolder).setText(coins);
        } else {
            LuckyBagHolder.getGoldText(bagHolder).setVisibility(View.GONE);
            LuckyBagHolder.getLuckyBagGetText(bagHolder).setVisibility(View.VISIBLE);
            // The localized "get" template is filled with the gift name through StringFormatter.
            LuckyBagHolder.getLuckyBagGetText(bagHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_lucky_bag_get), giftName));
            LuckyBagHolder.getGiftIcon(bagHolder).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(rewardIcon, LuckyBagHolder.getGiftIcon(bagHolder));
        }
        // darkTheme chooses one of two colour strings for the gold and nick text, and a second
        // pair for the divider. Colour.parseColor throws on a malformed string.
        LuckyBagHolder.getGoldText(bagHolder).setTextColor(Color.parseColor(darkTheme ? "#FF2C2B36" : "#D80000"));
        LuckyBagHolder.getNickText(bagHolder).setTextColor(Color.parseColor(darkTheme ? "#FF2C2B36" : "#D80000"));
        LuckyBagHolder.getLuckyBagGetText(bagHolder).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        LuckyBagHolder.getDivider(bagHolder).setBackgroundColor(Color.parseColor(darkTheme ? "#FF707070" : "#4DD80000"));
    }

    /**
     * Holds the child views of one inflated row so binding does not search the layout again.
     */
    public static final class LuckyBagHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient char holderPadChar;
        @O20OptimizationData
        public transient long holderPadLong;
        public final WastorRoundImageView avatar;
        public final TextView nickText;
        public final ImageView giftIcon;
        public final TextView luckyBagGetText;
        public final TextView goldText;
        public final View divider;

        public LuckyBagHolder(View itemView) {
            super(itemView);
            // Each id must exist in the row layout; a missing one leaves its field null, and
            // bindItem would then fail.
            avatar = itemView.findViewById(R.id.wastor_riv_avatar);
            nickText = itemView.findViewById(R.id.wastor_tv_nick);
            luckyBagGetText = itemView.findViewById(R.id.wastor_tv_lucky_bag_get);
            RelativeLayout rlGet = itemView.findViewById(R.id.wastor_rl_get);
            giftIcon = itemView.findViewById(R.id.wastor_iv_gift);
            goldText = itemView.findViewById(R.id.wastor_tv_gold);
            divider = itemView.findViewById(R.id.wastor_view_line);
        }

        /**
         * These static accessors take the holder as an argument and return its cached views for
         * bindItem.
         */
        public static WastorRoundImageView getAvatar(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.avatar;
        }

        public static TextView getNickText(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.nickText;
        }

        public static ImageView getGiftIcon(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.giftIcon;
        }

        public static TextView getLuckyBagGetText(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.luckyBagGetText;
        }

        public static TextView getGoldText(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.goldText;
        }

        public static View getDivider(LuckyBagHolder holder) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return holder.divider;
        }

        @O20OptimizationData
        public long holderPadValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float holderPadScale(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }
    }
}
