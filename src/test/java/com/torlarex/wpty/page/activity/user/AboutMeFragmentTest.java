package com.torlarex.wpty.page.activity.user;

import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.account.WastorGuardianMainActivity;
import com.torlarex.wpty.page.activity.WastorAvatarsMainActivity;
import com.torlarex.wpty.page.activity.WastorCarMainActivity;
import com.torlarex.wpty.page.activity.medal.foruser.WastorMedalForUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import backend.GiftShopActions;
import unnamed.BaseRecyclerAdapter;
import unnamed.ResourceUtils;

/**
 * The profile's "about me" section headers (medal home, avatar/car showcase, guardian home and list,
 * whose old screen names the headers now reach as the given screens): each header opens its screen for the shown user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AboutMeFragmentTest {

    @Test
    public void sectionHeadersOpenTheirScreensForTheShownUser() throws Exception {
        int me = SignedIn.login("about-me@example.com");
        // The medal shop holds a medal this user doesn't own.
        GiftShopActions.putMedal(7401, 1, "Not Mine", "");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", me);
        WastorUserInfoDetailsActivity shown = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, profile).setup().visible().get();
        Await.until(() -> aboutMe(shown) != null && aboutMe(shown).getView() != null);
        RecyclerView list = aboutMe(shown).getView().findViewById(R.id.wastor_rv_gift);
        // The first section's header row, under the profile's header, shows whole inside the window.
        Await.until(() -> list.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        // This new user has no medal, car or avatar: a finger's swipe up the page brings each section's words into view.
        swipeUp(list);
        for (int words : new int[] {R.string.wastor_no_medal, R.string.wastor_no_car, R.string.wastor_no_user_avatars}) {
            View row = withText(list, ResourceUtils.getString(words));
            assertTrue(ResourceUtils.getString(words) + " " + row.getWidth() + "x" + row.getHeight(), Await.wholeInWindow(row));
        }
        List<View> headers = new ArrayList<>();
        for (RecyclerView.Adapter<?> section : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
            LinearLayout header = ((BaseRecyclerAdapter<?, ?>) section).getHeaderLayout();
            if (header != null) {
                headers.add(header);
            }
        }

        assertOpens(headers, R.string.wastor_my_medal, WastorMedalForUserActivity.class, "extra_uid", me);
        assertOpens(headers, R.string.wastor_car, WastorCarMainActivity.class, "key_uid", me);
        assertOpens(headers, R.string.wastor_avatar, WastorAvatarsMainActivity.class, "key_uid", me);
        assertOpens(headers, R.string.wastor_my_guardian, WastorGuardianMainActivity.class,
                WastorGuardianMainActivity.Companion.getEXTRA_TO_UID(), me);
        shown.finish();
    }

    private static AboutMeFragment aboutMe(WastorUserInfoDetailsActivity shown) {
        for (Fragment fragment : shown.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeFragment) {
                return (AboutMeFragment) fragment;
            }
        }
        return null;
    }

    /** A finger's swipe up the list, from low on it to 600 px higher, sent to its window. */
    private static void swipeUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        View window = list.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y - 600, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the header row that shows the title and checks the screen it starts. */
    private static void assertOpens(List<View> headers, int title, Class<?> screen, String uidKey, int uid) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        View row = null;
        for (View header : headers) {
            row = row == null ? withText(header, ResourceUtils.getString(title)) : row;
        }
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = app.getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(uid, started.getIntExtra(uidKey, 0));
    }
}
