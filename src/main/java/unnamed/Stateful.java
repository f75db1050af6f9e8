/*
 * Exposes two boolean flags, enabled and ready, of an implementing object.
 */
package unnamed;

public interface Stateful {
    boolean isEnabled();

    boolean isReady();
}
