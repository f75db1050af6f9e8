/*
 * Looks up a SyntaxSource handler by Class key and reports key support.
 */
package unnamed;

public interface ClassLookup {
    SyntaxSource findHandler(Class<?> key);
    boolean supports(Class<?> key);
}
