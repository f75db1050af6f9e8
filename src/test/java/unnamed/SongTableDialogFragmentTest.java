package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.activity.WastorSearchKtvAccompanyActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendStandIn;
import backend.RoomFeatureActions;

/** KTV song table opened from the KTV stage: the hot tab lists the catalogue's songs, its search box opens the song search; and the room's queue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SongTableDialogFragmentTest {

    /**
     * The queue (and the song table from the room): in the room switched to KTV, the owner opens the song table from the stage (its search
     * box opens the song search) and orders a hot song (its accompaniment downloads); the queue that the room answers with
     * reaches the stage's count, and the song queue opened from the stage lists it: "KTV song count: 1", the owner's song.
     * The owner, whose song heads the queue, sees the sing view; its sing settings open the sound effects, and
     * "next song" ends it and the stage's count goes to 0. The stage's controls are tapped where the room lays them out.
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

        View hotSong = hotSongRow(screen, "Queue Tune");
        SongTableDialogFragment table = KRoomPresenter.getInstance().rankFragment;
        // The table's search box opens the song search.
        Await.touch(table.requireView(), screen.getString(R.string.wastor_ktv_search_text));
        Await.started(WastorSearchKtvAccompanyActivity.class);
        hotSong.findViewById(R.id.wastor_tv_add_song).performClick();
        TextView stageCount = screen.findViewById(R.id.wastor_tvSongCount);
        Await.until(() -> "1".equals(stageCount.getText().toString()));

        table.dismiss();
        Await.touch(screen.getWindow().getDecorView(), screen.getString(R.string.wastor_ordered));
        KtvSongListDialog queue = KRoomPresenter.getInstance().aboutFragment;
        Await.until(() -> queue.songAdapter != null && queue.songAdapter.getCount() == 1);
        assertEquals(String.format(screen.getString(R.string.wastor_ktv_song_count), 1), queue.songCountText.getText().toString());
        MusicSegment song = (MusicSegment) queue.songAdapter.getItemAt(0);
        assertEquals(740001, song.musicId);
        assertEquals(WastorApplication.getInstance().getUid(), song.uid);

        // The owner's song heads the queue: the owner sees the sing view, and "next song" ends the owner's song.
        queue.dismiss();
        View next = screen.findViewById(R.id.wastor_ivSingNext);
        Await.until(() -> screen.findViewById(R.id.wastor_singView).isShown() && next.isShown());
        Await.touch(screen.findViewById(R.id.wastor_ivSingSetting));
        Await.until(() -> KRoomPresenter.getInstance().tokenDialog != null && KRoomPresenter.getInstance().tokenDialog.isAdded());
        KRoomPresenter.getInstance().tokenDialog.dismiss();
        Await.touch(next);
        Await.until(() -> "0".equals(stageCount.getText().toString()));
        Await.leaveRoom();
    }

    /** Taps the stage's song pick, turns the song table to its hot tab and gives the named song's row once it is listed. */
    static View hotSongRow(WastorRoomLiveActivity screen, String name) {
        Await.touch(screen.findViewById(R.id.wastor_ivSelectSong));
        ShadowLooper.idleMainLooper();
        SongTableDialogFragment table = KRoomPresenter.getInstance().rankFragment;
        table.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        KtvMySongFragment hot = Await.find(table.getChildFragmentManager(), KtvMySongFragment.class);
        int[] row = {-1};
        Await.until(() -> {
            for (int i = 0; i < hot.adapter.getDataCount(); i++) {
                row[0] = name.equals(((SongItem) hot.adapter.getData().get(i)).getMusicName()) ? i : row[0];
            }
            return row[0] >= 0;
        });
        return Await.row(hot.recyclerView, row[0]);
    }
}
