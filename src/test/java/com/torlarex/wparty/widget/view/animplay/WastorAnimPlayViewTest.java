package com.torlarex.wparty.widget.view.animplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimPlayCallback;

/** Animation player (job T.1): the login chooser's background plays its SVGA asset; a new source replaces it, and stop ends it. */
@RunWith(RobolectricTestRunner.class)
public class WastorAnimPlayViewTest {

    @Test
    public void loginBackgroundPlaysAndStops() {
        Await.afterWelcome();
        WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
        WastorAnimPlayView background = activity.findViewById(R.id.wastor_bgAnim);
        assertEquals("wastor_svga/wastor_welcome/wastor_bg_welcome.svga", background.getCurrentPath());
        assertTrue(background.getView() instanceof SVGAImageView);
        assertEquals(android.view.View.VISIBLE, background.getVisibility());

        List<String> steps = new ArrayList<>();
        background.setDelegate(new AnimPlayCallback() {
            @Override
            public void onPathReady(String path) {
                steps.add("ready " + path);
            }

            @Override
            public void onPlay() {
                steps.add("play");
            }

            @Override
            public void onStop() {
                steps.add("stop");
            }
        });
        background.loadSource(R.drawable.wastor_default_load_icon);
        // The running background ends once; the new source is taken in and plays.
        assertEquals(List.of("stop", "ready " + R.drawable.wastor_default_load_icon, "play"), steps);
        background.stop();
        ShadowLooper.idleMainLooper();
        assertEquals("stop", steps.get(steps.size() - 1));
        assertFalse(background.isPlaying());
    }
}
