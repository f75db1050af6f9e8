package com.torlarex.wparty.store.ui.fragment;

import static com.miller.parties.SignedIn.texts;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Item preview (job M.11): a car's preview shows its name and description over its animation. */
@RunWith(RobolectricTestRunner.class)
public class WastorProductPreviewDialogFragmentTest {

    @Test
    public void previewsACar() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WastorProductPreviewDialogFragment preview = new WastorProductPreviewDialogFragment();
        preview.setProductInfo("Silver Arrow", "Fast entry effect", "http://127.0.0.1:18080/arrow.mp4", 1);
        preview.show(host.getSupportFragmentManager(), "preview");
        ShadowLooper.idleMainLooper();

        List<String> shown = texts(preview.requireView());
        assertTrue(shown.contains("Silver Arrow"));
        assertTrue(shown.contains("Fast entry effect"));
    }
}
