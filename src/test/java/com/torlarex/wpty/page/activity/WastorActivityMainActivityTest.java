package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Activity room list (B.11): the rooms running an activity, from the stand-in; a tap enters the activity's room. */
@RunWith(RobolectricTestRunner.class)
public class WastorActivityMainActivityTest {

    @Test
    public void listsActivityRoomsAndEntersOne() throws Exception {
        SignedIn.login("home-activity@example.com");
        List<Object> activities = new ArrayList<>();
        activities.add(Map.of("activityId", 1, "roomId", 100201, "state", 2, "roomName", "Quiz hall", "gameModeName", "Quiz"));
        activities.add(Map.of("activityId", 2, "roomId", 100202, "state", 0, "roomName", "Song hall", "gameModeName", "Sing"));
        BackendStandIn.STORE.put("activities", activities);

        WastorActivityMainActivity activity = Robolectric.buildActivity(WastorActivityMainActivity.class).setup().get();
        Await.until(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.roomList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View running = list.getChildAt(0);
        assertEquals("Quiz hall", ((TextView) running.findViewById(R.id.wastor_tv_room_name)).getText().toString());
        assertEquals(View.VISIBLE, running.findViewById(R.id.wastor_tv_join_room).getVisibility());
        View announced = list.getChildAt(1);
        assertEquals(View.VISIBLE, announced.findViewById(R.id.wastor_tv_enter_name).getVisibility());

        running.findViewById(R.id.wastor_tv_join_room).performClick();
        Await.roomScreenOpened(100201);
    }
}
