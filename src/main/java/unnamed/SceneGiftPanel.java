package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.ui.gift.GiftInputLayout2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the room, chat and moment gift panels share: the scene id that setScene set, one plain gift
 * tab until the scene's tabs load, and a touch on the background that closes the gift count list.
 */
public abstract class SceneGiftPanel extends GiftInputLayout2 {

    protected SceneGiftPanel(Activity activity) {
        super(activity);
    }

    @Override
    public int getSceneId() {
        return sceneId;
    }

    /** The plain tab that the pager shows stays, with its gifts, when the panel opens again (clearState empties the pager). */
    @Override
    public List<GiftTab> getDefaultGiftTabs() {
        if (!pagerAdapter.tabs.isEmpty()) {
            return new ArrayList<>(pagerAdapter.tabs);
        }
        GiftTab tab = new GiftTab();
        tab.name = ResourceUtils.getString(R.string.wastor_rooms_gift_tab);
        tab.autoSelect = true;
        return Collections.singletonList(tab);
    }

    /** Shows the panel in the scene at the bottom of the activity, with the user as the one selected receiver. */
    protected void showFor(int userId, int scene) {
        setScene(userId, scene);
        MicSlot user = new MicSlot();
        user.setUid(userId);
        userAdapter.setNewData(Collections.singletonList(user));
        userAdapter.clearSelection();
        userAdapter.toggleSelection(user);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** The touch goes on. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissCountPopup();
        return false;
    }
}
