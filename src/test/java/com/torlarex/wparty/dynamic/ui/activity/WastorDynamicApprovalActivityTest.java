package com.torlarex.wparty.dynamic.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import backend.SocialActions;
import unnamed.DynamicListFragment;
import unnamed.MomentMoreItems;
import unnamed.ResourceUtils;
import unnamed.UserInfo4;

/** J.5 Moments under review: a moment held for review is listed, and its author deletes it from there. */
@RunWith(RobolectricTestRunner.class)
public class WastorDynamicApprovalActivityTest {

    @Test
    public void heldMomentIsListedAndDeleted() throws Exception {
        SignedIn.login("fb-review-tara");
        BackendStandIn.STORE.put(SocialActions.REVIEW_KEY, true);
        try {
            WastorNewDynamicActivity publish = Robolectric.buildActivity(WastorNewDynamicActivity.class).setup().get();
            ((EditText) publish.findViewById(R.id.wastor_et_new_dynamic_desc)).setText("waiting for a look");
            publish.findViewById(R.id.wastor_tv_new_dynamic_publish).performClick();
            Await.until(publish::isFinishing);
        } finally {
            BackendStandIn.STORE.remove(SocialActions.REVIEW_KEY);
        }

        WastorDynamicApprovalActivity screen = Robolectric.buildActivity(WastorDynamicApprovalActivity.class).setup().get();
        DynamicListFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment) {
                list = (DynamicListFragment) f;
            }
        }
        DynamicListFragment held = list;
        Await.until(() -> held.getViewModel().listData.getValue() != null && held.getViewModel().listData.getValue().size() == 1);
        UserInfo4 moment = held.getViewModel().listData.getValue().get(0);

        new MomentMoreItems(held, moment).createView(screen.getLayoutInflater()).findViewById(R.id.wastor_tvReport).performClick();
        SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
            ResourceUtils.getString(R.string.wastor_confirm1)).performClick();
        Await.until(() -> held.getViewModel().listData.getValue().isEmpty());
    }
}
