/*
 * Exposes three read-only flags: checked, highlighted and selectable state.
 */
package unnamed;

public interface Selectable2
{
    boolean isChecked();

    boolean isHighlighted();

    boolean isSelectable();
}
