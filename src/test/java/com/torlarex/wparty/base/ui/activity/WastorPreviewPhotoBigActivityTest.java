package com.torlarex.wparty.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.MoreActions;
import backend.StartActions;
import unnamed.ToolbarHelper;

/** O.7 profile photo preview: tapping the avatar on a profile opens it full screen in the photo pager. */
@RunWith(RobolectricTestRunner.class)
public class WastorPreviewPhotoBigActivityTest {

    @Test
    public void profileAvatarOpensInThePager() throws Exception {
        MoreActions.install();
        int other = SignedIn.login("preview-owner@example.com");
        StartActions.ACCOUNTS.get("preview-owner@example.com").avatar = "https://127.0.0.1/preview-owner.png";
        SignedIn.login("preview-viewer@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", other);
        WastorUserInfoDetailsActivity profile = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get();
        Await.until(() -> profile.getUserInfo() != null && "https://127.0.0.1/preview-owner.png".equals(profile.getUserInfo().avatar));

        profile.findViewById(R.id.wastor_iv_avatar).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(WastorPreviewPhotoBigActivity.class.getName(), next.getComponent().getClassName());
        WastorPreviewPhotoBigActivity preview = Robolectric.buildActivity(WastorPreviewPhotoBigActivity.class, next).setup().get();
        assertEquals(1, preview.pagerAdapter.getCount());
        assertEquals("https://127.0.0.1/preview-owner.png", preview.photos.get(0).imageUrl);
        assertEquals("1/1", ToolbarHelper.getTitleView(preview.getToolbar()).getText().toString());
    }
}
