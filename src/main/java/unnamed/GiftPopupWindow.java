package unnamed;

import android.app.Activity;

import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift panel: {@link GiftInputLayout2} with the room as its scene and the seat users
 * that {@link KRoomPresenter#showGiftPanel} picks as receivers.
 */
public class GiftPopupWindow extends SceneGiftPanel {

    public final ArrayList<GiftRecord> giftRecords = new ArrayList<>();

    public GiftPopupWindow(Activity activity) {
        super(activity);
    }

    /** The receivers, the first one selected. */
    public void setReceivers(List<MicSlot> users) {
        userAdapter.setNewData(users);
        userAdapter.clearSelection();
        if (users != null && !users.isEmpty()) {
            userAdapter.toggleSelection(users.get(0));
        }
    }

    public void addGiftRecord(GiftRecord giftRecord) {
        giftRecords.add(giftRecord);
    }

    public void hidePanel() {
        dismiss();
    }
}
