/*
 * Tests the room info sheet and the screens it opens. Before each test, createOwnRoom takes a new
 * uid from a class-wide counter, makes a room owned by that uid and enters it. openSheet builds
 * WastorRoomDetailsActivity for that room and waits until the fragment has loaded roomInfo. Edits
 * go through Await.editRoomInfoRow and are checked both on the sheet and in the backend maps
 * (RoomActions.ROOMS for the name, RoomFeatureActions.SETTINGS for "talk_topic"). The topic editor
 * and the black list are launched through the application, so their intents are taken from its
 * shadow and built by hand.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

import backend.RoomActions;
import backend.RoomFeatureActions;
import unnamed.RoomInfoFragment;

/**
 * Room info sheet and its editors: the owner's sheet shows the room the
 * backend holds, with its members in it; the name, announcement and topic editors save through room.updateRoomInfo and the
 * sheet shows the saved text; the black list shows the users banned from the room, and no "no data" lines over them.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorRoomDetailsActivityTest {
    /**
     * Static and shared by every test in the class: getAndIncrement hands out 700001, then 700002
     * and so on, so no two tests share an owner or a room.
     */
    private static final AtomicInteger NEXT_UID = new AtomicInteger(700001);
    private int uid;
    private int rid;

    @Before
    public void createOwnRoom() {
        uid = NEXT_UID.getAndIncrement();
        // Entering the room as well as owning it puts the owner among the room's members.
        rid = Await.ownRoom(uid);
        RoomActions.enter(rid, uid);
    }

    /**
     * Can be called more than once. Each call builds a new activity, and the wait on roomInfo
     * keeps the text fields from being read before the load completes.
     */
    private RoomInfoFragment openSheet() {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorRoomDetailsActivity.class)
                .putExtra("extra_room_id", rid);
        WastorRoomDetailsActivity activity = Robolectric.buildActivity(WastorRoomDetailsActivity.class, intent).setup().get();
        RoomInfoFragment sheet = activity.roomInfoFragment;
        Await.until(() -> sheet.roomInfo != null);
        return sheet;
    }

    @Test
    public void ownerSheetShowsRoomAndSavesNameAnnouncementAndTopic() {
        RoomInfoFragment sheet = openSheet();
        // The room Await.ownRoom creates is named after its owner's uid, which this assert relies
        // on.
        assertEquals(String.valueOf(uid), sheet.roomNameText.getText().toString());
        assertEquals(String.valueOf(rid), sheet.roomIdText.getText().toString());
        assertTrue(sheet.isType500);
        // For the owner, the sheet shows the black-list row, and openBlackList later taps it.
        assertEquals(View.VISIBLE, sheet.blackListLayout.getVisibility());

        Await.editRoomInfoRow(sheet.roomNameLayout, "Night Owls");
        Await.until(() -> "Night Owls".equals(sheet.roomNameText.getText().toString()));
        assertEquals("Night Owls", RoomActions.ROOMS.get(rid).name);

        Await.editRoomInfoRow(sheet.announcementLayout, "Be kind");
        Await.until(() -> "Be kind".equals(sheet.announcementText.getText().toString()));

        Await.editRoomInfoRow(sheet.typeLayout, "Music talk");
        Await.until(() -> "Music talk".equals(sheet.typeText.getText().toString()));
        assertEquals("Music talk", RoomFeatureActions.SETTINGS.get(rid).get("talk_topic"));

        // A second sheet loads from the backend again, so the saved name and announcement survive
        // beyond the first fragment's local state.
        RoomInfoFragment reopened = openSheet();
        assertEquals("Night Owls", reopened.roomNameText.getText().toString());
        assertEquals("Be kind", reopened.announcementText.getText().toString());
    }

    @Test
    public void randomTopicFillsTheTopicEditor() {
        // computeIfAbsent creates this room's settings map if it has none, so at least one room
        // holds a topic before the editor is opened.
        RoomFeatureActions.SETTINGS.computeIfAbsent(rid, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put("talk_topic", "Old songs");
        RoomInfoFragment sheet = openSheet();
        sheet.typeLayout.performClick();
        // getNextStartedActivity consumes the intent that the tap on typeLayout started, and it is
        // then built as the editor.
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        WastorRoomContentEditActivity editor = Robolectric.buildActivity(WastorRoomContentEditActivity.class, next).setup().get();
        // The field is emptied first, so any text that appears afterwards can only come from the
        // random-topic tap.
        editor.editText.setText("");
        editor.randomTopicView.performClick();
        Await.until(() -> editor.editText.getText().length() > 0);
        // The random topic must equal the "talk_topic" of some room in SETTINGS, not necessarily
        // this one.
        assertTrue(RoomFeatureActions.SETTINGS.values().stream()
                .anyMatch(s -> editor.editText.getText().toString().equals(s.get("talk_topic"))));
    }

    /**
     * The wait needs a non-empty list, so callers block at least one user before calling.
     */
    private WastorRoomBlackUsersActivity openBlackList() {
        RoomInfoFragment sheet = openSheet();
        sheet.blackListLayout.performClick();
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        WastorRoomBlackUsersActivity list = Robolectric.buildActivity(WastorRoomBlackUsersActivity.class, next).setup().get();
        Await.until(() -> !list.blackUsers.isEmpty());
        return list;
    }

    @Test
    public void blackListShowsBannedUsers() {
        RoomFeatureActions.block(rid, 700900);
        WastorRoomBlackUsersActivity list = openBlackList();
        assertEquals(700900, list.blackUsers.get(0).getUidAsInt());
        // Once a blocked user is listed, the "no data" layout is gone.
        assertEquals(View.GONE, list.noDataLayout.getVisibility());
    }

    /**
     * The native graphics mode and phone-size qualifiers apply only to this test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void fullBlackListShowsNoNoDataLines() {
        // Blocks uids 700910 through 700932, which is 23 users.
        for (int banned = 700910; banned < 700933; banned++) {
            RoomFeatureActions.block(rid, banned);
        }
        WastorRoomBlackUsersActivity list = openBlackList();
        // isShown also checks ancestors, so a "no data" text inside a hidden parent counts as not
        // shown.
        assertFalse(list.findViewById(R.id.wastor_tv_nodata1).isShown());
        assertFalse(list.findViewById(R.id.wastor_tv_nodata2).isShown());
    }
}
