/*
 * The first account publishes a moment and is given a room, and a second account publishes with no
 * room. A third account then opens the main screen and finds the "Sound lover" row in the fragment
 * tagged "moment". A touch on the row's "More" starts the lovers list, which is built from that
 * started Intent and polled until the first author appears. The test then checks that the roomless
 * author is absent.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.dynamic.ui.activity.MoreMenuTest;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.UserListResponse;
import unnamed.WastorRecomDynamicListFragment;

/**
 * Sound lovers: the Moments tab's "Sound lover" row opens the list, where the author of a published moment who has
 * a room is listed, his row drawn, and an author without a room is not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserToSweentActivityTest {

    @Test
    public void authorOfAMomentIsListed() throws Exception {
        int author = SignedIn.login("fb-lover-rita");
        // `publish` acts for the signed-in account, so the moment is credited to `author`.
        MoreMenuTest.publish("120", "humming along");
        Await.ownRoom(author);
        int roomless = SignedIn.login("fb-lover-tom");
        MoreMenuTest.publish("90", "no room to go to");
        // The lists are viewed as a third account that neither published nor owns a room.
        SignedIn.login("fb-lover-sam");

        Intent home = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 1);
        WastorRecomDynamicListFragment tab = (WastorRecomDynamicListFragment) Robolectric.buildActivity(WastorMainActivity.class, home)
                .setup().get().getSupportFragmentManager().findFragmentByTag("moment");
        // The one-element array lets the lambda keep the row it found for the touch below.
        View[] row = new View[1];
        Await.until(() -> (row[0] = Await.row(tab.recyclerView, "Sound lover")) != null);
        // A finger on the row's "More" opens the list.
        Await.touch(row[0], "More");
        WastorUserToSweentActivity lovers = Robolectric.buildActivity(WastorUserToSweentActivity.class,
                Await.started(WastorUserToSweentActivity.class)).setup().get();
        // Each poll re-reads the adapter's items, so a later load that adds the author ends the
        // wait.
        Await.until(() -> {
            for (UserListResponse.UserInfo lover : lovers.adapter.getItems()) {
                if (lover.getUid() == author) {
                    return true;
                }
            }
            return false;
        });
        Await.row(lovers.recyclerView, 0);
        // The roomless check runs only after the author is listed, so it looks at a list that has
        // loaded.
        for (UserListResponse.UserInfo lover : lovers.adapter.getItems()) {
            assertNotEquals(roomless, lover.getUid());
        }
    }
}
