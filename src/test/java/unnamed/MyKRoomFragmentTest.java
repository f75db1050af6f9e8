package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.RoomActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * My rooms: without an own room the page offers to create one; once created, the page shows it on its card, where a
 * tap on its name enters it, and the room the user collected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MyKRoomFragmentTest {

    @Test
    public void createsTheOwnRoomThenShowsIt() throws Exception {
        RoomActions.register();
        RoomActions.Room jazz = RoomActions.ROOMS.get(Await.ownRoom(770011));
        jazz.name = "Jazz Loft";
        int uid = SignedIn.login("home-myroom@example.com");
        jazz.collectors.add(uid); // collected earlier
        ActivityController<WastorMainActivity> controller = Robolectric.buildActivity(WastorMainActivity.class).setup();
        MyKRoomFragment fragment = new MyKRoomFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The create entry takes taps once the stand-in has answered that there is no own room.
        Await.until(() -> shown(fragment, R.id.wastor_create_tv) && fragment.requireView().findViewById(R.id.wastor_create_tv).hasOnClickListeners());

        assertTrue(Await.wholeInWindow(fragment.requireView().findViewById(R.id.wastor_create_tv)));
        fragment.requireView().findViewById(R.id.wastor_create_tv).performClick();
        Await.until(() -> RoomActions.ROOMS.values().stream().anyMatch(r -> r.owner == uid));
        Await.started(WastorRoomLiveActivity.class); // the room made is entered at once

        controller.pause().resume();
        Await.until(() -> shown(fragment, R.id.wastor_rl_bg) && !shown(fragment, R.id.wastor_create_tv));
        RecyclerView rooms = fragment.requireView().findViewById(R.id.wastor_rvMyKroom);
        // The list's first row (the own room, recent visits and follows above the rooms), laid out by the window, shows whole.
        rooms.requestLayout();
        assertTrue(Await.wholeInWindow(rooms.getChildAt(0)));
        Await.touch(fragment.requireView().findViewById(R.id.wastor_tv_hot_room_name));
        Await.roomScreenOpened(RoomActions.ROOMS.values().stream().filter(r -> r.owner == uid).findFirst().get().rid);
        // The collected rooms come last in the list.
        Await.until(() -> {
            rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
            return Await.row(rooms, "Jazz Loft") != null;
        });
    }

    private static boolean shown(MyKRoomFragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        return view != null && view.isShown() && !view.isLayoutRequested();
    }
}
