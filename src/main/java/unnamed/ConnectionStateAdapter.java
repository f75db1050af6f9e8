/*
 * Exposes a ManagerState through the Connectable interface by delegating the connection check to
 * it.
 */
package unnamed;

public final class ConnectionStateAdapter implements Connectable {
    public final ManagerState connection;

    public ConnectionStateAdapter(ManagerState connection) {
        this.connection = connection;
    }

    @Override
    public final boolean isConnected() {
        return connection.isConnected();
    }
}
