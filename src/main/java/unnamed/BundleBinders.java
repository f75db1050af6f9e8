package unnamed;

import android.os.Bundle;

/** Static helpers that read and write binders in a {@link Bundle}. */
@Deprecated
public final class BundleBinders {

  /** Returns the binder stored in the bundle under the given key. */
  public static android.os.IBinder getBinder(Bundle bundle, java.lang.String key) {
    // A null bundle throws NullPointerException here, before any lookup.
    return bundle.getBinder(key);
  }

  /** Stores the binder in the bundle under the given key. */
  public static void putBinder(Bundle bundle, java.lang.String key, android.os.IBinder callback) {
    // A null bundle throws NullPointerException here, before anything is stored.
    bundle.putBinder(key, callback);
  }
}
