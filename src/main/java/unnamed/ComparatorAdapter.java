/*
 * Comparator that picks its comparison by mode, fixed at construction: mode 0 calls at3.O2 with
 * target cast to ou0, and every other mode calls qu.a with target cast to au0[].
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator<Object> {

    public final int mode;
    public final Object target;

    public ComparatorAdapter(Object t, int i) {
        this.mode = i;
        this.target = t;
    }

    @Override
    public final int compare(Object a1, Object a2) {
        switch (this.mode) {
            case 0:
                int result;
                result = at3.O2((ou0) this.target, a1, a2);
                return result;
            default:
                result = qu.a((au0[]) this.target, a1, a2);
                return result;
        }
    }
}
