/*
 * Runs as a Handler callback that tears down supervised service connections, keyed by the
 * ComponentKey carried in message.obj. Both handled cases lock the supervisor's connection map,
 * look up the state for the key and act only if that state is still in the expected condition, so
 * a late message for a key that was already removed does nothing. Any other what value is reported
 * as unhandled by returning false.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Handles unbind and timeout messages for supervised service connections.
 */
public final class ConnectionHandler implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // Message 0 removes the entry only while its state reports isPending; if the
            // connection has started, it is stopped first so the map never drops an entry whose
            // connection is still running.
            case 0:
                synchronized (ConnectionSupervisor.getConnections(ConnectionHandler.this.supervisor)) {
                    ComponentKey key = (ComponentKey) message.obj;
                    ServiceConnectionState connectionState = ConnectionSupervisor.getConnections(ConnectionHandler.this.supervisor).get(key);
                    if (connectionState != null && connectionState.isPending()) {
                        if (connectionState.hasStarted()) {
                            connectionState.stopConnection("GmsClientSupervisor");
                        }
                        ConnectionSupervisor.getConnections(ConnectionHandler.this.supervisor).remove(key);
                    }
                }
                return true;
            // Message 1 acts only when the state is 3. It logs with a new Exception so the log
            // carries a stack trace, then reports a disconnect for that connection.
            case 1:
                synchronized (ConnectionSupervisor.getConnections(ConnectionHandler.this.supervisor)) {
                    ComponentKey key = (ComponentKey) message.obj;
                    ServiceConnectionState connectionState = ConnectionSupervisor.getConnections(ConnectionHandler.this.supervisor).get(key);
                    if (connectionState != null && connectionState.getState() == 3) {
                        String connectionType = "GmsClientSupervisor";
                        String stateMessage = String.valueOf(key);
                        Log.e(connectionType, "Timeout waiting for ServiceConnection callback ".concat(stateMessage), new Exception());
                        ComponentName componentName = connectionState.getComponentName();
                        // The component name falls back from the state, to the key's component, to
                        // the key's package with the class name "unknown". This way
                        // onServiceDisconnected always receives a non-null name, and checkNotNull
                        // stops the call if the key has no package either.
                        if (componentName == null) {
                            componentName = key.getComponent();
                        }
                        if (componentName == null) {
                            String packageName = key.getPackageName();
                            NullChecks.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        connectionState.onServiceDisconnected(componentName);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public ConnectionHandler(ConnectionSupervisor supervisor, ConnectionConfig config) {
        this.supervisor = supervisor;
    }
}
