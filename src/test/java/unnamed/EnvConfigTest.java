package unnamed;

import static org.junit.Assert.assertEquals;

import backend.BackendStandIn;
import backend.StartActions;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config load of the start: the env URL's area list is applied, and index.php is the stand-in's. */
@RunWith(RobolectricTestRunner.class)
public class EnvConfigTest {

    @Test
    public void launchConfigLoadPointsIndexPhpAtTheStandIn() throws InterruptedException {
        StartActions.install();
        EnvConfig.applyEnv(null);
        WastorConstants.indexPhpUrl = null;

        LoginUiManager.launchInit();
        Await.until(() -> WastorConstants.indexPhpUrl != null);

        assertEquals(BackendStandIn.BASE_URL + "/index.php", WastorConstants.indexPhpUrl);
        assertEquals(BackendStandIn.BASE_URL, EnvConfig.config.rulesUrl);
    }
}
