/*
 * Forwards both outcomes of an asynchronous call to RemoteConfigManager's static handlers: the
 * exception of a failure goes to b, and the result of a success, cast to Boolean, goes to a.
 */
package unnamed;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallback implements m02, sz1 {
    public final RemoteConfigManager remoteConfigManager;

    public RemoteConfigCallback(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override // unnamed.m02
    public final void b(Exception exc) {
        RemoteConfigManager.b(this.remoteConfigManager, exc);
    }

    @Override // unnamed.sz1
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a(this.remoteConfigManager, (Boolean) obj);
    }
}
