package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.core.util.Pair;

import com.miller.parties.Await;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.RoomFeatureActions;

/**
 * The paging that the room member list rests on: pages of 20 from `room.getVipList`,
 * a load-more appends the next page, an empty page ends paging where it stands, a fresh load
 * starts at page 1 again and replaces the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListLoaderTest {

    @Test
    public void loadMoreAppendsNextPageEmptyPageEndsAndFreshLoadRestarts() {
        int rid = 720000;
        RoomFeatureActions.install();
        WastorApplication.getInstance().setLoginUid(rid + 100);
        Await.afterWelcome();
        RoomFeatureActions.Club club = new RoomFeatureActions.Club();
        for (int uid = rid + 1; uid <= rid + 25; uid++) {
            club.roles.put(uid, 100);
        }
        RoomFeatureActions.CLUBS.put(rid, club);

        RoomMemberViewModel members = new RoomMemberViewModel();
        members.setRoomId(rid);
        members.setLoading(false);
        Await.until(() -> size(members) == 20);

        members.setLoading(true);
        Await.until(() -> size(members) == 25);
        assertEquals(rid + 21, members.listData.getValue().get(20).getUid());

        members.setLoading(true);
        Await.until(() -> Pair.create(1, "").equals(members.stateData.getValue()));
        assertEquals(25, size(members));
        assertEquals(3, members.currentPage);

        members.setLoading(false);
        Await.until(() -> size(members) == 20);
        assertEquals(rid + 1, members.listData.getValue().get(0).getUid());
        assertEquals(2, members.currentPage);
    }

    private static int size(RoomMemberViewModel members) {
        List<ItemModel> list = members.listData.getValue();
        return list == null ? -1 : list.size();
    }
}
