package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The room's gift panel: {@link GiftInputLayout2} with the room as its scene and the seat users
 * that {@link KRoomPresenter#showGiftPanel} picks as receivers.
 */
public class GiftPopupWindow extends GiftInputLayout2 {

    public final ArrayList<GiftRecord> giftRecords = new ArrayList<>();

    public GiftPopupWindow(Activity activity) {
        super(activity);
    }

    /** The room id set by setScene. */
    @Override
    public int getSceneId() {
        return sceneId;
    }

    /** Until the room's tabs load, one plain gift tab. */
    @Override
    public List<GiftTab> getDefaultGiftTabs() {
        GiftTab tab = new GiftTab();
        tab.name = ResourceUtils.getString(R.string.wastor_rooms_gift_tab);
        tab.autoSelect = true;
        return Collections.singletonList(tab);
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

    /** A touch on the panel's background closes the gift count list; the touch goes on. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissCountPopup();
        return false;
    }

    public void hidePanel() {
        dismiss();
    }
}
