package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.Bundle;
import android.widget.RadioButton;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lucky number setting: in the joined room, the owner opens the lucky number's settings from the tools sheet (its
 * title) and picks a price and a number range; the server keeps them and the reopened sheet shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class LuckyNumFragmentTest {

    private static Map<String, Object> option(int id, String key, int value, int max) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("id", id);
        option.put(key, value);
        if (max > 0) {
            option.put("max", max);
        }
        return option;
    }

    @Test
    public void savedPriceAndRangeAreKeptAndShownAgain() throws Exception {
        // The static lists are cleared first, so options added by another test can't change the
        // button counts waited on below.
        RoomActions.LUCKY_COINS.clear();
        RoomActions.LUCKY_NUMBERS.clear();
        RoomActions.LUCKY_COINS.add(option(1, "coin", 0, 0));
        RoomActions.LUCKY_COINS.add(option(2, "coin", 100, 0));
        RoomActions.LUCKY_NUMBERS.add(option(1, "min", 1, 9));
        RoomActions.LUCKY_NUMBERS.add(option(2, "min", 1, 99));
        Await.joinOwnRoom("g-lucky");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.toolsCell(23).findViewById(R.id.wastor_tvTitle).performClick();
        LuckyNumFragment sheet = (LuckyNumFragment) KRoomPresenter.getInstance().resourceFragment;
        // The wait is for two buttons per group, one per option added above.
        Await.until(() -> sheet.priceGroup != null && sheet.priceGroup.getChildCount() == 2 && sheet.numGroup.getChildCount() == 2);

        ((RadioButton) sheet.priceGroup.getChildAt(1)).setChecked(true);
        ((RadioButton) sheet.numGroup.getChildAt(1)).setChecked(true);
        sheet.saveButton.performClick();
        // The sheet is waited off before the stored ids are read.
        Await.until(() -> !sheet.isAdded());
        // The second button of each group was checked, and each list's second option has id 2.
        assertEquals(2, room.luckyCoinId);
        assertEquals(2, room.luckyNumberId);

        Await.toolsCell(23).findViewById(R.id.wastor_tvTitle).performClick();
        // The reopened sheet is a new fragment, so its checked buttons can only come from what the
        // server kept.
        LuckyNumFragment reopened = (LuckyNumFragment) KRoomPresenter.getInstance().resourceFragment;
        Await.until(() -> reopened.priceGroup != null && reopened.priceGroup.getChildCount() == 2 && reopened.numGroup.getChildCount() == 2);
        assertTrue(((RadioButton) reopened.priceGroup.getChildAt(1)).isChecked());
        assertTrue(((RadioButton) reopened.numGroup.getChildAt(1)).isChecked());
        Await.leaveRoom();
    }

    /** Save tapped, then the user leaves the app (the screen saves its state) before the server answers. */
    @Test
    public void saveAnsweredAfterTheUserLeftStillClosesTheSheet() throws Exception {
        RoomActions.LUCKY_COINS.clear();
        RoomActions.LUCKY_NUMBERS.clear();
        RoomActions.LUCKY_COINS.add(option(1, "coin", 0, 0));
        RoomActions.LUCKY_NUMBERS.add(option(1, "min", 1, 9));
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-lucky-away");
        Await.toolsCell(23).findViewById(R.id.wastor_tvTitle).performClick();
        LuckyNumFragment sheet = (LuckyNumFragment) KRoomPresenter.getInstance().resourceFragment;
        // Each list has one option, so each group holds one button.
        Await.until(() -> sheet.priceGroup != null && sheet.priceGroup.getChildCount() == 1 && sheet.numGroup.getChildCount() == 1);
        ((RadioButton) sheet.priceGroup.getChildAt(0)).setChecked(true);
        ((RadioButton) sheet.numGroup.getChildAt(0)).setChecked(true);

        sheet.saveButton.performClick();
        // From here, a plain fragment transaction commit on this activity throws
        // IllegalStateException, so the wait below passes only if the sheet still leaves.
        new Instrumentation().callActivityOnSaveInstanceState(screen, new Bundle());
        Await.until(() -> !sheet.isAdded());
        Await.leaveRoom();
    }
}
