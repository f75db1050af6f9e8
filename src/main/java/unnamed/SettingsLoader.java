/*
 * Turns a settings JSON object into SettingsData. parseSettings reads settings_version, picks a
 * transform for that version, and has it decode the object with the repository passed to the
 * constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsLoader {

    @O20OptimizationData
    public transient long lastFetchTime;

    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient float backoffFactor;
    public final SettingsRepository repository;

    public SettingsLoader(final SettingsRepository repository) {
        this.repository = repository;
    }

    private static SettingsJsonTransform selectTransform(final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SettingsJsonTransform transform;
        // Only version 3 has its own transform; any other number, such as 2 or 4, is logged and
        // decoded with default values. A new transform is created on each call.
        if (n != 3) {
            LogHelper.getLogger().log("Could not determine SettingsJsonTransform for settings version " + n + ". Using default settings values.");
            transform = new DefaultSettingsJsonTransform();
        }
        else {
            transform = new SettingsV3JsonTransform();
        }
        return transform;
    }

    @O20OptimizationData
    public float getDefaultScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int getMinVersion(final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getBlend(final float n, final float n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    public SettingsData parseSettings(final JSONObject jsonObject) throws JSONException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // getInt throws JSONException when settings_version is missing or cannot be read as an
        // int, so that failure comes before any transform is picked.
        return selectTransform(jsonObject.getInt("settings_version")).decode(this.repository, jsonObject);
    }
}
