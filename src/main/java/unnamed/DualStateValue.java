/*
 * Keeps a pair of ints that start from defaults and can be replaced by an alternate pair, where
 * Integer.MIN_VALUE marks a part that was not given. setDefaults, setAlternates and setActive
 * update the stored pair, and the getters undo the swapped storage order used while active with
 * alternates.
 */
package unnamed;

// Integer.MIN_VALUE marks a value that was not given.
public final class DualStateValue {
    /**
     * getFirst reads firstValue and getSecond reads secondValue, except while active with
     * alternates: the values are then stored swapped, so each getter reads the other one.
     */
    public int firstValue = 0;
    public int secondValue = 0;
    /**
     * Alternates start as not given, so setActive falls back to the defaults for them until
     * setAlternates stores real values.
     */
    public int altFirst = Integer.MIN_VALUE;
    public int altSecond = Integer.MIN_VALUE;
    public int defaultFirst = 0;
    public int defaultSecond = 0;
    public boolean active = false;
    /**
     * Set only by setAlternates and cleared by setDefaults; while false, setActive restores the
     * defaults and the getters read without swapping.
     */
    public boolean hasAlternate = false;

    public int getFirst() {
        return active && hasAlternate ? secondValue : firstValue;
    }

    public int getSecond() {
        return active && hasAlternate ? firstValue : secondValue;
    }

    /**
     * A part equal to Integer.MIN_VALUE leaves both its default and its current value unchanged,
     * so setDefaults(5, Integer.MIN_VALUE) changes only the first pair. The stored alternates are
     * kept but ignored until setAlternates runs again.
     */
    public void setDefaults(int first, int second) {
        hasAlternate = false;
        if (first != Integer.MIN_VALUE) {
            defaultFirst = first;
            firstValue = first;
        }
        if (second != Integer.MIN_VALUE) {
            defaultSecond = second;
            secondValue = second;
        }
    }

    public void setActive(boolean active) {
        // Returns early when the flag does not change, so a repeated call never overwrites values
        // set since the last switch.
        if (active == this.active) return;
        this.active = active;

        if (hasAlternate) {
            // When active the alternates are applied in swapped order.
            if (active) {
                // With altFirst 3 and altSecond 7, activating stores 7 then 3, so getFirst reads
                // secondValue and returns 3.
                firstValue = (altSecond == Integer.MIN_VALUE) ? defaultFirst : altSecond;
                secondValue = (altFirst == Integer.MIN_VALUE) ? defaultSecond : altFirst;
            } else {
                firstValue = (altFirst == Integer.MIN_VALUE) ? defaultFirst : altFirst;
                secondValue = (altSecond == Integer.MIN_VALUE) ? defaultSecond : altSecond;
            }
        } else {
            firstValue = defaultFirst;
            secondValue = defaultSecond;
        }
    }

    public void setAlternates(int altFirst, int altSecond) {
        this.altFirst = altFirst;
        this.altSecond = altSecond;
        hasAlternate = true;

        if (active) {
            // A part not given keeps its current stored value here, rather than falling back to
            // the default as setActive does.
            if (altSecond != Integer.MIN_VALUE) firstValue = altSecond;
            if (altFirst != Integer.MIN_VALUE) secondValue = altFirst;
        } else {
            if (altFirst != Integer.MIN_VALUE) firstValue = altFirst;
            if (altSecond != Integer.MIN_VALUE) secondValue = altSecond;
        }
    }
}
