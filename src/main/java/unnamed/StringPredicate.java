/*
 * Declares a single boolean test on a String, so it can be the target of a lambda.
 */
package unnamed;

public interface StringPredicate 
{ 
	public abstract boolean test(String it);
}
