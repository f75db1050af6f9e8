/*
 * Checks the moment details screen's more menu for two users. The author deletes a moment and the
 * topic's count falls to zero; another user sees report and block, and report opens a web page.
 * publish creates a topic, posts a moment and reads its id back from the topic's feed. open builds
 * the details screen and waits until the loaded moment carries its author.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorTopicsPageActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.SocialActions;
import unnamed.MomentListFragment;
import unnamed.PlaybackQueueController;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.MomentPost;

/** Moment share/report/delete menu: the author deletes the moment from it; anyone else gets report, which opens the report page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MoreMenuTest {

    @Test
    public void authorDeletesTheMoment() throws Exception {
        SignedIn.login("fb-menu-olga");
        // Each test uses its own topic id, so the feeds and counts of different tests don't mix.
        int usid = publish("110", "to be deleted");
        WastorDynamicMainActivity details = open(usid);

        // The top bar's "more" opens the menu beside it, each item whole on one line.
        ShadowLooper.idleMainLooper();
        // The looper is idled first so the action menu view has its child laid out before it is
        // clicked.
        details.actionMenuView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        TextView delete = (TextView) SignedIn.withText(details.getWindow().getDecorView(), ResourceUtils.getString(R.string.wastor_delete));
        TextView share = (TextView) SignedIn.withText(details.getWindow().getDecorView(), ResourceUtils.getString(R.string.wastor_share));
        assertTrue(Await.wholeInWindow(delete) && Await.wholeInWindow(share));
        // A line count of 1 means the item's label fits on one line without wrapping.
        assertEquals(1, delete.getLineCount());
        assertEquals(1, share.getLineCount());
        // The menu, drawn over the moment's details, hides what lies under its words.
        assertEquals(PixelFormat.OPAQUE, ((View) delete.getParent()).getBackground().getOpacity());
        Await.touch(delete);
        SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
            ResourceUtils.getString(R.string.wastor_confirm1)).performClick();
        // Confirming the delete closes the details screen. The topic page is then rebuilt, so it
        // reads the count fresh.
        Await.until(details::isFinishing);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class).putExtra("extra_tpid", 110)).setup().get();
        // The expected text is the topic's count format filled with "0".
        String none = StringFormatter.format(ResourceUtils.getString(R.string.wastor_topic_moment_count), "0");
        Await.until(() -> none.equals(page.topicCount.getText().toString()));
    }

    @Test
    public void otherUserReportsTheMoment() throws Exception {
        int author = SignedIn.login("fb-menu-pia");
        int usid = publish("111", "report me");
        SignedIn.login("fb-menu-quinn");
        WastorDynamicMainActivity details = open(usid);

        // The menu view is inflated directly, so its items can be checked for a user who is not
        // the author.
        View root = new MoreMenu(details).getView(details.getLayoutInflater());
        TextView report = root.findViewById(R.id.wastor_tvReport);
        assertEquals(ResourceUtils.getString(R.string.wastor_report), report.getText().toString());
        // For a non-author the block item is visible next to report.
        assertEquals(View.VISIBLE, root.findViewById(R.id.wastor_tvShield).getVisibility());
        report.performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WastorWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The report page's URL ends with the author's uid and the moment's usid, which shows both
        // reached the report.
        assertTrue(web.getStringExtra("base_webview_url").endsWith(author + "&source=1&usid=" + usid));
    }

    /** Publishes a text moment in a new topic and returns its id as the topic's feed lists it. */
    public static int publish(String topicId, String text) {
        SocialActions.addTopic(topicId, "Menu " + topicId, "");
        Await.publishMoment(topicId, text);
        MomentListFragment feed = feedOf(topicId);
        // The feed loads asynchronously, so this waits for at least one item before reading it.
        Await.until(() -> feed.feedAdapter.getDataCount() > 0);
        // The topic is new, so item 0 is the moment just published; its getUserId value is what
        // open later passes as the usid extra.
        return ((MomentPost) feed.feedAdapter.getItem(0)).getUserId();
    }

    private static MomentListFragment feedOf(String topicId) {
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", Integer.parseInt(topicId))).setup().get();
        // The topic page's first fragment is its moment feed.
        return (MomentListFragment) page.fragments.get(0);
    }

    private static WastorDynamicMainActivity open(int usid) {
        WastorDynamicMainActivity details = Robolectric.buildActivity(WastorDynamicMainActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorDynamicMainActivity.class).putExtra("usid", usid)).setup().get();
        // The holder first holds the bare id from the intent; the author's uid comes with the loaded moment.
        Await.until(() -> {
            // The holder is read until its moment has a uid above 0, so callers see the loaded
            // moment and not the bare id.
            MomentPost shown = ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForMenu(details)).currentHolder.getValue();
            return shown != null && shown.getUid() > 0;
        });
        return details;
    }
}
