package unnamed;

import android.os.Bundle;
import android.view.View;

import com.miller.parties.R;

/**
 * A room card bound with its room (tag wastor_rl_bg, as MyKRoomFragment binds its card): a click
 * enters that room through the enter-room event 6601.
 */
public final class HotRoomBinder {

    private HotRoomBinder() {
    }

    public static void clickDelegate(View view) {
        Object tag = view.getTag(R.id.wastor_rl_bg);
        if (!(tag instanceof RoomProfile)) {
            return;
        }
        RoomProfile room = (RoomProfile) tag;
        Bundle extras = new Bundle();
        extras.putSerializable("extra_kroom_id", Integer.valueOf(room.getRidValue()));
        EventBus.Event event = new EventBus.Event(6601);
        event.extra = room;
        event.data = extras;
        EventBus.getInstance().post3(event);
    }
}
