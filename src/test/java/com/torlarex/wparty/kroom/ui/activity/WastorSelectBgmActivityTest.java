/*
 * Runs the local music picker against a fake media store, so the activity's scan reads two fixed
 * rows. openPicker does the shared setup in this order: the provider, the audio permission, an
 * emptied queue on the VolumeManager singleton, then the activity, handed back once its adapter
 * lists both rows. Each test then ticks songs and presses add, and reads VolumeManager's queue to
 * see which songs joined it and in what order.
 */
package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.miller.parties.Await;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MusicItem;
import unnamed.VolumeManager;

/** Pick local music: the scan lists the device's songs, and the selected ones join the room's play list. */
@RunWith(RobolectricTestRunner.class)
public class WastorSelectBgmActivityTest {

    /** The device's media store, holding two songs. */
    public static final class DeviceMusic extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // MatrixCursor takes the columns the caller asks for, and each added row must hold
            // exactly as many values, so the scan's projection has to name three columns; the
            // values fill them by position, whatever they are named.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Row order is the order the first test expects in the queue: Rain, then Wind.
            cursor.addRow(new Object[]{"Rain", "/sdcard/Music/rain.mp3", 180000L});
            cursor.addRow(new Object[]{"Wind", "/sdcard/Music/wind.mp3", 200000L});
            return cursor;
        }

        /**
         * The picker only reads, so the other provider calls answer nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The picker over the device's two songs, with the playlist emptied first. */
    private static WastorSelectBgmActivity openPicker(VolumeManager music) {
        // Registering under MediaStore.AUTHORITY sends the activity's media queries to
        // DeviceMusic, and it comes before buildActivity so the very first scan already sees it.
        Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
        shadowOf(WastorApplication.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The VolumeManager singleton's queue outlives each test, so whatever another test left in
        // it is removed first; otherwise the queue assertions would see those songs too.
        music.removeFromQueue(music.getQueue());
        WastorSelectBgmActivity pick = Robolectric.buildActivity(WastorSelectBgmActivity.class).setup().get();
        // Waiting here means each test starts with both rows already listed.
        Await.until(() -> pick.musicAdapter.getData().size() == 2);
        return pick;
    }

    @Test
    public void scansDeviceMusicAndAddsSelectedToPlaylist() {
        VolumeManager music = VolumeManager.getInstance();
        WastorSelectBgmActivity pick = openPicker(music);

        // checkView selects every listed song, so add puts both into the queue in row order and
        // closes the picker.
        pick.checkView.performClick();
        pick.addButton.performClick();
        List<String> names = new ArrayList<>();
        for (MusicItem item : music.getQueue()) {
            names.add(item.name);
        }
        assertEquals(List.of("Rain", "Wind"), names);
        assertTrue(pick.isFinishing());
    }

    /** A song ticked before "select all" and unticked after it stays out of what is added. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void songUntickedAfterSelectAllIsNotAdded() {
        VolumeManager music = VolumeManager.getInstance();
        WastorSelectBgmActivity pick = openPicker(music);

        // These steps touch the laid-out views by finger, which is why this test draws natively on
        // a phone-sized screen. Rain is ticked, select all ticks both, and the second touch on
        // Rain unticks it, so only Wind is added.
        Await.touch(pick.recyclerView, "Rain");
        Await.touch(pick.checkView);
        Await.touch(pick.recyclerView, "Rain");
        Await.touch(pick.addButton);
        List<String> names = new ArrayList<>();
        for (MusicItem item : music.getQueue()) {
            names.add(item.name);
        }
        assertEquals(Arrays.asList("Wind"), names);
    }
}
