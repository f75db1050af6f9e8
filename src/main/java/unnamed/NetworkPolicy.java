/*
 * Lists network policies, each paired with an int code: 0 to 4 for the named policies and -1 for
 * UNRECOGNIZED.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkPolicy {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4),
    /**
     * Its code is -1, which differs from its ordinal of 5.
     */
    UNRECOGNIZED(-1);

    static {
        // the lookup table is filled here but not kept
        SparseArray<NetworkPolicy> byValue = new SparseArray<>();
        byValue.put(0, DEFAULT);
        byValue.put(1, UNMETERED_ONLY);
        byValue.put(2, UNMETERED_OR_DAILY);
        byValue.put(3, FAST_IF_RADIO_AWAKE);
        byValue.put(4, NEVER);
        byValue.put(-1, UNRECOGNIZED);
    }

    private NetworkPolicy(int value) {
    }
}
