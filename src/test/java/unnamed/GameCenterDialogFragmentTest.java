/*
 * Seeds the room's games into RoomActions.GAMES and PINNED_GAMES, opens the game center from the
 * room screen's games control, and checks the grid, the footer row and what their clicks start.
 * open() checks that the control lies whole in the window, clicks it, and polls the room's
 * fragments until a GameCenterDialogFragment with a view has a non-empty footer. list() waits for
 * a RecyclerView to have children and no pending layout. clickAndGetStarted() drains intents
 * started earlier, clicks a row that must lie whole in the window, and returns the intent that
 * click started. Both tests clear the static game lists before adding their own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.rank.ui.activity.WastorRankIngMainActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Game center in room, opened from the room screen's games control: the dialog lists the games the server holds (grid and footer row with the magic chest);
 * the ranking banner opens the game ranking, the magic chest its web page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GameCenterDialogFragmentTest {

    /**
     * A game entry as a map with keys id, game_type, name and sort, kept in insertion order.
     */
    private static Map<String, Object> game(int id, int gameType, String name, int sort) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("id", id);
        game.put("game_type", gameType);
        game.put("name", name);
        game.put("sort", sort);
        return game;
    }

    private static GameCenterDialogFragment open(WastorRoomLiveActivity room) {
        // The control must lie whole in the window before it is clicked, so a control laid out off
        // screen fails here.
        assertTrue(Await.wholeInWindow(room.findViewById(R.id.kroom_frag_games)));
        room.findViewById(R.id.kroom_frag_games).performClick();
        GameCenterDialogFragment[] shown = {null};
        Await.until(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                // Keeps the last matching fragment that has a view; otherwise shown[0] keeps its
                // earlier value.
                shown[0] = f instanceof GameCenterDialogFragment && f.getView() != null ? (GameCenterDialogFragment) f : shown[0];
            }
            return shown[0] != null && list(shown[0], R.id.wastor_rvFooterGame).getAdapter().getItemCount() > 0;
        });
        return shown[0];
    }

    private static RecyclerView list(GameCenterDialogFragment dialog, int id) {
        RecyclerView list = dialog.requireView().findViewById(id);
        Await.until(() -> list.getChildCount() > 0 && !list.isLayoutRequested()); // laid out by the dialog's window
        return list;
    }

    private static Intent clickAndGetStarted(WastorRoomLiveActivity room, RecyclerView list, int position) {
        // The empty loop drains every queued started intent, so the intent returned after the
        // click is the click's own and not one from an earlier start.
        while (shadowOf(room).getNextStartedActivity() != null) {
        }
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // makes this line throw.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(row.getWidth() + "x" + row.getHeight(), Await.wholeInWindow(row));
        row.performClick();
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void listsTheServersGamesAndOpensTheRankingAndTheMagicChest() throws Exception {
        RoomActions.GAMES.clear();
        RoomActions.PINNED_GAMES.clear();
        // Ludo (sort 1) and Bingo (sort 2) go to the grid; Lottery, sorted 9, is pinned to the
        // footer.
        RoomActions.GAMES.add(game(1, 11, "Ludo", 1));
        RoomActions.GAMES.add(game(2, 12, "Bingo", 2));
        RoomActions.PINNED_GAMES.add(game(3, 13, "Lottery", 9));
        WastorRoomLiveActivity room = Await.joinOwnRoom("g-game-center");

        GameCenterDialogFragment dialog = open(room);
        RecyclerView grid = list(dialog, R.id.wastor_recyclerView);
        RecyclerView footer = list(dialog, R.id.wastor_rvFooterGame);
        // Three grid items: the two games, then the ranking banner at position 2, which is clicked
        // below.
        assertEquals("two games and the ranking banner", 3, grid.getAdapter().getItemCount());
        assertEquals("Ludo", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("a first game sorted 1 spans the row", 0, grid.getAdapter().getItemViewType(0));
        // Footer position 0 holds the magic chest and position 1 holds the pinned Lottery.
        assertEquals(room.getString(R.string.wastor_magic_chest),
                ((TextView) footer.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Lottery", ((TextView) footer.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        Intent rank = clickAndGetStarted(room, grid, 2);
        assertEquals(WastorRankIngMainActivity.class.getName(), rank.getComponent().getClassName());
        // The click must close the dialog, so the second open() below finds a new instance.
        Await.until(() -> !dialog.isAdded());

        GameCenterDialogFragment again = open(room);
        // Footer position 0, the magic chest, must open the web page at
        // WastorConstants.magicBoxUrl.
        Intent chest = clickAndGetStarted(room, list(again, R.id.wastor_rvFooterGame), 0);
        assertEquals(WastorWebViewActivity.class.getName(), chest.getComponent().getClassName());
        assertEquals(WastorConstants.magicBoxUrl, chest.getStringExtra("base_webview_url"));
        assertFalse(WastorConstants.magicBoxUrl.isEmpty());
        Await.until(() -> !again.isAdded());

        Await.leaveRoom();
    }

    /** The game center with games in its grid is a sheet within the screen's height, its footer row whole on the screen. */
    @Test
    public void theDialogWithGamesFitsTheScreen() throws Exception {
        RoomActions.GAMES.clear();
        RoomActions.PINNED_GAMES.clear();
        RoomActions.GAMES.add(game(1, 11, "Ludo", 1));
        // A room under a different name than the first test's, holding only the one game Ludo.
        WastorRoomLiveActivity room = Await.joinOwnRoom("b28-game-center");
        GameCenterDialogFragment dialog = open(room);
        View window = dialog.requireDialog().getWindow().getDecorView();
        // Waits until the dialog window has a height and no pending layout before its height is
        // measured.
        Await.until(() -> window.getHeight() > 0 && !window.isLayoutRequested());
        // The sheet must be shorter than the screen; under the w360dp-h740dp-xxhdpi qualifiers
        // that screen is about 740 × 3 = 2220 pixels tall.
        assertTrue(window.getHeight() + "", window.getHeight() < room.getResources().getDisplayMetrics().heightPixels);
        assertTrue(Await.wholeInWindow(list(dialog, R.id.wastor_rvFooterGame)));
        // The dialog is dismissed before the room is left.
        dialog.dismiss();
        Await.leaveRoom();
    }
}
