package com.torlarex.wparty.store.ui.fragment;

import static com.miller.parties.SignedIn.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.opensource.svgaplayer.SVGAImageView;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.BackendStandIn;
import backend.GiftShopActions;
import com.opensource.svgaplayer.SVGADrawable;
import unnamed.StoreProductFragment;

/**
 * Item preview: in the store, a car's preview button shows the car's name and description over its animation; a
 * tap on it closes it. An avatar frame's preview plays the frame's animation in the avatar's frame.
 */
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

    @Test
    public void previewsAnAvatarFrame() throws Exception {
        SignedIn.as(4102);
        byte[] animation = Files.readAllBytes(Paths.get("src/main/assets/wastor_svga/wastor_cp/wastor_cp_bg.svga"));
        BackendStandIn.register("/frames/halo.svga", p -> BackendStandIn.raw(animation));
        GiftShopActions.putProduct(41021, 0, "Halo", 419, 7, BackendStandIn.BASE_URL + "/frames/halo.png");
        GiftShopActions.describeProduct(41021, "Golden halo", BackendStandIn.BASE_URL + "/frames/halo.svga");
        WastorStoreNavActivity store = Robolectric.buildActivity(WastorStoreNavActivity.class).setup().get();

        // The avatar frame tab (the second), then the frame's preview button in its cell (it shows the price).
        Await.touch(Await.row(store.findViewById(R.id.wastor_rv_nav), 1));
        RecyclerView[] frames = new RecyclerView[1];
        Await.until(() -> (frames[0] = framesList(store)) != null && Await.row(frames[0], "419") != null);
        Await.touch(Await.row(frames[0], "419").findViewById(R.id.wastor_iv_product_preview));
        Await.until(() -> Await.find(store.getSupportFragmentManager(), WastorProductPreviewDialogFragment.class) != null);
        WastorProductPreviewDialogFragment preview = Await.find(store.getSupportFragmentManager(), WastorProductPreviewDialogFragment.class);

        // The frame's animation, parsed, is what the avatar's frame shows.
        Await.until(() -> frameShown(preview) instanceof SVGADrawable);
        assertArrayEquals(animation, ((SVGADrawable) frameShown(preview)).getVideoItem().getData());
    }

    /** What the frame over the preview's avatar draws; null while it has no player. */
    private static Drawable frameShown(WastorProductPreviewDialogFragment preview) {
        View frame = preview.userAvatarView.svgaView == null ? null : preview.userAvatarView.svgaView.getView();
        return frame instanceof SVGAImageView ? ((SVGAImageView) frame).getDrawable() : null;
    }

    /** The list of the store's avatar frame page (type 0); null while the page has no view. */
    private static RecyclerView framesList(WastorStoreNavActivity store) {
        return store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StoreProductFragment && f.requireArguments().getInt("param_type") == 0 && f.getView() != null)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.wastor_recyclerview)).findFirst().orElse(null);
    }
}
