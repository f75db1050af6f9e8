package unnamed;

import java.util.List;

/**
 * A coins-rebate gift notice from the room messages: who sent which gift and the rebates it won. The room
 * state turns each item into its own chat line (type 47, the line's extra) on a copy that holds that line's
 * texts, which CoinRebateViewHolder shows: the title as its tips, the reward as its gold, the multiple as its
 * times and the times label as its times tips.
 */
public class RebateInfo implements Cloneable {
    private String senderName;
    private String giftName;
    private List<Item> items;
    private String title;
    private String timesLabel;
    private CharSequence rewardText;
    private String multipleText;
    private String bgUrl;
    private String avatarUrl;
    private String timesIconUrl;
    private String boardUrl;

    public String getSenderName() {
        return senderName;
    }

    public String getGiftName() {
        return giftName;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimesLabel(String timesLabel) {
        this.timesLabel = timesLabel;
    }

    public void setRewardText(CharSequence rewardText) {
        this.rewardText = rewardText;
    }

    public void setMultipleText(String multipleText) {
        this.multipleText = multipleText;
    }

    public String getTips() {
        return title;
    }

    public CharSequence getGold() {
        return rewardText;
    }

    public String getTimes() {
        return multipleText;
    }

    public String getTimesTips() {
        return timesLabel;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTimesIconUrl() {
        return timesIconUrl;
    }

    public String getBoardUrl() {
        return boardUrl;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** One rebate: the coins won and the gift's multiple. */
    public static class Item {
        private int coins;
        private float multiple;

        public int getCoins() {
            return coins;
        }

        public float getMultiple() {
            return multiple;
        }
    }
}
