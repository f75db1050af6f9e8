/*
 * Pairs a BrowserService with the BrowserCallback and component name of one session, so each call
 * to the service carries the same callback. requestSession passes a URL, an extras bundle and a
 * list of further bundles to the service's mayLaunchUrl.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public final class SessionCaller {
    public final BrowserCallback callback;
    public final ComponentName componentName;
    public final BrowserService service;

    public SessionCaller(BrowserService service, BrowserCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    public IBinder getBinder() {
        // The callback must be a BrowserCallback.Impl; its binder is what this returns.
        return ((BrowserCallback.Impl) this.callback).asBinder();
    }

    public ComponentName getComponentName() {
        return this.componentName;
    }

    public boolean requestSession(Uri uri, Bundle bundle, List<Bundle> list) {
        try {
            return this.service.mayLaunchUrl(this.callback, uri, bundle, list);
        } catch (RemoteException e) {
            return false;
        }
    }
}
