/*
 * Builds a confession result by hand, with a level, a value of 520 and two mic slots named Ann and
 * Bob. It then shows the dialog from its newInstance factory over a main activity built by
 * Robolectric, and reads the value and both info text views back.
 */
package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.kroom.entity.WastorKConfessionResult;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Heartbeat pair result: the result card shows the pair's heartbeat value and the room it was made in. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatResultDialogTest {

    @Test
    public void showsPairValueAndRoom() throws Exception {
        // A user is signed in before the main activity is built, because setup() runs the
        // activity's creation right away.
        SignedIn.login("dialog-host@example.com");
        WastorKConfessionResult result = new WastorKConfessionResult();
        result.level = 2;
        result.value = 520;
        result.left = new MicSlot();
        result.left.setNick("Ann");
        result.right = new MicSlot();
        result.right.setNick("Bob");

        WastorMainActivity host = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        HeartbeatResultDialog card = HeartbeatResultDialog.Companion.newInstance(result);
        card.show(host.getSupportFragmentManager(), "heartbeat");
        // Running pending transactions makes the show take effect at once, so requireView() below
        // finds the dialog's view.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("520", ((TextView) card.requireView().findViewById(R.id.wastor_tvValue)).getText().toString());
        // The info line is only checked to contain the room id that RoomCore currently holds, not
        // its exact wording.
        assertTrue(card.getTvInfo().getText().toString().contains(String.valueOf(RoomCore.getInstance().getRoomId())));
        // Both info views must carry the same text.
        assertEquals(card.getTvInfo().getText().toString(), card.getTvInfo1().getText().toString());
    }
}
