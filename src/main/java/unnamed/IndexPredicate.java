/*
 * Declares a yes-or-no test on an int value.
 */
package unnamed;

public interface IndexPredicate {
    boolean test(int i);
}
