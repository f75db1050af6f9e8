/*
 * Single-method interface telling whether some state is enabled.
 */
package unnamed;

public interface StateCheck {

    boolean isEnabled();

}
