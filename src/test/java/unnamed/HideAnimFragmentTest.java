package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Hide animations (job C.19): a tap switches the car animation off in the settings, and a reopened sheet shows it. */
@RunWith(RobolectricTestRunner.class)
public class HideAnimFragmentTest {

    @Test
    public void tapHidesCarAnimationAndTheSheetKeepsIt() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity host = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        boolean hidden = UserSettingsStore.getInstance().isHideCarAnim();
        boolean giftHidden = UserSettingsStore.getInstance().isHideGiftAnim();
        HideAnimFragment sheet = new HideAnimFragment();
        sheet.show(host.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();

        sheet.carImage.performClick();
        assertEquals(!hidden, UserSettingsStore.getInstance().isHideCarAnim());
        assertEquals(giftHidden, UserSettingsStore.getInstance().isHideGiftAnim());
        sheet.dismiss();
        HideAnimFragment reopened = new HideAnimFragment();
        reopened.show(host.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();
        assertEquals(!hidden, reopened.carImage.isSelected());
    }
}
