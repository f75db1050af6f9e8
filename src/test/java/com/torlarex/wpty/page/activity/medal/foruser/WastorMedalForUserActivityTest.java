package com.torlarex.wpty.page.activity.medal.foruser;

import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's medals (job M.3): the grid holds every medal the user owns and the hidden no-medal text. */
@RunWith(RobolectricTestRunner.class)
public class WastorMedalForUserActivityTest {

    @Test
    public void showsTheUsersMedals() {
        SignedIn.as(3501);
        GiftShopActions.putMedal(35011, 1, "Star Singer", "http://127.0.0.1:18080/m1.png");
        GiftShopActions.putMedal(35012, 3, "Night Owl", "http://127.0.0.1:18080/m2.png");
        GiftShopActions.putMedal(35013, 2, "Not Owned", "http://127.0.0.1:18080/m3.png");
        GiftShopActions.giveMedal(3502, 35011);
        GiftShopActions.giveMedal(3502, 35012);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMedalForUserActivity.class)
                .putExtra("extra_uid", 3502);
        WastorMedalForUserActivity activity = Robolectric.buildActivity(WastorMedalForUserActivity.class, intent).setup().get();
        RecyclerView medals = activity.findViewById(R.id.wastor_rv_medal);
        waitUntil(() -> medals.getAdapter() != null && medals.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.wastor_tv_no_data).getVisibility());
    }
}
