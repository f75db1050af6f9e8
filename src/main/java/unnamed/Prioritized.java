/*
 * Comparable items that expose an active flag, a priority key and an int priority.
 */
package unnamed;

public interface Prioritized extends Comparable {

  boolean isActive();

  PriorityKey getKey();

  int getPriority();
}
