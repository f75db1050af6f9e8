/*
 * Reports whether something is ready and whether it was dismissed.
 */
package unnamed;

public interface StateQuery {

    boolean isReady();

    boolean isDismissed();
}
