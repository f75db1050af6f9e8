package com.torlarex.wparty.dynamic.ui.activity;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import backend.SocialActions;
import unnamed.DynamicListFragment;
import unnamed.MomentMoreItems;
import unnamed.ResourceUtils;
import unnamed.MomentPost;

/** Moments under review: a moment held for review is listed, and its author deletes it from there. */
@RunWith(RobolectricTestRunner.class)
public class WastorDynamicApprovalActivityTest {

    @Test
    public void heldMomentIsListedAndDeleted() throws Exception {
        SignedIn.login("fb-review-tara");
        BackendStandIn.STORE.put(SocialActions.REVIEW_KEY, true);
        try {
            Await.publishMoment(null, "waiting for a look");
        } finally {
            // Runs even if publishing throws, so the flag covers only the one publish above.
            BackendStandIn.STORE.remove(SocialActions.REVIEW_KEY);
        }

        WastorDynamicApprovalActivity screen = Robolectric.buildActivity(WastorDynamicApprovalActivity.class).setup().get();
        DynamicListFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment) {
                list = (DynamicListFragment) f;
            }
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        DynamicListFragment held = list;
        // The null check comes first because the list's value stays null until its first load.
        Await.until(() -> held.getViewModel().listData.getValue() != null && held.getViewModel().listData.getValue().size() == 1);
        MomentPost moment = held.getViewModel().listData.getValue().get(0);

        // The view is inflated outside any window and clicked directly; the confirm text is then
        // found in the latest dialog's decor view.
        new MomentMoreItems(held, moment).createView(screen.getLayoutInflater()).findViewById(R.id.wastor_tvReport).performClick();
        SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
            ResourceUtils.getString(R.string.wastor_confirm1)).performClick();
        Await.until(() -> held.getViewModel().listData.getValue().isEmpty());
    }
}
