/*
 * Binder proxy that talks to a remote object through the
 * "com.google.android.gms.dynamic.IObjectWrapper" interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends BinderProxyBase implements ObjectWrapper {
  public ObjectWrapperProxy(IBinder remote) {
    super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
