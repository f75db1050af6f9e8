package unnamed;

import android.app.Activity;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.Map;

/**
 * The gift panel of a moment: {@link GiftInputLayout2} in the moment scene (5), with the moment
 * (its usid, the scene id) as the one receiver. Each booked send is posted to {@link #getSendResult()} as (0, result).
 */
public class GiftDialog extends SceneGiftPanel {

    public static final int SCENE_MOMENT = 5;

    private final MutableLiveData<Pair<Integer, GiftSendResult>> sendResult = new MutableLiveData<>();

    public GiftDialog(Activity activity) {
        super(activity);
    }

    public MutableLiveData<Pair<Integer, GiftSendResult>> getSendResult() {
        return sendResult;
    }

    /** Shows the panel at the bottom of the activity with the moment (usid) as the selected receiver. */
    public void showForUser(int userId) {
        showFor(userId, SCENE_MOMENT);
    }

    /** The receiver is the moment (the scene id); gift.send names it as "usid". */
    @Override
    public void sendGiftToUser(MicSlot roomMic, GiftItem gift, LuckyBox luckBox, int count, Map<String, Object> map) {
        map.put("usid", sceneId);
        if (roomMic != null && gift != null) {
            // Posted once gift.send has booked it, so the moment's rank is read after the gift.
            map.put("onSent", (Runnable) () -> sendResult.postValue(new Pair<>(0, new GiftSendResult(roomMic.getUid(), gift.id, count))));
        }
        super.sendGiftToUser(roomMic, gift, luckBox, count, map);
    }
}
