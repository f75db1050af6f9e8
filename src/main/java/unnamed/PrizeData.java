package unnamed;

import java.util.List;

/**
 * Prizes of the recharge offers: the first-charge gift box (tip and description golds, entries,
 * countdown), the rushing offer (prizes, gold count, countdown), the wheel of fortune (prizes, draw
 * count, gold amount, countdown) and the gift-bag IM message (rewards and their summary golds).
 */
public class PrizeData {
    private long countdown;
    private long countdownSeconds;
    private int drawCount;
    private int goldAmount;
    private int goldCount;
    private int tipGolds;
    private int descGolds;
    private int summary;
    private List<PrizeEntry> prizes;
    private List<PrizeEntry> prizeEntries;
    private List<PrizeEntry> rewards;

    public long getCountdown() {
        return countdown;
    }

    public long getCountdownSeconds() {
        return countdownSeconds;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public int getTipGolds() {
        return tipGolds;
    }

    public int getDescGolds() {
        return descGolds;
    }

    public int getSummary() {
        return summary;
    }

    public List<PrizeEntry> getPrizes() {
        return prizes;
    }

    public List<PrizeEntry> getPrizeEntries() {
        return prizeEntries;
    }

    public List<PrizeEntry> getRewards() {
        return rewards;
    }

    /** One prize: its name or title, image and count, and whether the user has it already. */
    public static class PrizeEntry {
        private String name;
        private String title;
        private String image;
        private int count;
        private boolean received;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getImageUrl() {
            return image;
        }

        public String getIcon() {
            return image;
        }

        public int getCount() {
            return count;
        }

        public boolean isReceived() {
            return received;
        }
    }
}
