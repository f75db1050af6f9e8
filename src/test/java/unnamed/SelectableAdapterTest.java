package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pick local music: songs already in the BGM playlist are not offered again, and select-all hands on only new songs. */
@RunWith(RobolectricTestRunner.class)
public class SelectableAdapterTest {

    @Test
    public void scannedSongsSkipThePlaylist() {
        MusicItem inPlaylist = new MusicItem("a", "/music/a.mp3", 1000);
        MusicItem fresh = new MusicItem("b", "/music/b.mp3", 2000);
        SelectableAdapter adapter = new SelectableAdapter();
        adapter.setFixedItems(Arrays.asList(inPlaylist));

        adapter.replaceData(new ArrayList<>(Arrays.asList(inPlaylist, fresh)));
        assertEquals(Arrays.asList(fresh), adapter.getData());

        adapter.selectAll(true);
        List<MusicItem> chosen = adapter.getSelectedItems();
        assertEquals(Arrays.asList(fresh), chosen);
    }
}
