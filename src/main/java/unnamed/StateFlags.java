/*
 * Three boolean queries for whether an object is enabled, visible and selected.
 */
package unnamed;

public interface StateFlags {

    boolean isEnabled();

    boolean isVisible();

    boolean isSelected();
}
