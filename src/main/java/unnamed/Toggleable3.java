/*
 * Exposes two read-only flags for active and enabled state.
 */
package unnamed;

public interface Toggleable3 {
	boolean isActive();
	boolean isEnabled();
}
