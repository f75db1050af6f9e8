/*
 * Holds objects keyed by string, plus a separate set of closeables, and closes them when closeAll
 * runs. closeAll marks the store cleared before closing anything. putIfAbsent checks that mark
 * after it inserts, so a Closeable handed back once the store is cleared is closed too. Subclasses
 * react after closing through onCleared. Each collection is locked on its own monitor.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class ClosableStore {

    public final HashMap closeableMap = new HashMap();

    public final LinkedHashSet closeableSet = new LinkedHashSet();

    public volatile boolean cleared = false;

    /**
     * Objects that are not Closeable are ignored. An IOException is rethrown unchecked, which
     * stops closeAll before later resources are closed.
     */
    private static void closeResource(Object o) {
        if (o instanceof Closeable) {
            try {
                ((Closeable) o).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

    }

    public final void closeAll() {
        // Set first so that a putIfAbsent racing with this call sees the mark and closes what it
        // returns.
        this.cleared = true;
        if (this.closeableMap != null) {
            synchronized (this.closeableMap) {
                Iterator iterator = this.closeableMap.values().iterator();

                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    closeResource(value);
                }
            }
        }

        Closeable closeable;
        if (this.closeableSet != null) {
            synchronized (this.closeableSet) {
                Iterator iterator = this.closeableSet.iterator();

                while (iterator.hasNext()) {
                    // Each entry of the set is cast to Closeable, unlike the map, whose values may
                    // be any object.
                    closeable = (Closeable) iterator.next();
                    closeResource(closeable);
                }
            }
        }

        // Runs only after both collections have been walked.
        this.onCleared();
    }

    public void onCleared() {
    }

    public <T> T getCached(String key) {
        if (this.closeableMap == null) {
            return null;
        } else {
            synchronized (this.closeableMap) {
                return (T) this.closeableMap.get(key);
            }
        }
    }

    /**
     * Returns the value already stored under key if there is one, otherwise stores and returns t.
     */
    public <T> T putIfAbsent(String key, T t) {
        Object previous;
        synchronized (this.closeableMap) {
            previous = this.closeableMap.get(key);
            if (previous == null) {
                this.closeableMap.put(key, t);
            }
        }

        t = (T) (previous != null ? previous : t);
        // On a cleared store, the returned value is closed before it is returned, whether it is
        // new or existing.
        if (this.cleared) {
            closeResource(t);
        }

        return t;
    }
}
