/*
 * Contract for an item that reports whether it is active and whether it is enabled.
 */
package unnamed;

public interface Selectable {
    boolean isActive();

    boolean isEnabled();
}
