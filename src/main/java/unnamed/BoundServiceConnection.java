package unnamed;

import android.content.ServiceConnection;

/**
 * A service connection that CompatHelper binds on an executor service.
 */
public interface BoundServiceConnection extends ServiceConnection {
}
