/*
 * Opens `EffectsFragment` as a dialog over the main activity. Each control is expected to write
 * its value into a static field of `SingPlaybackController`: the reverb preset into
 * `selectedIndex`, the tone step into `volumeOffset`, the vocal volume into `maxVolume` and the
 * accompaniment volume into `defaultVolume`. These fields are static, so the tone check starts
 * from whatever `volumeOffset` already holds rather than from zero.
 */
package unnamed;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * KTV sound effects: a reverb preset, the tone steps (bounded at +6) and the vocal and
 * accompaniment volumes go to the singing controller. The reverb presets and the tone's "+" are tapped on their words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class EffectsFragmentTest {

    @Test
    public void choosesReverbToneAndVolumes() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity host = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        EffectsFragment effects = EffectsFragment.FACTORY.newInstance();
        effects.show(host.getSupportFragmentManager(), "");
        // Runs the pending fragment transaction so the dialog has its view before anything is
        // touched.
        ShadowLooper.idleMainLooper();

        Await.touch(effects.requireView(), "KTV");
        assertEquals(42, SingPlaybackController.selectedIndex);
        assertEquals(View.VISIBLE, effects.ivKTVSelect.getVisibility());
        // Picking another preset moves `selectedIndex` and hides the KTV check mark, so only one
        // preset reads as chosen.
        Await.touch(effects.requireView(), "Far");
        assertEquals(90, SingPlaybackController.selectedIndex);
        assertEquals(View.GONE, effects.ivKTVSelect.getVisibility());

        int start = SingPlaybackController.volumeOffset;
        Await.touch(effects.requireView(), "+");
        assertEquals(start + 1, SingPlaybackController.volumeOffset);
        assertEquals(String.valueOf(start + 1), effects.tvTone.getText().toString());
        // Taps "+" until the button disables itself. The loop ends only when it turns off, and the
        // offset then rests at its upper bound of 6.
        while (effects.tvAdd.isEnabled()) {
            Await.touch(effects.tvAdd);
        }
        assertEquals(6, SingPlaybackController.volumeOffset);
        assertFalse(effects.tvAdd.isEnabled());

        // `setProgress` fires the change listener directly, and the field receiving exactly 150
        // (or 30) shows the progress is passed on unscaled.
        effects.seekBarVocals.setProgress(150);
        assertEquals(150, SingPlaybackController.maxVolume);
        effects.seekBarAccompany.setProgress(30);
        assertEquals(30, SingPlaybackController.defaultVolume);
    }
}
