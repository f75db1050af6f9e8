package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.dynamic.ui.activity.WastorDynamicMainActivity;
import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.SocialActions;
import backend.StartActions;
import unnamed.DataInfo;
import unnamed.ResourceUtils;
import unnamed.MomentPost;

/** Topic page: the header shows the topic the backend holds and folds into the bar's title as the list scrolls up; the feed pulled down lists a moment published since; a party moment's card and its host's nick answer a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorTopicsPageActivityTest {

    @Test
    public void headerShowsTheTopic() throws Exception {
        SignedIn.login("fb-topic-carol");
        SocialActions.addTopic("77", "Night songs", "Sing what keeps you up");
        Await.publishMoment("77", "humming at midnight");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class)
            .putExtra("extra_tpid", 77);
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, intent).setup().get();
        Await.until(() -> "Night songs".equals(page.topicText.getText().toString()));
        assertEquals("Sing what keeps you up", page.topicDesc.getText().toString());
        // The topic's moment, first in its feed under the header and the tabs, shows whole inside the window.
        RecyclerView feed = page.fragments.get(0).requireView().findViewById(R.id.wastor_recyclerview);
        Await.until(() -> feed.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(feed.getChildAt(0)));
        // Opened, the header shows the topic's name and description, the bar not its title; each of the header's words and its back icon lies whole in the window.
        assertFalse(page.titleView.isShown());
        for (View header : new View[] {page.participateButton, page.topicCount, page.topicDesc, page.topicText, page.findViewById(R.id.wastor_iv_back)}) {
            assertTrue(header.toString(), Await.wholeInWindow(header));
        }
        // A finger's drag up the list folds the header away: the bar shows the topic's name as its title, whole in the window.
        Await.drag(feed, 0.5f, 0.8f, 0f, -0.6f); // up
        Await.until(() -> page.titleView.isShown() && !page.topicText.isShown() && !page.topicDesc.isShown());
        assertEquals("Night songs", page.titleView.getText().toString());
        assertTrue(Await.wholeInWindow(page.titleView));
        Await.drag(feed, 0.5f, 0.2f, 0f, 0.6f); // down
        Await.until(() -> page.topicText.isShown() && !page.titleView.isShown());
        // A finger on "Participate in topic" opens the new moment for the topic.
        Await.touch(page.participateButton);
        assertEquals("Night songs", ((DataInfo) Await.started(WastorNewDynamicActivity.class).getParcelableExtra("param_topic")).name);
    }

    @Test
    public void pulledFeedListsAMomentPublishedSince() throws Exception {
        SignedIn.login("fb-topic-ezra");
        SocialActions.addTopic("79", "Rivers", "Where the water goes");
        Await.publishMoment("79", "first bend");
        WastorTopicsPageActivity page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(
            RuntimeEnvironment.getApplication(), WastorTopicsPageActivity.class).putExtra("extra_tpid", 79)).setup().get();
        RecyclerView feed = page.fragments.get(0).requireView().findViewById(R.id.wastor_recyclerview);
        Await.until(() -> Await.row(feed, "first bend") != null);
        // A moment published meanwhile shows once the user pulls the feed down to refresh it.
        Await.publishMoment("79", "second bend");
        Await.pull(feed);
        Await.until(() -> Await.row(feed, "second bend") != null);
    }

    @Test
    public void partyMomentOpensFromItsCard() throws Exception {
        int host = SignedIn.login("fb-topic-dina");
        StartActions.ACCOUNTS.get("fb-topic-dina").nick = "Dina Party";
        SocialActions.addTopic("78", "Parties", "");
        SocialActions.partyMoment(host, "78", 5, 9);
        View page = Robolectric.buildActivity(WastorTopicsPageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            WastorTopicsPageActivity.class).putExtra("extra_tpid", 78)).setup().get().getWindow().getDecorView();
        // A finger on the party card's words opens the moment; one on the host's nick opens the host's page.
        Await.touch(page, ResourceUtils.getString(R.string.wastor_exclusive_birthday_party));
        Intent opened = Await.started(WastorDynamicMainActivity.class);
        assertEquals(100, ((MomentPost) opened.getSerializableExtra("param_info")).getType());
        // At rest the party moment's row lies whole in the list: the host's avatar and nick above the card, the likes under it.
        assertTrue(Await.wholeInWindow((View) page.findViewById(R.id.wastor_rl_birthday).getParent()));
        // The moment's details show its party card whole.
        View details = Robolectric.buildActivity(WastorDynamicMainActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue(Await.wholeInWindow(SignedIn.withText(details, ResourceUtils.getString(R.string.wastor_exclusive_birthday_party))));
        Await.touch(page, "Dina Party");
        assertEquals(host, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));
    }
}
