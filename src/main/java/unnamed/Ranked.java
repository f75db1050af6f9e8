/*
 * Comparable item exposing an order, two typed sides and two flags.
 */
package unnamed;

public interface Ranked extends Comparable {
    int getOrder();

    FieldType2 getLeft();

    FieldType3 getRight();

    boolean isEnabled();

    boolean isVisible();
}
