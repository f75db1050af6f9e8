/*
 * Builds a BottomListDialogFragment over two AppConfig entries with a listener that records each
 * pick. It shows the sheet in the main activity and taps the second row. It then checks that the
 * listener got that very object and that the sheet is gone.
 */
package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Server-environment switch: the sheet lists the environments by name, and the one
 * tapped goes to the listener (which applies it) while the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BottomListDialogFragmentTest {

    @Test
    public void tappedEnvironmentIsAppliedAndSheetCloses() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        AppConfig release = new AppConfig();
        release.name = "release";
        AppConfig test = new AppConfig();
        test.name = "test";
        List<AppConfig> picked = new ArrayList<>();
        BottomListDialogFragment<AppConfig> sheet = BottomListDialogFragment.Companion
                .createWithListener(Arrays.asList(release, test), picked::add);
        sheet.show(activity.getSupportFragmentManager(), "env");
        // Idling runs the show transaction, so requireView() below finds the sheet's layout.
        ShadowLooper.idleMainLooper();

        RecyclerView list = sheet.requireView().findViewById(R.id.wastor_recyclerview);
        // RecyclerView binds rows only after layout, so the test waits for position 1 to have a
        // holder instead of reading it at once.
        Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // Position 1 is the second entry, so its row shows that AppConfig's name, "test".
        assertEquals("test", ((TextView) row.itemView.findViewById(R.id.wastor_text)).getText().toString());

        // The row must lie whole inside the 360x740 dp window, so a tap on it is one a user could
        // make.
        assertTrue(Await.wholeInWindow(row.itemView));
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, picked.size());
        // assertSame checks identity: the listener receives the list's own AppConfig object, not
        // merely one with the same name.
        assertSame(test, picked.get(0));
        // After the idle the sheet is no longer added, which shows that the tap also dismissed it.
        assertFalse(sheet.isAdded());
    }
}
