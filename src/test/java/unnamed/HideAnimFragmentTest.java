package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Hide animations (job C.19): opened from the room's tools sheet (its shield cell), a tap switches the car animation off
 * in the settings, and the reopened sheet shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class HideAnimFragmentTest {

    @Test
    public void tapHidesCarAnimationAndTheSheetKeepsIt() throws Exception {
        Await.joinOwnRoom("g-hide-anim");
        boolean hidden = UserSettingsStore.getInstance().isHideCarAnim();
        boolean giftHidden = UserSettingsStore.getInstance().isHideGiftAnim();
        Await.toolsCell(27).performClick();
        ShadowLooper.idleMainLooper();
        HideAnimFragment sheet = KRoomPresenter.getInstance().rankListFragment;

        sheet.carImage.performClick();
        assertEquals(!hidden, UserSettingsStore.getInstance().isHideCarAnim());
        assertEquals(giftHidden, UserSettingsStore.getInstance().isHideGiftAnim());
        sheet.dismiss();
        Await.toolsCell(27).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!hidden, KRoomPresenter.getInstance().rankListFragment.carImage.isSelected());
        Await.leaveRoom();
    }
}
