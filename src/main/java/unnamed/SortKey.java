/*
 * Any two SortKey instances compare as equal.
 */
package unnamed;

public final class SortKey implements Comparable<SortKey> {

    @Override
    public int compareTo(SortKey o) {
        return 0;
    }
}
