package unnamed;

/**
 * Declares a single query for whether an implementing object is toggled.
 */
public interface Toggleable2 {
    boolean isToggled();
}
