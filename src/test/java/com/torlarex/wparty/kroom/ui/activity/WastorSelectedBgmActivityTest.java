/*
 * Fills VolumeManager's queue with two songs backed by empty files, opens the playlist screen over
 * it, and taps the first row to play it. The action menu's edit entry then shows the delete bar,
 * where select all and a confirmed delete remove both songs. The queue is emptied before adding,
 * so the list holds exactly these two, in order.
 */
package com.torlarex.wparty.kroom.ui.activity;

import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import unnamed.MusicItem;
import unnamed.ResourceUtils;
import unnamed.VolumeManager;

/**
 * BGM playlist: lists the songs added to the room's music, a tap plays one, and the
 * edit mode deletes the selected songs, stopping the one that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorSelectedBgmActivityTest {

    @Test
    public void playsATappedSongAndDeletesTheSelected() throws Exception {
        File dir = WastorApplication.getInstance().getFilesDir();
        File first = new File(dir, "first.mp3");
        File second = new File(dir, "second.mp3");
        // The files are created empty, only so that each song's path names an existing file.
        first.createNewFile();
        second.createNewFile();
        MusicItem one = new MusicItem("First", first.getPath(), 1000);
        MusicItem two = new MusicItem("Second", second.getPath(), 1000);
        VolumeManager.getInstance().removeFromQueue(VolumeManager.getInstance().getQueue());
        VolumeManager.getInstance().addMusics(List.of(one, two));

        WastorSelectedBgmActivity playlist = Robolectric.buildActivity(WastorSelectedBgmActivity.class).setup().get();
        assertEquals(List.of(one, two), playlist.playlistAdapter.getData());

        // Idling the main looper lets pending layout run, so the recycler has child views to
        // click.
        ShadowLooper.idleMainLooper();
        playlist.recyclerView.getChildAt(0).performClick();
        assertSame(one, VolumeManager.getInstance().getPlayingItem());

        // performIdentifierAction runs the menu item as if it were chosen, without opening the
        // menu.
        playlist.actionMenu.getMenu().performIdentifierAction(R.id.wastor_action_desc, 0);
        assertEquals(View.VISIBLE, playlist.deleteLayout.getVisibility());
        playlist.selectAllCheck.performClick();
        playlist.deleteText.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text in the dialog's window and clicked.
        withText(confirm.getWindow().getDecorView(), ResourceUtils.getString(R.string.wastor_confirm1)).performClick();

        assertTrue(VolumeManager.getInstance().getQueue().isEmpty());
        // Deleting the playing song also stops it, so nothing is left playing.
        assertNull(VolumeManager.getInstance().getPlayingItem());
        assertTrue(playlist.playlistAdapter.getData().isEmpty());
    }
}
