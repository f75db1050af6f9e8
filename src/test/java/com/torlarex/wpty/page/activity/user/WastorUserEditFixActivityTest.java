package com.torlarex.wpty.page.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorBillDateWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BirthdayEditFragment;
import unnamed.NickEditFragment;
import com.miller.parties.SignedIn;

/**
 * Edit basic info, opened from the profile edit's basic info row: a new nick and a birthday picked on the
 * wheels (Confirm closes the picker) are saved to the backend, and the user's profile then shows the nick.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorUserEditFixActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void savedNickShowsOnTheProfile() throws Exception {
        int me = SignedIn.login("edit-fix@example.com");
        // Set before the edit screen loads so the picker starts from a known year and month. Only
        // the day changes later.
        StartActions.ACCOUNTS.get("edit-fix@example.com").birthday = "1990-3-7";
        WastorUserEditActivity profileEdit = Robolectric.buildActivity(WastorUserEditActivity.class).setup().get();
        Await.until(() -> profileEdit.userInfo != null);
        // Taps the row by its visible label, as a user would. The started intent is then taken up
        // on the next line.
        Await.touch(profileEdit.getWindow().getDecorView(), "Basic user info");
        WastorUserEditFixActivity edit = Robolectric.buildActivity(WastorUserEditFixActivity.class,
                Await.started(WastorUserEditFixActivity.class)).setup().get();
        edit.findViewById(R.id.wastor_ll_fix_nick).performClick();
        Await.until(() -> edit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NickEditFragment));
        NickEditFragment editor = (NickEditFragment) edit.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NickEditFragment).findFirst().get();
        EditText field = editor.getView().findViewById(R.id.wastor_edt_nick_name);
        View submit = editor.getView().findViewById(R.id.wastor_iv_birthday_submit);
        field.setText("Night Editor");
        // Submit only becomes usable after the field text changes, so the test waits for it before
        // checking the layout.
        Await.until(submit::isEnabled);
        assertTrue(Await.wholeInWindow(editor.getView().findViewById(R.id.wastor_textinputlayout)) && Await.wholeInWindow(submit));
        // The submit control shows (placeholder art), not a blank.
        assertTrue(((android.widget.ImageView) submit).getDrawable() != null);
        submit.performClick();
        // The editor removes itself on submit. The nick row is read only after that has happened.
        Await.until(() -> Await.find(edit.getSupportFragmentManager(), NickEditFragment.class) == null);
        assertEquals("Night Editor", ((TextView) edit.findViewById(R.id.wastor_tv_fix_nick)).getText().toString());

        // The day wheel dragged up one row picks the next day; Confirm closes the picker and the screen shows the date.
        edit.findViewById(R.id.wastor_ll_fix_birthday).performClick();
        Await.until(() -> Await.find(edit.getSupportFragmentManager(), BirthdayEditFragment.class) != null);
        BirthdayEditFragment picker = Await.find(edit.getSupportFragmentManager(), BirthdayEditFragment.class);
        WastorBillDateWheelView days = picker.dayWheel;
        Await.until(() -> days.getHeight() > 0);
        // The day the drag should pick: the wheel's top row index plus two. With scrollY 0 it
        // expects day 2.
        int day = days.getScrollY() / days.itemHeight + 2;
        // The finger travels one item height plus the touch slop, so the drag gets past the slop
        // and still covers one row.
        int y = days.getHeight() - 1 - ViewConfiguration.get(edit).getScaledTouchSlop() - days.itemHeight;
        long t = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, days.getHeight() - 1, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, y, 0));
        // A second move at the same point, followed by a late UP, leaves the finger at rest. This
        // way the wheel settles on the row rather than flinging.
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 5, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 5, y, 0));
        // Waits for the wheel to report its pick before Confirm closes the picker.
        Await.until(() -> Integer.parseInt(picker.day) == day);
        picker.confirmView.performClick();
        Await.until(() -> Await.find(edit.getSupportFragmentManager(), BirthdayEditFragment.class) == null);
        assertEquals("1990-3-" + day, ((TextView) edit.findViewById(R.id.wastor_tv_fix_birthday)).getText().toString());

        edit.findViewById(R.id.wastor_tv_fix_save).performClick();
        // The save is asynchronous, so the test waits on the backend account rather than the
        // screen.
        Await.until(() -> "Night Editor".equals(StartActions.ACCOUNTS.get("edit-fix@example.com").nick));
        assertEquals("1990-3-" + day, StartActions.ACCOUNTS.get("edit-fix@example.com").birthday);

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", me);
        WastorUserInfoDetailsActivity shown = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, profile).setup().get();
        TextView nick = shown.findViewById(R.id.wastor_tv_nick);
        // A fresh profile screen loads the nick from the backend, so this proves the saved value
        // round-trips.
        Await.until(() -> "Night Editor".contentEquals(nick.getText()));
    }
}
