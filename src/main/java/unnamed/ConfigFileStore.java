/*
 * Stores Remote Config containers as a UTF-8 JSON file in the app's private files area, with one
 * store object per file name. getInstance hands out the shared object for a name, and readConfig,
 * writeConfig and deleteConfig then work on that same file. Those three methods are synchronized
 * on the store, so on one instance a read never overlaps a write or a delete. readConfig parses
 * what writeConfig wrote, so the two must agree on the encoding and on the JSON text of the
 * container.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local file store for Firebase Remote Config values.
 */
public final class ConfigFileStore {

    /**
     * Registry keyed by file name. getInstance reads and fills it while holding the class lock, so
     * two threads cannot create separate stores for one name.
     */
    public static final HashMap<String, ConfigFileStore> instances = new HashMap<>();

    @O20OptimizationData
    public transient char sampleChar;
    @O20OptimizationData
    public transient long sampleLong;

    public final Context context;
    public final String fileName;

    private ConfigFileStore(Context context, String persistedConfigFileName) {
        this.context = context;
        this.fileName = persistedConfigFileName;
    }

    /**
     * Gets a singleton instance of this class indexed by {@code persistedConfigFileName}. If one
     * does not already exist, it will instantiate one.
     */
    public static synchronized ConfigFileStore getInstance(Context context, String persistedConfigFileName) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

        // The context from the first call for a name is the one kept: getInstance(ctxA, "x")
        // followed by getInstance(ctxB, "x") returns the same store, still holding ctxA.
        if (!instances.containsKey(persistedConfigFileName)) {
            instances.put(
                    persistedConfigFileName, new ConfigFileStore(context, persistedConfigFileName));
        }

        return instances.get(persistedConfigFileName);
    }

    @O20OptimizationData
    public int sampleCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long sampleRatio(long sampleParam0) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    public String getFileName() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.fileName;
    }

    /**
     * Load a {@link com.google.firebase.remoteconfig.internal.ConfigContainer} file from disk into memory.
     */
    @Nullable
    public synchronized com.google.firebase.remoteconfig.internal.ConfigContainer readConfig() throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = this.context.openFileInput(this.fileName);
            // The buffer is sized from available() and filled by a single read call. It is then
            // decoded as UTF-8 to match writeConfig.
            int bufferSize = fileInputStream.available();
            byte[] buffer = new byte[bufferSize];
            fileInputStream.read(buffer, 0, bufferSize);
            String jsonString = new String(buffer, "UTF-8");
            return com.google.firebase.remoteconfig.internal.ConfigContainer.copyOf(new JSONObject(jsonString));
        } catch (JSONException | FileNotFoundException e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }
    }

    /**
     * Write a {@link com.google.firebase.remoteconfig.internal.ConfigContainer} to disk from memory,
     * overwriting previous values.
     *
     * @param values : The {@link com.google.firebase.remoteconfig.internal.ConfigContainer} to be persisted.
     */
    public synchronized Void writeConfig(com.google.firebase.remoteconfig.internal.ConfigContainer values) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // MODE_PRIVATE replaces any existing content, so each write fully overwrites the previous
        // config.
        FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fileOutputStream.write(values.toString().getBytes("UTF-8"));
        } finally {
            fileOutputStream.close();
        }
        return null;
    }

    /**
     * Delete our stored {@link com.google.firebase.remoteconfig.internal.ConfigContainer}.
     */
    public synchronized Void deleteConfig() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        this.context.deleteFile(this.fileName);
        return null;
    }
}
