package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorSearchKtvAccompanyActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendStandIn;
import backend.RoomFeatureActions;

/** KTV song table (job F.1): the hot tab lists the catalogue's songs, and the search box opens the song search. */
@RunWith(RobolectricTestRunner.class)
public class SongTableDialogFragmentTest {

    @Test
    public void hotTabListsSongsAndSearchOpensSongSearch() throws Exception {
        SignedIn.login("dialog-host@example.com");
        RoomFeatureActions.install();
        RoomFeatureActions.addSong(730001, "Hot Tune", "Singer A", BackendStandIn.BASE_URL + "/ktv/730001.mp3", "");
        WastorApplication.getInstance().setLoginUid(730100);
        WastorApplication.getInstance().setToken("token-730100");

        WastorMainActivity host = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        SongTableDialogFragment table = new SongTableDialogFragment();
        table.show(host.getSupportFragmentManager(), "song_table");
        ShadowLooper.idleMainLooper();
        table.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        KtvMySongFragment hot = null;
        for (Fragment f : table.getChildFragmentManager().getFragments()) {
            hot = f instanceof KtvMySongFragment ? (KtvMySongFragment) f : hot;
        }
        KtvMySongFragment hotTab = hot;
        Await.until(() -> hotTab.adapter.getData().stream().anyMatch(s -> "Hot Tune".equals(((SongItem) s).getMusicName())));

        table.requireView().findViewById(R.id.wastor_include_search_user_layout).performClick();
        assertEquals(WastorSearchKtvAccompanyActivity.class.getName(),
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
