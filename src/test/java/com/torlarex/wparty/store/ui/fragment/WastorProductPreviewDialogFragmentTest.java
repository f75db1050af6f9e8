package com.torlarex.wparty.store.ui.fragment;

import static com.miller.parties.SignedIn.texts;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.GiftShopActions;

/** Item preview (job M.11): in the store, a car's preview button shows the car's name and description over its animation; a tap on it closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorProductPreviewDialogFragmentTest {

    @Test
    public void previewsACar() {
        SignedIn.as(4101);
        GiftShopActions.putProduct(41011, 1, "Silver Arrow", 341, 7, "http://127.0.0.1:18080/arrow.png");
        GiftShopActions.describeProduct(41011, "Fast entry effect", "http://127.0.0.1:18080/arrow.mp4");
        WastorStoreNavActivity store = Robolectric.buildActivity(WastorStoreNavActivity.class).setup().get();
        RecyclerView[] cars = new RecyclerView[1];
        Await.until(() -> (cars[0] = store.findViewById(R.id.wastor_recyclerview)) != null && Await.row(cars[0], "341") != null);

        // The car's cell (it shows the price) and its preview button.
        Await.touch(Await.row(cars[0], "341").findViewById(R.id.wastor_iv_product_preview));
        Await.until(() -> store.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WastorProductPreviewDialogFragment && f.getView() != null));
        Fragment preview = store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WastorProductPreviewDialogFragment).findFirst().get();
        List<String> shown = texts(preview.requireView());
        assertTrue(shown.contains("Silver Arrow"));
        assertTrue(shown.contains("Fast entry effect"));

        // A finger on the preview closes it.
        Await.touch(preview.requireView(), "Silver Arrow");
        Await.until(() -> !preview.isAdded());
    }
}
