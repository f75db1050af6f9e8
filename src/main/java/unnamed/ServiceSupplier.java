/*
 * One Supplier class whose kind, fixed at construction, picks what get returns: 0 gives an empty
 * set, 1 a new component, 2 to 5 calls into ExecutorsRegistrar, 6 a new single-thread scheduled
 * executor, 7 and 8 calls into GaugeManager, and any other value FallbackComponent.create().
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.Collections;
import java.util.concurrent.Executors;

public final class ServiceSupplier implements Supplier {
    public final int kind;

    public ServiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.emptySet();
            case 1:
                return ComponentFactory.newComponent();
            case 2:
                return ExecutorsRegistrar.g();
            case 3:
                return ExecutorsRegistrar.d();
            case 4:
                return ExecutorsRegistrar.c();
            case 5:
                return ExecutorsRegistrar.b();
            case 6:
                // Each call to get with kind 6 builds a separate executor instead of reusing one.
                return Executors.newSingleThreadScheduledExecutor();
            case 7:
                return GaugeManager.b();
            case 8:
                return GaugeManager.c();
            default:
                return FallbackComponent.create();
        }
    }
}
