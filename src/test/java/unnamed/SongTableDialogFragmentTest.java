package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.activity.WastorSearchKtvAccompanyActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendStandIn;
import backend.RoomFeatureActions;

/** KTV song table (job F.1): the hot tab lists the catalogue's songs, and the search box opens the song search; F.3 the room's queue. */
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

    /**
     * F.3 (and F.1 from the room): in the room switched to KTV, the owner opens the song table from the stage and orders a
     * hot song (its accompaniment downloads); the queue that the room answers with reaches the stage's count, and the
     * song queue opened from the stage lists it: "KTV song count: 1", the owner's song.
     */
    @Test
    public void songOrderedFromTheStageIsListedInTheRoomsQueue() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(3, "KTV");
        RoomFeatureActions.addSong(740001, "Queue Tune", "Singer Q", BackendStandIn.BASE_URL + "/ktv/740001.mp3", "");
        BackendStandIn.register("/ktv/740001.mp3", p -> BackendStandIn.raw(new byte[] {1, 2, 3, 4}));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("f3-queue-owner");
        Await.switchRoomMode(3);
        Await.until(() -> screen.findViewById(R.id.wastor_ivSelectSong) != null);

        screen.findViewById(R.id.wastor_ivSelectSong).performClick();
        ShadowLooper.idleMainLooper();
        SongTableDialogFragment table = KRoomPresenter.getInstance().rankFragment;
        table.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        KtvMySongFragment hot = Await.find(table.getChildFragmentManager(), KtvMySongFragment.class);
        int[] row = {-1};
        Await.until(() -> {
            for (int i = 0; i < hot.adapter.getDataCount(); i++) {
                row[0] = "Queue Tune".equals(((SongItem) hot.adapter.getData().get(i)).getMusicName()) ? i : row[0];
            }
            return row[0] >= 0;
        });
        hot.recyclerView.measure(0, 0);
        hot.recyclerView.layout(0, 0, 1080, 1920);
        hot.recyclerView.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.wastor_tv_add_song).performClick();
        TextView stageCount = screen.findViewById(R.id.wastor_tvSongCount);
        Await.until(() -> "1".equals(stageCount.getText().toString()));

        screen.findViewById(R.id.wastor_llOrdered).performClick();
        KtvSongListDialog queue = KRoomPresenter.getInstance().aboutFragment;
        Await.until(() -> queue.songAdapter != null && queue.songAdapter.getCount() == 1);
        assertEquals(String.format(screen.getString(R.string.wastor_ktv_song_count), 1), queue.songCountText.getText().toString());
        MusicSegment song = (MusicSegment) queue.songAdapter.getItemAt(0);
        assertEquals(740001, song.musicId);
        assertEquals(WastorApplication.getInstance().getUid(), song.uid);
        Await.leaveRoom();
    }
}
