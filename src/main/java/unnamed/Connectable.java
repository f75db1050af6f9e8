/*
 * Declares one query, isConnected, for objects that report a connection state.
 */
package unnamed;

public interface Connectable {

    boolean isConnected();
}
