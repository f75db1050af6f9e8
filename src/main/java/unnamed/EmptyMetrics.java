/*
 * Reports zero as both the start count and the end count.
 */
package unnamed;

public final class EmptyMetrics {
    public int getStartCount() {
        return 0;
    }

    public int getEndCount() {
        return 0;
    }
}
