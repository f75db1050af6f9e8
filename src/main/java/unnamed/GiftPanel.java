package unnamed;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.Map;

/**
 * The private chat's gift panel: {@link GiftInputLayout2} in the IM scene (7), with the chat
 * partner as the one receiver. Each gift sent to that user goes to the gift listener, which plays
 * its effect and posts the gift message.
 */
public class GiftPanel extends SceneGiftPanel {

    public static final int SCENE_IM = 7;

    private final MutableLiveData<GiftItem> sentGift = new MutableLiveData<>();

    public GiftPanel(Activity activity) {
        super(activity);
    }

    /** The panel that sends the gifts and tells the listener about them. */
    public GiftPanel getHost() {
        return this;
    }

    /** Each gift sent from now on reaches the listener while the owner is started. */
    public void setGiftListener(LifecycleOwner owner, Observer<GiftItem> listener) {
        sentGift.observe(owner, listener);
    }

    /** Shows the panel at the bottom of the activity with the user as the selected receiver. */
    public void setUserId(int userId) {
        showFor(userId, SCENE_IM);
    }

    @Override
    public void sendGiftToUser(MicSlot roomMic, GiftItem gift, LuckyBox luckBox, int count, Map<String, Object> map) {
        if (roomMic != null && gift != null) {
            // The chat writes the gift's count into its row and IM message: a copy carries the count sent.
            GiftItem sent = GsonHolder.fromJson(GsonHolder.toJson(gift), GiftItem.class);
            sent.count = count;
            // Posted once gift.send has booked it, so a gift refused for its cost leaves no row.
            map.put("onSent", (Runnable) () -> sentGift.postValue(sent));
        }
        super.sendGiftToUser(roomMic, gift, luckBox, count, map);
    }
}
