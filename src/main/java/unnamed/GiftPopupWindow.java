package unnamed;

import android.app.Activity;

import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The room's gift panel: {@link GiftInputLayout2} with the room as its scene and the seat users
 * that {@link KRoomPresenter#showGiftPanel} picks as receivers.
 */
public class GiftPopupWindow extends SceneGiftPanel {

    public final ArrayList<GiftRecord> giftRecords = new ArrayList<>();
    /** The draw-a-gift panel over the room while a draw gift (specialType "7") is selected; made on the first. */
    public GiftDrawPanel drawPanel;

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

    /** A draw gift opens the draw panel above this one; its point count becomes the gift count. */
    @Override
    public void bindGift(GiftItem gift) {
        super.bindGift(gift);
        if (gift != null && "7".equals(gift.specialType)) {
            if (drawPanel == null) {
                drawPanel = new GiftDrawPanel(activity, (count, userDrawn) -> {
                    setGiftCount(count);
                    return Unit.INSTANCE;
                });
            }
            drawPanel.bindGift(gift);
            drawPanel.scheduleHeight(rootView.getHeight());
        } else if (drawPanel != null) {
            drawPanel.dismiss();
        }
    }

    /** A draw gift is sent with the drawn points (drawXY, drawRatio). */
    @Override
    public Map<String, Object> createParams() {
        if (drawPanel != null && selectedGift != null && "7".equals(selectedGift.specialType)) {
            return drawPanel.collectSendData();
        }
        return super.createParams();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (drawPanel != null) {
            drawPanel.dismiss();
        }
    }
}
