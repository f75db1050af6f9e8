/*
 * Offers one static accept entry point pairing an ImManager listener with a message.
 */
package unnamed;

public final class ResultHelper {
    public static void accept(ImManager.ImListener token, String message) {
    }
}
