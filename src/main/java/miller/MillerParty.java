/*
 * Holds one shared static int, starting at 99, that several classes rewrite as they run.
 */
package miller;

public class MillerParty {
    public static int millerSign = 99;
}
