package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.MoreActions;

/** Country list cache: the server's list reaches the listeners and is cached; the next load reads the cache. */
@RunWith(RobolectricTestRunner.class)
public class CountryManagerTest {

    @Test
    public void serverListIsCachedAndLoadedBack() {
        // The cache file checked below lives under `FileStorageUtil`'s download folder, so
        // external storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MoreActions.install();
        Await.afterWelcome();
        // One group named "A" with two countries. The expected strings show that the group name
        // becomes each entry's label and that the code loses its "+": "+213" becomes 213.
        BackendStandIn.STORE.put("countryList", List.of(Map.of("name", "A", "list", List.of(
                Map.of("country", "Algérie", "country_en", "Algeria", "code", "+213"),
                Map.of("country", "Argentina", "country_en", "Argentina", "code", "+54")))));
        List<String> updated = new ArrayList<>();
        List<String> loaded = new ArrayList<>();
        CountryManager.CountryListener listener = new CountryManager.CountryListener() {
            @Override
            public void onCountriesLoaded(boolean success, ArrayList<CountryCode> countries, int requestCode) {
                countries.forEach(c -> loaded.add(success + " " + c.nameEn + " " + c.code + " " + c.label));
            }

            @Override
            public void onCountriesUpdated(boolean success, ArrayList<CountryCode> countries, int requestCode) {
                countries.forEach(c -> updated.add(success + " " + c.nameEn + " " + c.code + " " + c.label));
            }
        };
        CountryManager.getInstance().addListener(listener);
        try {
            CountryManager.getInstance().requestCountries(17);
            // Delivery is asynchronous, so the test waits for both entries before comparing.
            Await.until(() -> updated.size() == 2);
            assertEquals(List.of("true Algeria 213 A", "true Argentina 54 A"), updated);
            assertTrue(new File(FileStorageUtil.getDownloadDir(), "wastor_clist_new_data").exists());

            CountryManager.getInstance().loadCountries(17);
            Await.until(() -> loaded.size() == 2);
            // Equal lists mean the cached copy brings back the same name, code and label for every
            // entry, in the same order.
            assertEquals(updated, loaded);
        } finally {
            CountryManager.getInstance().removeListener(listener);
            BackendStandIn.STORE.remove("countryList");
        }
    }
}
