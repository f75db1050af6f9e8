package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HashUtil;
import unnamed.UserInfo2;

/** Facebook link (job A.7): a Facebook login on a device lists the accounts already used on it, to bind one. */
@RunWith(RobolectricTestRunner.class)
public class WastorFbLinkFindActivityTest {

    @Test
    public void listsTheAccountsUsedOnThisDevice() throws InterruptedException {
        Await.freshEnv();
        // A phone account logged in on this device, behind the app-signature check (the test hands on what a passed check would).
        StartActions.Account phone = StartActions.register("86-13500000001", HashUtil.hash("secret5", "SHA-1"));
        SignedIn.loginBehindTheCheck("+86-13500000001", 1, phone.passwd);
        Await.until(() -> WastorApplication.getInstance().getUid() == phone.uid);

        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorFbLinkFindActivity.class)
                .putExtra("extra_fb_user_id", "fb-5151").putExtra("extra_fb_user_token", "fb-token");
        WastorFbLinkFindActivity activity = Robolectric.buildActivity(WastorFbLinkFindActivity.class, intent).setup().get();
        Await.until(() -> activity.adapter.getItemCount() > 0);

        boolean listed = false;
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            listed |= ((UserInfo2) activity.adapter.getItem(i)).getUserId() == phone.uid;
        }
        assertTrue(listed);
    }
}
