/*
 * Runs one of four loads, chosen by the integer type given at construction; any type other than 0,
 * 1 or 2, negatives included, falls to reading a config file from the target.
 */
package unnamed;

import com.facebook.FacebookSdk;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final int type;
    public final Object target;

    public IndexedCallable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // Type 0 only checks the target for null; its result is the Facebook SDK version,
                // not anything read from the target.
                MapUtils.checkNotNull(target);
                return FacebookSdk.getVersion();
            case 1:
                return ((PrefStore.PrefBucket) null).load((PrefStore.PrefBucket) target);
            case 2:
                return ((ValueLoader) target).loadValue();
            default:
                return ((ConfigFileStore) target).readConfig();
        }
    }
}
