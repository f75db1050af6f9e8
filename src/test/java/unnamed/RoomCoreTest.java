package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dice and magic box in the room (job G.6): a dice roll the room pushes becomes a dice line in the
 * room chat, and a magic box update sets the box's state for the room's activity view.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCoreTest {

    @Test
    public void diceRollBecomesAChatLineAndMagicBoxUpdatesItsState() throws Exception {
        RoomCore room = RoomCore.getInstance();
        MicSlot roller = new MicSlot();
        int before = room.msgQueue.size();
        room.onDiceResult(200, roller, 5);
        Await.until(() -> room.msgQueue.size() > before);
        ChatMessage line = room.msgQueue.get(room.msgQueue.size() - 1);
        assertEquals(37, line.type);

        room.onMagicBoxUpdate(new JSONObject().put("status", 3).put("jumpUrl", "app://magicBox").put("ratio", 1.5));
        assertEquals(3, room.lotteryState.count);
        assertEquals("app://magicBox", room.lotteryState.jumpUrl);
        assertEquals(1.5f, room.lotteryState.ratio, 0.001f);
    }
}
