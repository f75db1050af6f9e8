/*
 * Supplies the list of country dialing codes to registered listeners from one of three sources.
 * loadCountries uses the built-in list when WastorApplication.u() returns true. Otherwise it
 * parses the cached file on a worker thread, or reports failure at once when no cached file
 * exists. requestCountries asks the server through HttpClient, and the reply returns through
 * onResponse into parseCountryResponse, which rewrites the cached file. The singleton's
 * countriesByCode map and listeners list are shared by every path, and each successful parse
 * clears and refills the map.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Loads the country dialing code list (from the server, a cached file or built-in defaults) and notifies listeners.
public final class CountryManager implements HttpClient.Callback {

    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    public static CountryManager parties;

    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long lastUpdate;
    /**
     * Bound to the main looper, so the file and built-in loads deliver their callbacks on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called in insertion order. addListener keeps duplicates out.
     */
    public final ArrayList<CountryListener> listeners;
    /**
     * Keyed by CountryCode.code. A later entry with the same code replaces the earlier one in the
     * map, while the result list keeps both entries.
     */
    public final HashMap countriesByCode;

    private CountryManager() {
        this.listeners = new ArrayList<>();
        this.countriesByCode = new HashMap<>();
    }

    // Entry points used by the tasks that run on the worker thread and on the main handler.
    public static void parseCountryFileFor(CountryManager manager, File file, ArrayList list, int requestCode) {
        manager.parseCountryFile(file, list, requestCode);
    }

    public static void notifyListenersLoadedFor(CountryManager manager, ArrayList list, int requestCode) {
        manager.notifyListenersLoaded(list, requestCode);
    }

    /**
     * Expects a JSON array of groups, each with a "name" and a "list" of entries. It fills the
     * caller's list in place and refills the map. The result is false when WastorApplication.u()
     * returns true, when the array is empty, or when the text is not a JSON array. Entries added
     * before a malformed one stay in both the list and the map.
     */
    private void parseCountryFile(File file, final ArrayList<CountryCode> countries, final int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean isSuccess = true;
        try {
            if (WastorApplication.u()) {
                isSuccess = false;
            } else {
                String json = FileStorageUtil.readTextFile(file);
                JSONArray groupArr = new JSONArray(json);
                int groupCount = groupArr.length();
                // An empty array such as "[]" fails without clearing the map, so entries from an
                // earlier load remain.
                if (groupCount <= 0) {
                    isSuccess = false;
                } else {
                    countriesByCode.clear();

                    // A malformed entry stops parsing but the load still counts as successful.
                    try {
                        for (int i = 0; i < groupCount; i++) {

                            JSONObject group = groupArr.getJSONObject(i);
                            String countryGroupName = group.getString("name");

                            JSONArray countries2 = group.getJSONArray("list");
                            int count = countries2.length();

                            for (int j = 0; j < count; j++) {

                                JSONObject country = countries2.getJSONObject(j);
                                CountryCode countryCode = CountryCode.fromJson(country, countryGroupName);
                                countries.add(countryCode);
                                countriesByCode.put(countryCode.code, countryCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess = false;
        }

        final boolean isSuccessFinal = isSuccess;
        // The list handed to listeners is the same object the caller passed in, now filled.
        handler.post(() -> notifyListeners(isSuccessFinal, countries, requestCode));
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CountryManager getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (parties == null) {
            synchronized (CountryManager.class) {
                if (parties == null) {
                    parties = new CountryManager();
                }
            }
        }
        return parties;
    }

    /**
     * Builds six fixed entries whose mobileCode equals code. It adds them to the map without
     * clearing it first, so entries from earlier loads stay. It always reports success to
     * onCountriesLoaded, posted to the main thread.
     */
    public void loadDefaultCountries(int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList<CountryCode> countries = new ArrayList<>();

        // Turkey
        CountryCode country = new CountryCode();
        country.mobileCode = 90;
        country.code = 90;
        country.name = "Turkey";
        country.nameEn = "Turkey";
        country.shortCode = "TR";
        countries.add(country);
        countriesByCode.put(country.code, country);

        // Việt Nam
        country = new CountryCode();
        country.mobileCode = 84;
        country.code = 84;
        country.name = "Viet Nam";
        country.nameEn = "Viet Nam";
        country.shortCode = "VN";
        countries.add(country);
        countriesByCode.put(country.code, country);

        // Indonesia
        country = new CountryCode();
        country.mobileCode = 62;
        country.code = 62;
        country.name = "Indonesia";
        country.nameEn = "Indonesia";
        country.shortCode = "ID";
        countries.add(country);
        countriesByCode.put(country.code, country);

        // Ai Cập
        country = new CountryCode();
        country.mobileCode = 20;
        country.code = 20;
        country.name = "Egypt";
        country.nameEn = "Egypt";
        country.shortCode = "EG";
        countries.add(country);
        countriesByCode.put(country.code, country);

        // Saudi Arabia
        country = new CountryCode();
        country.mobileCode = 966;
        country.code = 966;
        country.name = "Saudi Arabia";
        country.nameEn = "Saudi Arabia";
        country.shortCode = "SA";
        countries.add(country);
        countriesByCode.put(country.code, country);

        // Trung Quốc
        country = new CountryCode();
        country.mobileCode = 86;
        country.code = 86;
        country.name = "China";
        country.nameEn = "China";
        country.shortCode = "CN";
        countries.add(country);
        countriesByCode.put(country.code, country);

        handler.post(() -> notifyListenersLoaded(countries, requestCode));
    }

    /**
     * Only a status code of 0 counts as success. For example, status 5 gives isSuccess false and
     * an empty list. Listeners are told once in the block below, and the method returns. An
     * unparsable envelope skips to the final loop with false. Here listeners get
     * onCountriesUpdated, not onCountriesLoaded.
     */
    public void parseCountryResponse(int resultCode, String response, int requestCode, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean isSuccess = true;
        ArrayList<CountryCode> countries = new ArrayList<>();

        JSONObject resultObj = null;
        int statusCode = 0;
        try {
            resultObj = new JSONObject(response);
            statusCode = EnvelopeReader.getStatusCode(resultObj);
        } catch (Throwable e) {
            isSuccess = false;
        }

        if (isSuccess) {
            // A failure while reading the list still reports success with the entries read so far.
            boolean parseFailed = false;
            if (statusCode != 0) {
                isSuccess = false;
            } else {
                try {
                    String responseStr = EnvelopeReader.getResponseString(resultObj);
                    JSONArray groupArray = new JSONObject(responseStr).getJSONArray("countryList");

                    // Tệp Json
                    String data = groupArray.toString();
                    // The cache is written before any entry is parsed, so the file is replaced
                    // even if a later entry fails. This is the same file that loadCountries reads
                    // back.
                    if (!WastorApplication.u() && groupArray.length() > 0) {
                        File downloadDir = new File(FileStorageUtil.getDownloadDir());
                        File countryFile = new File(downloadDir, "wastor_clist_new_data");
                        FileStorageUtil.writeTextLine(countryFile, data, false);
                    }

                    // Unlike the file path, the map is cleared even when the server sends an empty
                    // array.
                    countriesByCode.clear();

                    int count = groupArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject group = groupArray.getJSONObject(i);
                        // Uses optString with "" so a group without a name is still read. The file
                        // path uses getString, which throws for a missing name.
                        String countryGroupName = group.optString("name", "");
                        JSONArray itemArray = group.getJSONArray("list");
                        int sum = itemArray.length();
                        for (int j = 0; j < sum; j++) {
                            JSONObject object = itemArray.getJSONObject(j);
                            CountryCode countryCode = CountryCode.fromJson(object, countryGroupName);
                            countries.add(countryCode);
                            countriesByCode.put(countryCode.code, countryCode);
                        }
                    }
                } catch (Throwable e) {
                    parseFailed = true;
                }
            }

            // The return skips the final loop. If a listener throws, the final loop runs every
            // listener again, so those called before the failing one receive the callback twice.
            if (!parseFailed) {
                try {
                    for (CountryListener listener : listeners) {
                        listener.onCountriesUpdated(isSuccess, countries, requestCode);
                    }
                    return;
                } catch (Throwable e) {
                    // A listener failed; all listeners are notified once more below.
                }
            }
        }

        // Reached when the envelope could not be read, or when the list failed partway through.
        for (CountryListener listener : listeners) {
            listener.onCountriesUpdated(isSuccess, countries, requestCode);
        }
    }

    /**
     * contains uses equals, so registering the same listener twice has no effect.
     */
    public void addListener(CountryListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Always reports success. It serves only the built-in list.
     */
    private void notifyListenersLoaded(ArrayList<CountryCode> countries, int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (CountryListener listener : listeners) {
            listener.onCountriesLoaded(true, countries, requestCode);
        }
    }

    /**
     * Carries the outcome of a cached-file parse.
     */
    private void notifyListeners(boolean success, ArrayList<CountryCode> countries, int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (CountryListener listener : listeners) {
            listener.onCountriesLoaded(success, countries, requestCode);
        }
    }

    /**
     * The GetCountry action is sent with an empty simCc and a sort of 1. HttpClient delivers the
     * reply to onResponse, because this object is the callback.
     */
    public void requestCountries(int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Api.GetCountry");
        params.put("simCc", "");
        params.put("sort", 1);

        HttpClient.request(params, requestCode, this);
    }

    public void loadCountries(int requestCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WastorApplication.u()) {
            loadDefaultCountries(requestCode);
        } else {
            File downloadDir = new File(FileStorageUtil.getDownloadDir());
            File file = new File(downloadDir, "wastor_clist_new_data");
            ArrayList<CountryCode> countries = new ArrayList<>();
            // Parsing happens off the calling thread. The result comes back later through the
            // main-looper handler.
            if (file.exists()) {
                ThreadUtil.execute(new DispatchTask(this, file, countries, requestCode));
            } else {
                // With no cached file, listeners are called at once on the caller's thread with
                // false and an empty list, not through the handler.
                for (CountryListener listener : listeners) {
                    listener.onCountriesLoaded(false, countries, requestCode);
                }
            }
        }
    }

    public void removeListener(CountryListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        listeners.remove(listener);
    }

    /**
     * onCountriesLoaded carries results from the built-in list and the cached file.
     * onCountriesUpdated carries results from the server response.
     */
    public interface CountryListener {
        void onCountriesLoaded(boolean success, ArrayList<CountryCode> countries, int requestCode);

        void onCountriesUpdated(boolean success, ArrayList<CountryCode> countries, int requestCode);
    }

    @Override
    public void onResponse(int resultCode, Object response, int requestCode, Object extra) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A response that is not a String throws ClassCastException before parsing begins.
        parseCountryResponse(resultCode, (String) response, requestCode, extra);
    }

    @O20OptimizationData public float getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData public int getSlot(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData public float getRatio(long stamp, long action_id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

}
