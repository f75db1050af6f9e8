package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.MoreActions;
import backend.RoomActions;
import backend.SocialActions;
import backend.StartActions;
import unnamed.BlackListManager;
import unnamed.HttpClient;
import unnamed.MomentListFragment;
import unnamed.MomentPost;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

/**
 * Moment photo viewer: a followed author's moment opens on its photo, the viewer hides follow and marks an author in a room, the author's nick opens
 * the author's page, a like from it is kept by the backend, and its follow word follows an author not followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorDynamicPhotoBigActivityTest {

    @Test
    public void likeFromTheViewerIsKept() throws Exception {
        int author = SignedIn.login("fb-photo-uma");
        StartActions.ACCOUNTS.get("fb-photo-uma").nick = "Uma Roof";
        SocialActions.addTopic("130", "Roofs", "");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "roof-sunset.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Await.publishMoment("130", "sunset from the roof", photo.getAbsolutePath());
        // The author is in her room now.
        RoomActions.ROOMS.get(Await.ownRoom(author)).members.add(author);
        int viewer = SignedIn.login("fb-photo-vic");
        MoreActions.install();
        BlackListManager.getInstance().subscribe(author, 0);
        Await.until(() -> MoreActions.FOLLOWS.getOrDefault(viewer, java.util.Collections.emptySet()).contains(author));

        // The viewer opens from the photo of the moment's row in the topic's feed.
        RecyclerView row = topicFeed(130).getChildAt(0).findViewById(R.id.wastor_rv_pic);
        row.getChildAt(0).performClick();
        WastorDynamicPhotoBigActivity photos = Robolectric.buildActivity(WastorDynamicPhotoBigActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View follow = photos.findViewById(R.id.wastor_iv_more);
        Await.until(() -> follow.getVisibility() == View.GONE);
        // The photo's page, under the screen's controls, shows whole inside the window, and the photo fills it.
        View page = ((ViewGroup) ((ViewGroup) photos.findViewById(R.id.wastor_vp_pic)).getChildAt(0)).getChildAt(0);
        View shown = page.findViewById(R.id.wastor_imageView);
        assertTrue(Await.wholeInWindow(page));
        assertEquals(page.getWidth() + "x" + page.getHeight(), shown.getWidth() + "x" + shown.getHeight());
        // The viewer pages through the moment's one photo.
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.wastor_tv_title)).getText().toString());
        // The author is marked in a room.
        assertEquals(View.VISIBLE, photos.findViewById(R.id.wastor_iv_in_the_room).getVisibility());
        // A finger on the author's nick opens the author's page.
        Await.touch(photos.getWindow().getDecorView(), "Uma Roof");
        assertEquals(author, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));

        photos.findViewById(R.id.wastor_svga_like).performClick();
        Await.until(() -> photos.getInfo().getLikeFlag() == 1);
        MomentPost again = (MomentPost) feed(130).feedAdapter.getItem(0);
        assertEquals(1, again.getLikes());
        assertEquals(1, again.getLikeFlag());
    }

    @Test
    public void followFromTheViewerHidesTheFollowWord() throws Exception {
        SignedIn.login("fb-photo-wes");
        SocialActions.addTopic("131", "Harbours", "");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Await.publishMoment("131", "boats at rest", photo.getAbsolutePath());
        SignedIn.login("fb-photo-xia");
        Await.touch(((RecyclerView) topicFeed(131).getChildAt(0).findViewById(R.id.wastor_rv_pic)).getChildAt(0));
        WastorDynamicPhotoBigActivity photos = Robolectric.buildActivity(WastorDynamicPhotoBigActivity.class,
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A finger on the viewer's follow word follows the author: the word goes and the viewer says so.
        View follow = photos.findViewById(R.id.wastor_iv_more);
        // The viewer's own follow state query is answered first: a late answer would show the word again.
        Await.until(() -> follow.isShown() && HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowToast.reset();
        Await.touch(follow);
        Await.until(() -> follow.getVisibility() == View.GONE);
        assertEquals(photos.getString(R.string.wastor_focus_success), ShadowToast.getTextOfLatestToast());
    }

    private static MomentListFragment feed(int topicId) {
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class).putExtra("extra_tpid", topicId)).setup().get();
        MomentListFragment feed = (MomentListFragment) page.fragments.get(0);
        Await.until(() -> feed.feedAdapter.getDataCount() > 0);
        return feed;
    }

    private static RecyclerView topicFeed(int topicId) {
        MomentListFragment feed = feed(topicId);
        // The moment's row, its photo shown, lies whole inside the window under the topic's header.
        RecyclerView list = feed.requireView().findViewById(R.id.wastor_recyclerview);
        Await.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.wastor_riv_pic) != null
                && list.getChildAt(0).findViewById(R.id.wastor_riv_pic).getHeight() > 0);
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        return list;
    }
}
