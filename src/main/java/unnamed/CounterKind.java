/*
 * Enumerates five counter kinds, each with a long value equal to its declaration position, 0 to 4.
 */
package unnamed;

public enum CounterKind {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);
    
    public final long value;

    CounterKind(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }
}
