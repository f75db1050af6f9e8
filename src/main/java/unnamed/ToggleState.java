/*
 * Read-only view of three flags: loaded, enabled and active.
 */
package unnamed;

public interface ToggleState {
    boolean isLoaded();
    boolean isEnabled();
    boolean isActive();
}
