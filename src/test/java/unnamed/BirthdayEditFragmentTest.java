package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * New profile's birthday (job A.9): the picker opens on the stored date and hands back the date on
 * its wheels as "year-month-day" without leading zeros, the form the profile is saved with.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayEditFragmentTest {

    @Test
    public void confirmHandsBackTheWheelDate() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BirthdayEditFragment picker = new BirthdayEditFragment();
        picker.open("1990-03-07", activity.getSupportFragmentManager(), picked::add);
        ShadowLooper.idleMainLooper();

        picker.requireView().findViewById(R.id.wastor_iv_birthday_submit).performClick();
        assertEquals(1, picked.size());
        assertEquals("1990-3-7", picked.get(0));
    }
}
