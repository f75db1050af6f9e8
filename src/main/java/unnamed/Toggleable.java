/*
 * Declares two boolean queries that each implementer answers independently.
 */
package unnamed;

public interface Toggleable  {
    boolean isEnabled();

    boolean isActive();
}
