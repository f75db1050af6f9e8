package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RoomActions;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

/**
 * Super treasure chest reward: in the room screen, the chest's reward shows its name and
 * count, and the close button takes the dialog away.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardDialogFragmentTest {

    @Test
    public void rewardShowsNameAndCountAndCloses() throws Exception {
        RoomActions.register();
        Await.openOwnRoom(SignedIn.login("g-chest-owner"));

        KRoomPresenter.getInstance().showDvResource(new AwardInfo("http://127.0.0.1:18080/gem.png", "Gem", 3));
        AwardDialogFragment dialog = KRoomPresenter.getInstance().detailFragment;
        Await.until(() -> dialog.getView() != null);
        assertEquals("Gem×3", dialog.getTvNameValue().getText().toString());

        dialog.getIvClose().performClick();
        Await.until(() -> !dialog.isAdded());
    }
}
