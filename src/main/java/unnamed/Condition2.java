/*
 * Declares one no-argument boolean check for callers to implement.
 */
package unnamed;

public interface Condition2 {
  boolean evaluate();
}
