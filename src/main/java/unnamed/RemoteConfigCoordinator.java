/*
 * Creates a handler from the supplied collaborators and hands it this object's own listener set by
 * reference, so listeners added to that set are visible to the handler too. setEnabled passes the
 * flag on and, when disabling, makes one further handler call, but only while the set is
 * non-empty. Both methods lock on this object.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledExecutorService;

public final class RemoteConfigCoordinator {
  public final com.google.firebase.remoteconfig.internal.e fetchHandler;
  public final ConfigSettingsStore settings;

  /**
   * Keeps insertion order and is shared with fetchHandler rather than copied.
   */
  public final LinkedHashSet listeners = new LinkedHashSet<>();

  public RemoteConfigCoordinator(
      ConfigContext context,
      ConfigSettingsStore settings,
      com.google.firebase.remoteconfig.internal.c httpClient,
      ConfigListenerSet listenerSet,
      Context applicationContext,
      String namespace,
      com.google.firebase.remoteconfig.internal.d cacheClient,
      ScheduledExecutorService executorService) {
    fetchHandler =
        new com.google.firebase.remoteconfig.internal.e(
            context,
            settings,
            httpClient,
            listenerSet,
            applicationContext,
            namespace,
            this.listeners,
            cacheClient,
            executorService);
    this.settings = settings;
  }

  public synchronized void setEnabled(boolean enabled) {
    fetchHandler.z(enabled);
    if (!enabled) {
      notifyListeners();
    }
  }

  /**
   * Starts the handler only if at least one listener is registered.
   */
  private synchronized void notifyListeners() {
    if (!listeners.isEmpty()) {
      fetchHandler.C();
    }
  }

}
