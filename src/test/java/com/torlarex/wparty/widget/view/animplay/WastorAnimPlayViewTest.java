package com.torlarex.wparty.widget.view.animplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;

import backend.BackendStandIn;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AnimPlayCallback;

/** Animation player: the login chooser's background plays its SVGA asset; a new source replaces it, and stop ends it. */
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
        Await.until(background::isPlaying);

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

    /** A prepared SVGA file (as a download hands it) is parsed and shown when the play is told; one that can't be read stops. */
    @Test
    public void preparedSvgaFilePlaysItsAnimation() throws Exception {
        Await.afterWelcome();
        WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
        WastorAnimPlayView background = activity.findViewById(R.id.wastor_bgAnim);
        File file = new File(activity.getCacheDir(), "cp_bg.svga");
        byte[] bytes;
        try (InputStream in = activity.getAssets().open("wastor_svga/wastor_cp/wastor_cp_bg.svga")) {
            bytes = in.readAllBytes();
        }
        Files.write(file.toPath(), bytes);

        List<byte[]> shown = new ArrayList<>();
        List<String> steps = new ArrayList<>();
        background.setDelegate(new AnimPlayCallback() {
            @Override
            public void onPlay() {
                Drawable drawable = ((SVGAImageView) background.getView()).getDrawable();
                shown.add(drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem().getData() : null);
                steps.add("play");
            }

            @Override
            public void onStop() {
                steps.add("stop");
            }
        });
        background.loadPath(file.getPath(), null);
        Await.until(() -> !shown.isEmpty());
        assertArrayEquals(bytes, shown.get(0));
        assertTrue(background.isPlaying());

        steps.clear();
        background.loadPath(new File(activity.getCacheDir(), "gone.svga").getPath(), null);
        // The file's animation ends, and the path that can't be read ends unplayed.
        Await.until(() -> steps.size() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("stop", "stop"), steps);
        assertFalse(background.isPlaying());
    }

    /** Many play views loading one served address at once (a table and its chairs) each end with its file. */
    @Test
    public void viewsLoadingOneAddressAtOnceAllGetItsFile() throws Exception {
        Await.afterWelcome();
        WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
        byte[] bytes;
        try (InputStream in = activity.getAssets().open("wastor_svga/wastor_cp/wastor_cp_bg.svga")) {
            bytes = in.readAllBytes();
        }
        BackendStandIn.register("/party/chair.svga", p -> BackendStandIn.raw(bytes));
        List<WastorAnimPlayView> chairs = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            chairs.add(new WastorAnimPlayView(activity));
            chairs.get(i).loadSource(BackendStandIn.BASE_URL + "/party/chair.svga");
        }
        // Each view ends with the downloaded file as its path, or "" where its load failed and stopped it.
        List<String> paths = new ArrayList<>();
        Await.until(() -> {
            paths.clear();
            chairs.forEach(chair -> paths.add(chair.getCurrentPath()));
            return !paths.contains(null);
        });
        assertEquals(List.of(paths.get(0)), paths.stream().distinct().collect(Collectors.toList()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(paths.get(0)).toPath()));
    }
}
