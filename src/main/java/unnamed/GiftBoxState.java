package unnamed;

/**
 * The recharge gift box on offer to the user: its kind (2 party, 3 game, 4 super lucky wheel,
 * 5 rushing) and when the offer ends, on the elapsedRealtime clock.
 */
public class GiftBoxState {
    private GiftBox giftBox;

    public GiftBox getGiftBox() {
        return giftBox;
    }

    public static class GiftBox {
        private int type;
        private long endTime;

        public int getType() {
            return type;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getRemainingTime() {
            return endTime - android.os.SystemClock.elapsedRealtime();
        }
    }
}
