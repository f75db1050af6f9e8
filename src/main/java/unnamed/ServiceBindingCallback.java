/*
 * On connection, the IBinder passes through v01.a.a into an a50 with the component name, handed to
 * the subclass's onBound; onServiceConnected is final.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class ServiceBindingCallback implements ServiceConnection {
    public abstract void onBound(ComponentName componentName, a50 client);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        onBound(componentName, new a50(v01.a.a(iBinder), componentName) {
        });
    }
}
