/*
 * Keeps a per-Uri cache of key/value flag strings read from a content provider and serves them as
 * a string lookup. getInstance hands out one shared cache per Uri from a static map, and each
 * cache registers a content observer when it is built. getFlags loads the map lazily with
 * double-checked locking on the volatile field. invalidate clears that field so the next read
 * reloads, then runs the refresh callback and notifies listeners. clearInstances unregisters every
 * observer and empties the map.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ConfigFlagCache implements StringResolver {
    /**
     * Keyed by content Uri and guarded by the class monitor, which both getInstance and
     * clearInstances lock.
     */
    public static final ArrayMap<Uri, ConfigFlagCache> instances = new ArrayMap<>();
    public static final String[] projection = {
            "key",
            "value"
    };

    public final ContentResolver resolver;
    public final Uri uri;
    public final SettingsObserver2 observer = new SettingsObserver2(this, null);
    public final Runnable refreshCallback;
    public final Object lock = new Object();
    /**
     * Null means not yet loaded or invalidated; volatile so the unsynchronized first read in
     * getFlags sees a map published by another thread.
     */
    public volatile Map flagValues;
    public final ArrayList<FlagListener> listeners = new ArrayList<>();

    private ConfigFlagCache(ContentResolver resolver, Uri contentUri, Runnable refreshCallback) {
        Objects.requireNonNull(resolver);
        Objects.requireNonNull(contentUri);
        this.resolver = resolver;
        this.uri = contentUri;
        this.refreshCallback = refreshCallback;
        resolver.registerContentObserver(contentUri, false, observer);
    }
    /**
     * Returns the existing cache for the Uri, otherwise builds and stores one; returns null when
     * construction throws SecurityException, for example when observer registration is refused.
     */
    public static ConfigFlagCache getInstance(ContentResolver resolver, Uri uri, Runnable callback) {
        synchronized (ConfigFlagCache.class) {
            ConfigFlagCache cache = instances.get(uri);
            if (cache != null) {
                return cache;
            }
            ConfigFlagCache newCache;
            try {
                newCache = new ConfigFlagCache(resolver, uri, callback);
            } catch (SecurityException exception) {
                return null;
            }
            try {
                instances.put(uri, newCache);
            } catch (SecurityException exception) {
                return newCache;
            }
            return newCache;
        }
    }

    /**
     * Synchronized on the class, the same monitor getInstance locks, so no cache is added while
     * the values are being iterated.
     */
    public static synchronized void clearInstances() {
        for (ConfigFlagCache cache : instances.values()) {
            cache.resolver.unregisterContentObserver(cache.observer);
        }
        instances.clear();
    }

    public final Map getFlags() {
        Map<String, String> subset = this.flagValues;
        if (subset == null) {
            Object object = this.lock;
            synchronized (object) {
                // Re-read under the lock so two threads racing past the first null check load only
                // once.
                subset = this.flagValues;
                if (subset == null) {
                    // Loading reads from a provider, so disk reads are allowed for this thread and
                    // the previous policy is restored in finally.
                    StrictMode.ThreadPolicy strictMode = StrictMode.allowThreadDiskReads();
                    try {
                        subset = (Map<String, String>) FlagsLoader.load(new FlagsQuery(this));
                    } catch (SecurityException | SQLiteException | IllegalStateException exception) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                        // A failed load stores null, so the next getFlags call retries instead of
                        // caching the failure; callers meanwhile get an empty map.
                        subset = null;
                    } finally {
                        StrictMode.setThreadPolicy(strictMode);
                    }
                    this.flagValues = subset;
                }
            }
        }
        return subset != null ? subset : Collections.emptyMap();
    }

    public final Map queryFlags() {
        Cursor cursor = this.resolver.query(uri,
                projection,
                null,
                null,
                null
        );
        if (cursor == null) {
            return Collections.emptyMap();
        }
        Map<String, String> flags = null;
        try {
            int size = cursor.getCount();
            if (size == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use a compact ArrayMap; larger results use a HashMap sized to the row
            // count with load factor 1.0, so 300 rows give capacity 300 and need no rehash.
            if (size <= 256) {
                flags = new ArrayMap(size);
            } else
                flags = new HashMap(size, 1.0f);
            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 the value, matching the projection order; a
                // repeated key keeps the last row's value.
                flags.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            // Runs in finally, so the cursor is closed on the zero-row early return too.
            cursor.close();
        }
        return flags;
    }

    public final void invalidate() {
        // Clearing the field and running the callback under the load lock keeps a concurrent
        // getFlags from storing a stale map after the reset.
        synchronized (this.lock) {
            this.flagValues = null;
            this.refreshCallback.run();
        }
        // Listeners are notified under the instance monitor, a different lock from the one used
        // for loading.
        synchronized (this) {
            Iterator<FlagListener> iterator = this.listeners.iterator();
            while (iterator.hasNext())
                iterator.next().onFlagsChanged();
        }
    }

    @Override
    public final Object resolve(String key) {
        // A key that is absent returns null.
        return (String) getFlags().get(key);
    }
}
