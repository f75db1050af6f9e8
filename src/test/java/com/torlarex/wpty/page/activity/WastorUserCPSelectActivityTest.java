package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;
import backend.MoreActions;
import unnamed.ApiRequests;
import unnamed.HttpClient;
import unnamed.WastorConstants;

/**
 * Choose courting target: the chooser lists the user's friends (who follow each other, not a one-way follow);
 * picking one opens the confession screen for that friend with the chosen ring.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserCPSelectActivityTest {

    @Test
    public void pickedFriendOpensConfession() throws Exception {
        MoreActions.install();
        int friend = SignedIn.login("cp-chooser-friend@example.com");
        int fan = SignedIn.login("cp-chooser-fan@example.com");
        // The last login leaves "me" signed in for the two follows below.
        int me = SignedIn.login("cp-chooser@example.com");
        follow(me, friend);
        follow(me, fan);
        // The friend signs in to follow back and make the follow mutual, while the fan never
        // follows "me".
        SignedIn.login("cp-chooser-friend@example.com");
        follow(friend, me);
        // Signs back in as "me" so the chooser lists this user's friends.
        SignedIn.login("cp-chooser@example.com");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), WastorUserCPSelectActivity.class)
                .putExtra("extra_courting_ring_id", 7);
        WastorUserCPSelectActivity chooser = Robolectric.buildActivity(WastorUserCPSelectActivity.class, start).setup().get();
        RecyclerView list = chooser.findViewById(R.id.wastor_rv_cp_list);
        // Waits for both one adapter item and one laid-out child, so the row exists before it is
        // measured and clicked. The fan's one-way follow must not add a second item.
        Await.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The friend's row, under the screen's controls, shows whole inside the window.
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        list.getChildAt(0).performClick();

        Intent confession = shadowOf(chooser).getNextStartedActivity();
        assertEquals(WastorCPConfirmActivity.class.getName(), confession.getComponent().getClassName());
        assertEquals(friend, confession.getIntExtra("extra_courting_uid", 0));
        // Ring id 7 goes from the start intent through to the confession screen.
        assertEquals(7, confession.getIntExtra("extra_courting_ring_id", 0));
    }

    @Test
    public void failingListIsNotAskedAgainOnceClosed() throws Exception {
        SignedIn.as(760001);
        AtomicInteger asked = new AtomicInteger();
        BackendStandIn.register("/cp-down/index.php", p -> {
            asked.incrementAndGet();
            // A single byte 'x' gives the chooser a response it fails to read.
            return BackendStandIn.raw(new byte[] {'x'}); // no answer the app can read
        });
        String was = WastorConstants.indexPhpUrl;
        WastorConstants.indexPhpUrl = BackendStandIn.BASE_URL + "/cp-down/index.php";
        try {
            WastorUserCPSelectActivity chooser = Robolectric.buildActivity(WastorUserCPSelectActivity.class).setup().get();
            // More than one request shows the chooser asks again after a failed answer.
            Await.until(() -> asked.get() > 1);
            chooser.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(chooser.isFinishing());
            // The count is taken only after the first settle. A second settle that adds nothing,
            // for example leaving 3 at 3, shows no further asking.
            settle(); // the answer on its way when the screen closed comes in meanwhile
            int closed = asked.get();
            settle();
            assertEquals(closed, asked.get());
        } finally {
            WastorConstants.indexPhpUrl = was;
        }
    }

    /** Runs the main looper for a second of real time, giving the HTTP threads time. */
    private static void settle() throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 20 ms, so 50 rounds move the clock
        // 2500 ms.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void follow(int uid, int touid) {
        // The request carries only `touid`, so the follower is the signed-in account, and `uid` is
        // used only for the wait. `uid` must therefore match the signed-in user.
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.subcribe");
        params.put("touid", touid);
        // The callback is empty, so the reply is ignored and completion is seen by polling
        // `FOLLOWS`.
        HttpClient.post(params, new HttpClient.Callback<String>() {
        });
        // `getOrDefault` yields an empty set for a user with no follows yet, so the poll never
        // hits a null.
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(uid, java.util.Set.of()).contains(touid));
    }
}
