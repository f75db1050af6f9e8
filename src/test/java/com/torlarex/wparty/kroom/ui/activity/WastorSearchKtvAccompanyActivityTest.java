package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.RoomFeatureActions;
import unnamed.SongItem;

/** KTV accompaniment search (job F.2): a title search and a singer search list the catalogue's matching songs. */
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
        Await.touch(Await.row(search.resultRecyclerView, "Audrey"));
        Await.until(() -> titles(search).contains("Sunrise Road"));
        assertEquals(List.of("Moon River", "Sunrise Road"), titles(search));
    }
}
