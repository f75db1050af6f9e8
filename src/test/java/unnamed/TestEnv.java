package unnamed;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the app's own env request against the backend stand-in, and waiting for its answers. */
public final class TestEnv {
    private TestEnv() {
    }

    /** Asks the stand-in for the area config, as the start does, and applies the first one. */
    public static void enter() {
        List<AppConfig> configs = new ArrayList<>();
        EnvConfig.requestEnv((ok, list, extra) -> configs.addAll(list), true, null, null);
        waitFor(() -> !configs.isEmpty());
        EnvConfig.applyEnv(configs.get(0));
    }

    /** Runs the main looper until the condition holds (the stand-in answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
