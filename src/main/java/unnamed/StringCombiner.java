/*
 * Declares one operation that merges a base string with an update.
 */
package unnamed;

public interface StringCombiner {

  String combine(String before, String updateWith);

}
