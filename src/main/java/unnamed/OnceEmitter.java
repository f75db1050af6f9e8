/*
 * A LiveData that hands each set value to its observers at most once: setValue raises a shared
 * flag, and the wrapped observer delivers only if it atomically clears that flag.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

final public class OnceEmitter<T> extends MutableLiveData<T> {
    public final AtomicBoolean emitted = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // The flag is shared, so with several observers only the first one to run receives each
        // value.
        super.observe(owner, value -> {
            // Each value set is delivered at most once
            if (emitted.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(T value) {
        emitted.set(true);
        super.setValue(value);
    }
}
