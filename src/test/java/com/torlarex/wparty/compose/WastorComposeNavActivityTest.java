/*
 * Drives the Compose navigation screen through three flows and checks what it shows: a room owner
 * renames the members' label, a user picks a language in settings, and a user's membership medals
 * are listed. Each test builds the activity from the intent that an earlier click or launch
 * started, then polls the Compose semantics tree with Await.until until the expected text appears.
 * The private helpers turn the activity's window and any showing dialogs into one flat list of
 * semantics nodes, and then find, edit or click nodes in that list. readsOnItsBar renders the
 * decor view to a bitmap and measures the contrast of the title and Back against the top bar.
 */
package com.torlarex.wparty.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.MoreActions;
import backend.RoomFeatureActions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.EnvConfig;
import unnamed.LocaleUtils;
import unnamed.RoomCore;
import unnamed.RoomProfile;
import unnamed.RoomInfoFragment;
import unnamed.WastorConstants;

/**
 * Compose screens: the language setting sends the picked language and keeps it; the owner, in his room's screen, renames the
 * members' label from the room info sheet, and a user's membership medals list the rooms he is a
 * member of. Each page's title, and its Back, read at least 4.5:1 on the page's top bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorComposeNavActivityTest {

    @Test
    public void ownerRenamesMemberLabelFromRoomInfoSheet() {
        int uid = 740001;
        // Await.ownRoom returns the room id, which later keys RoomFeatureActions.CLUBS when the
        // test checks the rename on the backend side.
        int rid = Await.ownRoom(uid);
        RoomProfile info = new RoomProfile();
        info.setRid(String.valueOf(rid));
        RoomCore.getInstance().enterRoom(info);
        Robolectric.buildActivity(WastorRoomLiveActivity.class, shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup();

        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        sheet.labelLayout.performClick();
        WastorComposeNavActivity screen = Robolectric.buildActivity(WastorComposeNavActivity.class,
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup().get();
        // The screen is only measured once the text "3" shows, so the page has finished loading
        // first.
        Await.until(() -> withText(screen, "3") != null);
        readsOnItsBar(screen, screen.getString(R.string.wastor_room_member_label));

        click(clickableWithDescription(screen, ""));
        Await.until(() -> editable(screen) != null);
        SemanticsNode field = editable(screen);
        // The value is written through the field's SetText semantics action rather than by typing,
        // and the annotated string carries empty span lists.
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString("Owls", java.util.Collections.emptyList(), java.util.Collections.emptyList()));
        // This waits until the field's EditableText reads "Owls", so Submit is not pressed before
        // the new value has reached the field.
        Await.until(() -> editable(screen) != null && "Owls".equals(String.valueOf(
                editable(screen).getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null))));
        click(withText(screen, "Submit"));

        // The rename has to reach the backend's club record before the screen's own text is
        // checked.
        Await.until(() -> "Owls".equals(RoomFeatureActions.CLUBS.get(rid).vipName));
        Await.until(() -> withText(screen, "2") != null && withText(screen, "Owls") != null);
    }

    @Test
    public void languageSettingKeepsThePickedLanguage() throws Exception {
        MoreActions.install();
        int uid = SignedIn.login("lang-setting@example.com");
        // The current value is kept so the finally block can put it back into both LocaleUtils and
        // EnvConfig, and later tests start from the same state.
        String before = EnvConfig.resolveDeviceId(true);
        WastorSettingActivity settings = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        settings.findViewById(R.id.wastor_llLanguage).performClick();
        WastorComposeNavActivity screen = Robolectric.buildActivity(WastorComposeNavActivity.class,
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup().get();
        // The language setting must land on the "language_setting" route.
        assertEquals("language_setting", screen.getRoute());
        Await.until(() -> withText(screen, "español") != null);
        readsOnItsBar(screen, screen.getString(R.string.wastor_setting_language));
        try {
            click(withText(screen, "español"));
            // Both conditions are needed: the backend has recorded "es" for this user, and the
            // screen has closed itself.
            Await.until(() -> "es".equals(MoreActions.LANGS.get(uid)) && screen.isFinishing());
            assertEquals("es", LocaleUtils.readSaved());
            assertEquals("es", EnvConfig.resolveDeviceId(true));
        } finally {
            LocaleUtils.save(WastorApplication.getInstance(), before, Locale.US);
            EnvConfig.setDeviceId(before);
        }
    }

    /** Hindi, picked in the language setting, asks the server for India's region. */
    @Test
    public void hindiAsksForIndiasRegion() throws Exception {
        MoreActions.install();
        SignedIn.login("lang-hindi@example.com");
        String before = EnvConfig.resolveDeviceId(true);
        WastorSettingActivity settings = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        Await.touch(settings.findViewById(R.id.wastor_llLanguage));
        WastorComposeNavActivity screen = Robolectric.buildActivity(WastorComposeNavActivity.class,
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup().get();
        // The option is found by the language's name as written in that language, the same way the
        // list shows it.
        Locale hindi = Locale.forLanguageTag("hi");
        Await.until(() -> withText(screen, hindi.getDisplayLanguage(hindi)) != null);
        try {
            click(withText(screen, hindi.getDisplayLanguage(hindi)));
            Await.until(screen::isFinishing);
            // Picking Hindi must set the locale tag that includes the region, not just the
            // language.
            assertEquals("hi-in", WastorConstants.currentLocaleTag());
        } finally {
            LocaleUtils.save(WastorApplication.getInstance(), before, Locale.US);
            EnvConfig.setDeviceId(before);
        }
    }

    @Test
    public void userMembershipMedalsListTheRoomsHeBelongsTo() {
        int owner = 740011;
        int member = 740012;
        int rid = Await.ownRoom(owner);
        // computeIfAbsent reuses a club that ownRoom may already have made, and creates one
        // otherwise, so the name and role below always have a record to land in.
        RoomFeatureActions.Club club = RoomFeatureActions.CLUBS.computeIfAbsent(rid, k -> new RoomFeatureActions.Club());
        club.vipName = "Larks";
        club.roles.put(member, 100);

        // launch queues the intent, and the next line builds the activity from it, so the route
        // check below sees what the launch asked for.
        WastorComposeNavActivity.launch(Route.KroomMembershipUserRoute.routeFor(member));
        WastorComposeNavActivity screen = Robolectric.buildActivity(WastorComposeNavActivity.class,
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup().get();
        // The route is the membership-user path followed by the member's uid.
        assertEquals("kroom_membership_user/" + member, screen.getRoute());
        Await.until(() -> withText(screen, "Larks") != null);
        readsOnItsBar(screen, screen.getString(R.string.wastor_member_medal));
    }

    /**
     * The page as drawn: the title's and the Back's inkiest pixels against the top bar's own colour at its right end
     * (WCAG contrast, at least 4.5:1).
     */
    private static void readsOnItsBar(WastorComposeNavActivity screen, String title) {
        // The whole decor view is drawn into the bitmap, so the pixels match what the window
        // shows.
        View window = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (String words : new String[] {title, screen.getString(R.string.wastor_compose_back)}) {
            Rect box = withText(screen, words).getBoundsInWindow();
            // The bar colour is read from the window's rightmost column at the text's vertical
            // centre, which sits beside the words rather than under them.
            int bar = drawn.getPixel(window.getWidth() - 1, (int) ((box.getTop() + box.getBottom()) / 2));
            // A ratio of 1 means no contrast; this is the floor the search starts from.
            double best = 1;
            // Every pixel in the text's box is compared with the bar, and the highest ratio is
            // kept. That is the inkiest pixel of the glyphs, so the background around the letters
            // cannot lower the result.
            for (int x = (int) box.getLeft(); x < (int) box.getRight(); x++) {
                for (int y = (int) box.getTop(); y < (int) box.getBottom(); y++) {
                    // WCAG ratio: with a white bar (luminance 1, so 1.05) and a black pixel
                    // (luminance 0, so 0.05), the ratio is 1.05/0.05 = 21. Dividing the larger
                    // value by the smaller makes the order of the two colours irrelevant.
                    double l1 = Color.luminance(bar) + .05, l2 = Color.luminance(drawn.getPixel(x, y)) + .05;
                    best = Math.max(best, Math.max(l1, l2) / Math.min(l1, l2));
                }
            }
            assertTrue("\"" + words + "\" reads " + best + ":1 on its bar", best >= 4.5);
        }
    }

    // ---- Compose semantics of the screen and its dialogs ----

    private static List<SemanticsNode> nodes(WastorComposeNavActivity screen) {
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        // Only dialogs that are still showing are searched, so a dismissed dialog's old nodes
        // cannot match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        List<SemanticsNode> out = new ArrayList<>();
        for (View root : roots) {
            collectRoots(root, out);
        }
        // out keeps growing inside the loop, so this walks the tree breadth first: every root's
        // children are appended, then their children, until no node adds any more.
        for (int i = 0; i < out.size(); i++) {
            out.addAll(out.get(i).getChildren());
        }
        return out;
    }

    /**
     * Each branch stops at its first Compose host view. That host's unmerged root stands for the
     * whole subtree, so each text and action stays on its own node rather than being merged into a
     * parent.
     */
    private static void collectRoots(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            out.add(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRoots(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first node, in window-then-dialog breadth-first order, whose text entries
     * include an exact match. It returns null when there is none, so callers can poll it inside
     * Await.until.
     */
    private static SemanticsNode withText(WastorComposeNavActivity screen, String text) {
        for (SemanticsNode node : nodes(screen)) {
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (texts != null && texts.stream().anyMatch(t -> t.getText().equals(text))) {
                return node;
            }
        }
        return null;
    }

    /**
     * Unlike withText, a missing match here fails the test at once, because the node must also
     * carry an OnClick action.
     */
    private static SemanticsNode clickableWithDescription(WastorComposeNavActivity screen, String description) {
        for (SemanticsNode node : nodes(screen)) {
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (descriptions != null && descriptions.contains(description)
                    && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return node;
            }
        }
        throw new AssertionError("nothing to click described \"" + description + "\"");
    }

    /**
     * Returns the first node that accepts SetText, or null, so the test can wait for the field to
     * appear.
     */
    private static SemanticsNode editable(WastorComposeNavActivity screen) {
        for (SemanticsNode node : nodes(screen)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                return node;
            }
        }
        return null;
    }

    /** Clicks the node, or the nearest clickable node holding it. */
    private static void click(SemanticsNode node) {
        // A text node is often not clickable itself, so the search climbs through its parents to
        // the first one with OnClick. If the root is reached without one, the test fails.
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            AccessibilityAction<Function0<Boolean>> onClick = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (onClick != null) {
                onClick.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("not clickable");
    }
}
