/*
 * Identifies a media session client by package name, type and uid. Storage, equality and hashing
 * are delegated to an implementation chosen by Android version.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.os.Build;

public final class SessionToken {
    public final SessionImpl mImpl;

    public SessionToken(String packageName, int type, int uid) {
        // Android P (API 28) and later get SessionImplApi28; older releases get SessionImplBase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.mImpl = new SessionImplApi28(packageName, type, uid);
        } else {
            this.mImpl = new SessionImplBase(packageName, type, uid);
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionToken) || !this.mImpl.equals(((SessionToken) other).mImpl)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.mImpl.hashCode();
    }

    /**
     * Always uses SessionImplApi28, because RemoteUserInfo exists only on API 28 and later.
     */
    public SessionToken(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.mImpl = new SessionImplApi28(remoteUserInfo);
    }
}
