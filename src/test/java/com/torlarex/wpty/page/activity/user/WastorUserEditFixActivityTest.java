package com.torlarex.wpty.page.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NickEditFragment;
import com.miller.parties.SignedIn;

/** Edit basic info (job O.3): a new nick is saved to the backend, and the user's profile (O.1) then shows it. */
@RunWith(RobolectricTestRunner.class)
public class WastorUserEditFixActivityTest {

    @Test
    public void savedNickShowsOnTheProfile() throws Exception {
        int me = SignedIn.login("edit-fix@example.com");
        WastorUserEditFixActivity edit = Robolectric.buildActivity(WastorUserEditFixActivity.class).setup().get();
        edit.findViewById(R.id.wastor_ll_fix_nick).performClick();
        Await.until(() -> edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NickEditFragment));
        NickEditFragment editor = (NickEditFragment) edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NickEditFragment).findFirst().get();
        ((EditText) editor.getView().findViewById(R.id.wastor_edt_nick_name)).setText("Night Editor");
        Await.until(() -> editor.getView().findViewById(R.id.wastor_iv_birthday_submit).isEnabled());
        editor.getView().findViewById(R.id.wastor_iv_birthday_submit).performClick();
        assertEquals("Night Editor", ((TextView) edit.findViewById(R.id.wastor_tv_fix_nick)).getText().toString());
        edit.findViewById(R.id.wastor_tv_fix_save).performClick();
        Await.until(() -> "Night Editor".equals(StartActions.ACCOUNTS.get("edit-fix@example.com").nick));

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", me);
        WastorUserInfoDetailsActivity shown = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, profile).setup().get();
        TextView nick = shown.findViewById(R.id.wastor_tv_nick);
        Await.until(() -> "Night Editor".contentEquals(nick.getText()));
    }
}
