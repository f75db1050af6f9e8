package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's custom gift cards: each names the gift it customises, what it takes (srcType 1 a
 * picture, 2 a video), its review status (1 to upload, 2 in review, 3 refused, 4 online) and the
 * uploads left.
 */
public class WastorCustomizedGiftCards {
    public List<Item> gifts = new ArrayList<>();

    public static class Item {
        public int id;
        public int giftId;
        public String name;
        public String thumbnail;
        /** The card's gift animation, played by the preview. */
        public String resourceUrl;
        public int srcType;
        public int status;
        public int num;
        public int giftExpireDays;
        public String giftExpiredAtDate;
        public String cardExpiredAtDate;
        public String allowNonValue;
    }
}
