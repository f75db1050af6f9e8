/*
 * Deprecated contract letting a component be started and stopped.
 */
package unnamed;

@Deprecated
public interface Lifecycle {
    void start();

    void stop();
}
