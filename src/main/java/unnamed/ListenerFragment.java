/*
 * Base fragment that keeps result listeners in the order they were added, each listener at most
 * once.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {

    public final LinkedHashSet<ResultListener<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(ResultListener<S> listener) {
        // Returns false when the listener is already present.
        return listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
