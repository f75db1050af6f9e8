package com.torlarex.wpty.page.activity;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.dynamic.ui.activity.MoreMenuTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.UserListResponse;

/** J.9 Sound lovers: the author of a published moment is listed, his row drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserToSweentActivityTest {

    @Test
    public void authorOfAMomentIsListed() throws Exception {
        int author = SignedIn.login("fb-lover-rita");
        MoreMenuTest.publish("120", "humming along");
        SignedIn.login("fb-lover-sam");

        WastorUserToSweentActivity lovers = Robolectric.buildActivity(WastorUserToSweentActivity.class).setup().get();
        Await.until(() -> {
            for (UserListResponse.UserInfo lover : lovers.adapter.getItems()) {
                if (lover.getUid() == author) {
                    return true;
                }
            }
            return false;
        });
        Await.row(lovers.recyclerView, 0);
    }
}
