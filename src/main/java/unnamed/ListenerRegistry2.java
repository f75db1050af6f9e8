/*
 * Groups listeners under integer keys and holds each one through a weak reference, so registering
 * a listener does not keep it reachable.
 */
package unnamed;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class ListenerRegistry2 {
    public final HashMap<Integer, HashSet<WeakReference<Listener>>> listenersByKey;

    public interface Listener {
    }

    public ListenerRegistry2() {
        new SparseIntArray();
        this.listenersByKey = new HashMap<>();
    }

    public void register(int key, Listener listener) {
        HashMap<Integer, HashSet<WeakReference<Listener>>> listenersByKey = this.listenersByKey;
        HashSet<WeakReference<Listener>> listenersForKey = listenersByKey.get(key);
        // A key's set is created the first time something registers under it.
        if (listenersForKey == null) {
            listenersForKey = new HashSet<>();
            listenersByKey.put(key, listenersForKey);
        }
        // A new WeakReference is added on every call. WeakReference keeps identity equality, so
        // registering the same listener twice stores two entries.
        listenersForKey.add(new WeakReference<>(listener));
    }
}
