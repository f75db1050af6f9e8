package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.MoreActions;
import backend.SocialActions;
import backend.StartActions;

/**
 * The new fan's prompt: when someone follows the user, the server's notice (ImManager) brings FollowGuide's prompt over
 * the home screen, "Add fan", the fan's nick and "Each focus" whole in the window, on a solid panel with the fan's avatar
 * or its placeholder. A touch elsewhere closes it; a touch on "Each focus" follows the fan back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FollowGuideTest {

    @Test
    public void newFanPromptShowsAndFollowsBack() throws Exception {
        // As the app starts: an earlier test's prompt leaves showing set, its 5 s run-out dropped with that test's looper.
        FollowGuide.showing = false;
        SignedIn.login("follow-guide-carol@example.com");
        StartActions.ACCOUNTS.get("follow-guide-carol@example.com").nick = "Carol Diaz";
        int alice = SignedIn.login("follow-guide-alice@example.com");
        StartActions.ACCOUNTS.get("follow-guide-alice@example.com").nick = "Alice Moreau";
        int bob = SignedIn.login("follow-guide-bob@example.com");
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class).putExtra("jump", 0);
        View root = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get().getWindow().getDecorView();

        follows("follow-guide-carol@example.com", bob);
        prompt(root, "Carol Diaz");
        Await.touch(root, root.getContext().getString(R.string.wastor_start_tab_me));
        assertNull(SignedIn.withText(root, "Carol Diaz"));

        // The closed prompt's 5 s run out before the next fan.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        follows("follow-guide-alice@example.com", bob);
        prompt(root, "Alice Moreau");
        Await.touch(root, root.getContext().getString(R.string.wastor_each_focus));
        assertNull(SignedIn.withText(root, "Alice Moreau"));
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(bob, Set.of()).contains(alice));
    }

    /** The account follows the user, and the server tells the user as it does. */
    private static void follows(String account, int followed) {
        StartActions.Account fan = StartActions.ACCOUNTS.get(account);
        MoreActions.FOLLOWS.computeIfAbsent(fan.uid, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(followed);
        SocialActions.tellFollowed(fan, followed);
    }

    /**
     * Waits for the fan's prompt; it and its words lie whole in the window. As drawn, its words lie on its solid panel,
     * whatever is beneath, and its avatar slot shows something apart from the panel.
     */
    private static void prompt(View root, String nick) {
        Await.until(() -> SignedIn.withText(root, nick) != null);
        View panel = (View) SignedIn.withText(root, nick).getParent();
        assertTrue(Await.wholeInWindow(panel));
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        int under = 0;
        for (String words : new String[] {root.getContext().getString(R.string.wastor_add_fan_1), nick,
                root.getContext().getString(R.string.wastor_each_focus)}) {
            View text = SignedIn.withText(root, words);
            assertTrue(words, Await.wholeInWindow(text));
            under = drawn.getPixel(text.getLeft(), text.getTop());
            assertEquals(words, 255, Color.alpha(under));
        }
        View avatar = panel.findViewById(R.id.wastor_ivAvatar);
        int slot = drawn.getPixel(avatar.getLeft() + avatar.getWidth() / 2, avatar.getTop() + avatar.getHeight() / 2);
        assertTrue(Color.alpha(slot) == 255 && slot != under);
    }
}
