package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.RoomFeatureActions;
import unnamed.FileStorageUtil;
import unnamed.SongItem;

/** KTV accompaniment search: a title search and a singer search list the catalogue's matching songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorSearchKtvAccompanyActivityTest {

    private static List<String> titles(WastorSearchKtvAccompanyActivity search) {
        List<String> titles = new ArrayList<>();
        for (SongItem song : search.songAdapter.getData()) {
            titles.add(song.getMusicName());
        }
        return titles;
    }

    @Test
    public void searchesByTitleAndBySinger() {
        RoomFeatureActions.install();
        RoomFeatureActions.addSong(720001, "Moon River", "Audrey", BackendStandIn.BASE_URL + "/ktv/720001.mp3", "");
        RoomFeatureActions.addSong(720002, "River Flows", "Yiruma", BackendStandIn.BASE_URL + "/ktv/720002.mp3", "");
        RoomFeatureActions.addSong(720003, "Sunrise Road", "Audrey", BackendStandIn.BASE_URL + "/ktv/720003.mp3", "");
        Await.signedIn(720100);

        WastorSearchKtvAccompanyActivity search = Robolectric.buildActivity(WastorSearchKtvAccompanyActivity.class).setup().get();
        // Typing into the focused field searches once; a second search for the same word could
        // answer after the singer search below and replace its list.
        search.searchEdit.requestFocus();
        search.searchEdit.setText("river");
        Await.until(() -> titles(search).contains("Moon River"));
        assertEquals(List.of("Moon River", "River Flows"), titles(search));

        // A word of a singer's name lists the singer's row; its tap lists the singer's songs.
        search.searchEdit.setText("aud");
        Await.until(() -> !titles(search).contains("Moon River") && Await.row(search.resultRecyclerView, "Audrey") != null);
        // Tapped again if the row was gone under the finger (an earlier page's late answer can start the list again).
        Await.retried(() -> {
            View singer = Await.row(search.resultRecyclerView, "Audrey");
            if (singer != null) {
                Await.touch(singer);
            }
        }, () -> titles(search).contains("Sunrise Road"));
        assertEquals(List.of("Moon River", "Sunrise Road"), titles(search));
    }

    /** A word that names a singer and more titles than a page holds: the drag to the list's end brings the rest, each once. */
    @Test
    public void nextPageFollowsTheSingerRows() {
        RoomFeatureActions.install();
        for (int i = 1; i <= 21; i++) {
            RoomFeatureActions.addSong(720010 + i, "Lunara Song " + i, "Harvest Lunara", BackendStandIn.BASE_URL + "/ktv/" + (720010 + i) + ".mp3", "");
        }
        try {
            Await.signedIn(720101);
            WastorSearchKtvAccompanyActivity search = Robolectric.buildActivity(WastorSearchKtvAccompanyActivity.class).setup().get();
            search.searchEdit.requestFocus();
            search.searchEdit.setText("lunara");
            Await.until(() -> titles(search).contains("Lunara Song 1"));
            Await.dragUntil(search.resultRecyclerView, () -> titles(search).contains("Lunara Song 21"));
            List<String> expected = new ArrayList<>();
            for (int i = 1; i <= 21; i++) {
                expected.add("Lunara Song " + i);
            }
            // The singer's row comes first.
            assertEquals(expected, titles(search).subList(1, titles(search).size()));
        } finally {
            // The catalogue outlives the test: a later test's songs would come on a second page.
            RoomFeatureActions.SONGS.keySet().removeIf(id -> id > 720010 && id <= 720031);
        }
    }

    /** Two short words searched before: the screen shows them side by side on one row of the history. */
    @Test
    public void historyWordsShareARow() {
        Await.signedIn(720102);
        File history = new File(FileStorageUtil.getDownloadDir() + "/wastor_shlocal_ktv");
        history.getParentFile().mkdirs();
        FileStorageUtil.writeText(history, "Moon,River", false);

        WastorSearchKtvAccompanyActivity search = Robolectric.buildActivity(WastorSearchKtvAccompanyActivity.class).setup().get();
        Await.until(() -> search.historyFlowGroup.getChildCount() == 2 && !search.historyFlowGroup.isLayoutRequested());
        View moon = search.historyFlowGroup.getChildAt(0);
        View river = search.historyFlowGroup.getChildAt(1);
        assertEquals(moon.getTop(), river.getTop());
        assertTrue(Await.wholeInWindow(moon) && Await.wholeInWindow(river));
    }

    /** A word too long for one line goes on the next row, right under the short words' row. */
    @Test
    public void longHistoryWordRowFollowsTheShortRow() {
        Await.signedIn(720103);
        File history = new File(FileStorageUtil.getDownloadDir() + "/wastor_shlocal_ktv");
        history.getParentFile().mkdirs();
        String longWord = "a song title so long that its chip cannot hold it on one line of the screen and wraps";
        FileStorageUtil.writeText(history, "Moon,River," + longWord, false);

        WastorSearchKtvAccompanyActivity search = Robolectric.buildActivity(WastorSearchKtvAccompanyActivity.class).setup().get();
        Await.until(() -> search.historyFlowGroup.getChildCount() == 3 && !search.historyFlowGroup.isLayoutRequested());
        View moon = search.historyFlowGroup.getChildAt(0);
        View longChip = search.historyFlowGroup.getChildAt(2);
        assertTrue(longChip.getHeight() > moon.getHeight());
        assertEquals(moon.getBottom(), longChip.getTop());
    }
}
