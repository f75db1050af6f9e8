package com.torlarex.wparty.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.user.UserDynamicFragment;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.StartActions;
import unnamed.ToolbarHelper;

/** Profile photo preview: tapping the avatar on a profile opens it full screen in the photo pager. */
@RunWith(RobolectricTestRunner.class)
public class WastorPreviewPhotoBigActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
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
        // The photo fills its page, whole inside the window.
        View page = preview.viewPager.getChildAt(0);
        View shown = page.findViewById(R.id.wastor_imageView);
        assertTrue(Await.wholeInWindow(page));
        assertEquals(page.getWidth() + "x" + page.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }

    /** A followed user's profile shows the follow taken, the user's moments under "Moments" (the first on their second page), and the cover photos, which open in the pager. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void followedProfileShowsItsCoversInThePager() throws Exception {
        MoreActions.install();
        int other = SignedIn.login("covers-owner@example.com");
        MoreActions.COVERS.put(other, new String[] {"https://127.0.0.1/cover-1.png", "", "https://127.0.0.1/cover-3.png", "", ""});
        Await.publishMoment(null, "covers owner's moment");
        // 20 newer moments fill the first page: the first moment is on the second.
        for (int i = 0; i < 20; i++) {
            Await.publishMoment(null, "later moment " + i);
        }
        int me = SignedIn.login("covers-viewer@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", other);
        // The viewer follows from the profile's follow button; the profile opened again shows the follow the server keeps.
        WastorUserInfoDetailsActivity first = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get();
        Await.until(() -> first.getUserInfo() != null);
        first.followView.performClick();
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(me, java.util.Collections.emptySet()).contains(other));
        WastorUserInfoDetailsActivity profile = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get();
        RecyclerView covers = profile.findViewById(R.id.wastor_rv_photos);
        Await.until(() -> covers.getAdapter().getItemCount() == 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wastor_cancel_focus), profile.followView.getText().toString());

        // The first cover, as the window lays the profile out, shows whole inside the window.
        Await.until(() -> covers.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(covers.getChildAt(0)));
        covers.getChildAt(0).performClick();
        WastorPreviewPhotoBigActivity preview = Robolectric.buildActivity(WastorPreviewPhotoBigActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals(2, preview.pagerAdapter.getCount());
        assertEquals("https://127.0.0.1/cover-3.png", preview.photos.get(1).imageUrl);

        // A finger on the profile's "Moments" shows the user's moments; a drag to the list's end shows the first one.
        Await.touch(profile.getWindow().getDecorView(), "Moments");
        UserDynamicFragment[] moments = new UserDynamicFragment[1];
        Await.until(() -> (moments[0] = Await.find(profile.getSupportFragmentManager(), UserDynamicFragment.class)) != null
                && moments[0].recyclerView != null && Await.row(moments[0].recyclerView, "later moment 19") != null);
        Await.dragUntil(moments[0].recyclerView, () -> Await.row(moments[0].recyclerView, "covers owner's moment") != null);
    }
}
