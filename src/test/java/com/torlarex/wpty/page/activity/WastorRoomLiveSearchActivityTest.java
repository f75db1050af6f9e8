package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.RoomActions;
import backend.StartActions;
import unnamed.FileStorageUtil;
import unnamed.RoomProfile;

/**
 * Room search: a keyword typed into the search bar's field (touched first) finds the room by name with
 * search.roomSearch, the keyword joins the local history, the bar's Clear empties the field, a tap enters the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRoomLiveSearchActivityTest {

    @Test
    public void findsRoomByNameKeepsKeywordAndEnters() throws Exception {
        StartActions.install();
        int rid = Await.ownRoom(760001);
        RoomActions.ROOMS.get(rid).name = "Owl Lounge";
        WastorRoomLiveSearchActivity activity = search("owl lounge");

        RecyclerView list = activity.recyclerView;
        Await.until(() -> activity.roomList.size() == 1 && list.getChildCount() == 1);
        assertTrue(Await.wholeInWindow(list.getChildAt(0).findViewById(R.id.wastor_rl_bg)));
        assertEquals("Owl Lounge", ((TextView) list.getChildAt(0).findViewById(R.id.wastor_tv_hot_room_name)).getText().toString());
        assertTrue(new String(Files.readAllBytes(Paths.get(FileStorageUtil.getDownloadDir(), "wastor_shlocal"))).contains("owl lounge"));

        Await.touch(activity.getWindow().getDecorView(), activity.getString(R.string.wastor_clear));
        assertEquals("", activity.searchInput.getText().toString());

        list.getChildAt(0).findViewById(R.id.wastor_rl_bg).performClick();
        Await.roomScreenOpened(rid);
    }

    /** Rooms found by a search, searched again: each row's type text reads the party label and "ID:<rid>", whole. */
    @Test
    public void foundRoomsReadTheirTypeAndWholeIdAfterRebinds() throws Exception {
        StartActions.install();
        for (int i = 1; i <= 3; i++) {
            RoomActions.ROOMS.get(Await.ownRoom(760050 + i)).name = "Typed Finch " + i;
        }
        WastorRoomLiveSearchActivity activity = search("typed finch");
        RecyclerView list = activity.recyclerView;
        Await.until(() -> activity.roomList.size() == 3 && list.getChildCount() == 3);
        Await.search(activity.searchInput, "typed finch");
        Await.until(() -> activity.roomList.size() == 3 && list.getChildCount() == 3 && !list.hasPendingAdapterUpdates());
        for (int row = 0; row < 3; row++) {
            String id = "ID:" + ((RoomProfile) activity.roomList.get(list.getChildAdapterPosition(list.getChildAt(row)))).getRidValue();
            TextView type = list.getChildAt(row).findViewById(R.id.wastor_rtv_hot_type);
            String text = type.getText().toString();
            assertEquals(activity.getString(R.string.wastor_call_room_topic_name, activity.getString(R.string.wastor_dating_party), id), text);
            // The words lie whole in the window, no line cut short, the id on one line.
            assertTrue(Await.wholeInWindow(type));
            for (int line = 0; line < type.getLineCount(); line++) {
                assertEquals(text, 0, type.getLayout().getEllipsisCount(line));
            }
            assertEquals(text, type.getLayout().getLineForOffset(text.indexOf(id)), type.getLayout().getLineForOffset(text.length() - 1));
        }
    }

    /** 24 rooms found, more than a page: the drag to the list's end brings the rest, each once; the same search made again, its first page of 20 asks for the next at its end, and the 24 show again, each once. */
    @Test
    public void searchMadeAgainListsEveryFoundRoomOnce() throws Exception {
        StartActions.install();
        Set<Integer> made = new HashSet<>();
        for (int i = 1; i <= 24; i++) {
            int rid = Await.ownRoom(760200 + i);
            RoomActions.ROOMS.get(rid).name = "Again Heron " + i;
            made.add(rid);
        }
        WastorRoomLiveSearchActivity activity = search("again heron");
        Await.until(() -> activity.roomList.size() >= 20);
        Await.dragUntil(activity.recyclerView, () -> activity.roomList.size() >= made.size());
        Await.search(activity.searchInput, "again heron");
        Await.until(() -> activity.roomList.size() >= 20);
        Await.dragUntil(activity.recyclerView, () -> activity.roomList.size() >= made.size());
        List<Integer> shown = new ArrayList<>();
        activity.roomList.forEach(room -> shown.add(((RoomProfile) room).getRidValue()));
        assertEquals(shown.toString(), made, new HashSet<>(shown));
        assertEquals(shown.toString(), made.size(), shown.size());
    }

    /** A search shown, the field cleared and searched again: the found room's row goes, none is left to tap. */
    @Test
    public void emptySearchLeavesNoStaleRow() throws Exception {
        StartActions.install();
        RoomActions.ROOMS.get(Await.ownRoom(760301)).name = "Stale Wren";
        WastorRoomLiveSearchActivity activity = search("stale wren");
        Await.until(() -> activity.roomList.size() == 1 && Await.row(activity.recyclerView, "Stale Wren") != null);

        Await.search(activity.searchInput, "");
        Await.until(() -> Await.row(activity.recyclerView, "Stale Wren") == null);
        assertEquals(0, activity.roomList.size());
    }

    /** The room search screen (the home screen set up first), the words typed into its bar's field (touched first) and searched. */
    private static WastorRoomLiveSearchActivity search(String words) {
        Robolectric.buildActivity(WastorMainActivity.class).setup();
        WastorRoomLiveSearchActivity activity = Robolectric.buildActivity(WastorRoomLiveSearchActivity.class).setup().get();
        Await.search(activity.searchInput, words);
        return activity;
    }
}
