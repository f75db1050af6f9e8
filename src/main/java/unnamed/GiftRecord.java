package unnamed;

import java.io.Serializable;

/**
 * One gift sent to a user's song (an entry of GiftRequests.getUserSongGiftList's list). The room's
 * gift panel keeps the records handed to it by {@link KRoomPresenter#updateGift}.
 */
public class GiftRecord implements Serializable {
}
