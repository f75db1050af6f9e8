/*
 * Checks that a member of a couple can apply to dissolve it from the CP house's menu. The test
 * first builds the couple through the backend: one user asks, the other answers, and each request
 * is followed by a wait for the backend's state. It then opens the house, clicks the top bar's
 * menu item to start the CP settings, and confirms the dissolve dialog. Only the request is stored
 * at that point; the couple ends after the other member agrees through the chat.
 */
package com.torlarex.wparty.cp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import com.torlarex.wpty.page.chat.WastorChatActivity;

import backend.MoreActions;
import backend.StartActions;
import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.HttpClient;

/**
 * CP settings / dissolve: from the CP house's menu a member of the couple opens the CP settings and applies to
 * dissolve the couple; the backend holds the request, the screen closes, and the partner, told in the chat, agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorCPOtherActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void memberAppliesToDissolve() throws Exception {
        MoreActions.install();
        int asker = SignedIn.login("cp-dissolve-asker@example.com");
        int partner = StartActions.register("cp-dissolve-partner@example.com", "").uid;
        // Waits until the backend records an ask whose first element is the asker's uid.
        send(ApiRequests.CoupleApi.onAskCouple(partner, 7, "Be my CP", "{}"), () -> MoreActions.ASKS.values().stream().anyMatch(a -> a[0] == asker));
        SignedIn.login("cp-dissolve-partner@example.com");
        // The answer is sent while signed in as the partner, and the couple exists once COUPLES
        // holds the partner.
        send(ApiRequests.CoupleApi.onAnswerCouple(asker, 7, 1), () -> MoreActions.COUPLES.containsKey(partner));

        WastorCPMainActivity house = Robolectric.buildActivity(WastorCPMainActivity.class).setup().get();
        // The house's couple info must be loaded with a positive cpId before the menu is used.
        Await.until(() -> house.viewModel.getInfoState().getValue() != null && house.viewModel.getInfoState().getValue().cpId > 0);
        // The top bar's "more" item.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < house.action.getChildCount(); i++) {
            View item = house.action.getChildAt(i);
            // Only the menu item view with the desc action id is clicked.
            if (item instanceof ActionMenuItemView && ((ActionMenuItemView) item).getItemData().getItemId() == R.id.wastor_action_desc) {
                item.performClick();
            }
        }
        // The menu item starts the settings screen for a result, so the intent is taken from that
        // queue.
        Intent settings = shadowOf(house).getNextStartedActivityForResult().intent;
        WastorCPOtherActivity other = Robolectric.buildActivity(WastorCPOtherActivity.class, settings).setup().get();
        other.findViewById(R.id.wastor_tvDissolveCp).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        View apply = SignedIn.withText(confirm.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.wastor_apply_dissolve_cp));
        // Both dialog buttons must lie wholly inside the window.
        assertTrue(Await.wholeInWindow(confirm.getNegativeButton()) && Await.wholeInWindow(apply));
        apply.performClick();

        Await.until(() -> Integer.valueOf(asker).equals(MoreActions.DISSOLVE_ASKS.get(partner)));
        Await.until(other::isFinishing);
        // Applying alone keeps the couple; it only ends after the agreement below.
        assertTrue(MoreActions.COUPLES.containsKey(partner));

        // The asker finds the request in the chat with the partner (type 602) and agrees: the couple ends.
        SignedIn.login("cp-dissolve-asker@example.com");
        WastorChatActivity chat = Await.chat(partner);
        String open = RuntimeEnvironment.getApplication().getString(R.string.wastor_click_to_view_for_receiveer);
        Await.until(() -> SignedIn.withText(chat.getWindow().getDecorView(), open) != null);
        SignedIn.withText(chat.getWindow().getDecorView(), open).performClick();
        SignedIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.wastor_agree)).performClick();
        Await.until(() -> !MoreActions.COUPLES.containsKey(asker) && !MoreActions.COUPLES.containsKey(partner));
    }

    /**
     * Posts the request with an empty callback, then blocks until done holds, so callers check the
     * backend's state instead of the reply.
     */
    private static void send(HashMap<String, Object> params, java.util.function.BooleanSupplier done) {
        HttpClient.post(params, new HttpClient.Callback<String>() {
        });
        Await.until(done);
    }
}
