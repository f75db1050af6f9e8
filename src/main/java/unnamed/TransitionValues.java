/*
 * Records a view together with a map of captured values and a list of Transition2 entries.
 * Equality compares the view by reference and the maps by content; the list plays no part in
 * equals or hashCode.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final ArrayList<Transition2> listeners = new ArrayList<>();
    public final HashMap values = new HashMap();
    public View view;

    @Deprecated
    public TransitionValues() {
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) that;
            return this.view == transitionValues.view && this.values.equals(transitionValues.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Needs view set: the no-argument constructor leaves it null, and then this call, and
        // toString through it, throws NullPointerException.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public String toString() {
        String string = Analytics.concat(Analytics.newBuilder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ")
                .append(this.view).append("\n").toString(), "    values:");
        // Keys are cast to String, so the map is expected to hold only String keys.
        for (String str : (Set<String>) this.values.keySet()) {
            string = string + "    " + str + ": " + this.values.get(str) + "\n";
        }
        return string;
    }

    public TransitionValues(View view) {
        this.view = view;
    }
}
