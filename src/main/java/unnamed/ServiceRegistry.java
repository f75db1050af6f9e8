/*
 * Keeps ServiceRegistry objects in the static instances map, guarded by the class lock.
 * getInstance refuses to proceed when RuntimeChecks.isRestricted() holds. It then looks up the
 * entry under the null key, and when there is none it relaxes StrictMode disk reads and puts back
 * the previous thread policy in a finally block. clearAll empties the map once its iterator has no
 * more values.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceRegistry implements StringResolver {
  /**
   * A raw ArrayMap shared by getInstance and clearAll, which both reach it while holding the
   * ServiceRegistry class lock.
   */
  public static final ArrayMap instances = new ArrayMap<>();

  public static ServiceRegistry getInstance(Context context, String path, Runnable callback) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    if (RuntimeChecks.isRestricted()) throw null;
    else {
      synchronized(ServiceRegistry.class) {
        ServiceRegistry registry = (ServiceRegistry)instances.get(null);
        if (registry == null) {
          // The old policy is saved so that the finally block can restore it whatever the try
          // block does.
          StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskReads();

          try {
            throw null;
          } finally {
            StrictMode.setThreadPolicy(old);
          }
        }

        return registry;
      }
    }
  }

  public static synchronized void clearAll() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    Map registries = instances;
    Iterator iterator = registries.values().iterator();

    while(true) {
      if (!iterator.hasNext()) {
        registries.clear();
        return;
      }

      ((ServiceRegistry)iterator.next()).getClass();
      throw null;
    }
  }

  @Override
  public final Object resolve(String id) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    throw null;
  }

  @O20OptimizationData
public transient int index;
@O20OptimizationData
public transient float factor;

@O20OptimizationData
public long longStub() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
}

@O20OptimizationData
public int intStub(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
}
}
