/*
 * A drawable that holds several child drawables, each paired with a state spec, and shows the
 * first child whose spec matches the view's current state. StateListState keeps the specs in a
 * row-per-child array beside the container's children, and addStateDrawable keeps the two aligned
 * by position. Each state change runs indexOfStateSet and then selectDrawable.
 * extractStateFromAttributes turns an XML attribute set into such a spec, and mutate copies the
 * specs so that changes stay with this drawable.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * 说明：支持由 view 属性决定的 stateDrawable
 *
 */

@SuppressLint("RestrictedAPI")
public class AttributeStateListDrawable extends DrawableContainerBase {
    /**
     * Set only through setConstantState, so the first constructor leaves it null when it is given
     * a null state.
     */
    public AttributeStateListDrawable.StateListState stateList;
    public boolean mutated;

    public AttributeStateListDrawable(AttributeStateListDrawable.StateListState drawableContainerState) {
        if (drawableContainerState != null) {
            this.setConstantState(drawableContainerState);
        }

    }

    /**
     * The new state shares the given state's spec rows, and the current view state is applied at
     * once so that a child is chosen on creation.
     */
    public AttributeStateListDrawable(AttributeStateListDrawable.StateListState state, Resources res) {
        this.setConstantState(new AttributeStateListDrawable.StateListState(state, this, res));
        this.onStateChange(this.getState());
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // The theme can change the children, so the child is chosen again.
        this.onStateChange(this.getState());
    }

    @Override
    public void setConstantState(DrawableContainerBase.ContainerState state) {
        super.setConstantState(state);
        if (state instanceof AttributeStateListDrawable.StateListState) {
            this.stateList = (AttributeStateListDrawable.StateListState)state;
        }

    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public AttributeStateListDrawable.StateListState cloneConstantState() {
        // Passes no Resources, so the copy shares the spec rows and takes its resources from the
        // original state.
        return new AttributeStateListDrawable.StateListState(this.stateList, this, (Resources)null);
    }

    @Override
    public Drawable mutate() {
        // This runs once per drawable, and only when the container's own mutate returns this
        // instance.
        if (!this.mutated && super.mutate() == this) {
            this.stateList.mutate();
            this.mutated = true;
        }

        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        int idx = this.stateList.indexOfStateSet(stateSet);
        // When no spec matches, it falls back to the first entry that matches an empty state set.
        if (idx < 0) {
            idx = this.stateList.indexOfStateSet(StateSet.WILD_CARD);
        }

        // Returns true if either the base state handling or the child selection reports a change.
        return this.selectDrawable(idx) || changed;
    }

    public int[] extractStateFromAttributes(AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        int[] states = new int[count];
        int k = 0;

        for (int i = 0; i < count; ++i) {
            int attr = attrs.getAttributeNameResource(i);
            // Skips unresolved names (0) and the id and drawable attributes, so only state flags
            // become part of the spec.
            if (attr != 0 && attr != android.R.attr.id && attr != android.R.attr.drawable) {
                // Uses the state-list sign rule, for example pressed="true" and enabled="false"
                // give [pressed, -enabled].
                states[k++] = attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
            }
        }

        // Cuts the array down to the k entries that were filled.
        return StateSet.trimStateSet(states, k);
    }

    public static class StateListState extends DrawableContainerBase.ContainerState {
        public int[][] stateSets;

        public StateListState(AttributeStateListDrawable.StateListState orig, AttributeStateListDrawable owner, Resources res) {
            super(orig, owner, res);
            if (orig != null) {
                // Shares the row array by reference, and a later mutate replaces it with a copy.
                this.stateSets = orig.stateSets;
            } else {
                this.stateSets = new int[this.getCapacity()][];
            }

        }

        public int indexOfStateSet(int[] stateSet) {
            int[][] stateSets = this.stateSets;
            // Scans only the filled children and not the full array length, so spare capacity rows
            // are never read.
            int N = this.getChildCount();

            for(int i = 0; i < N; ++i) {
                // Returns the first match, so the order in which drawables are added decides which
                // spec wins.
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new AttributeStateListDrawable(this, (Resources)null);
        }

        @Override
        public void growArray(int gap, int pos) {
            // The new row array takes its size from the second argument and keeps the first gap
            // rows.
            super.growArray(gap, pos);
            int[][] newStateSets = new int[pos][];
            System.arraycopy(this.stateSets, 0, newStateSets, 0, gap);
            this.stateSets = newStateSets;
        }

        @Override
        public void mutate() {
            // Clones every row, so later changes to this state do not reach other drawables that
            // shared the rows.
            int[][] stateSets = new int[this.stateSets.length][];

            for(int i = this.stateSets.length - 1; i >= 0; --i) {
                stateSets[i] = this.stateSets[i] != null ? (int[])((int[])this.stateSets[i].clone()) : null;
            }

            this.stateSets = stateSets;
        }

        public int addStateDrawable(int[] stateSet, Drawable drawable) {
            int pos = this.addChild(drawable);
            // The spec is stored at the slot the child took, which keeps the spec rows aligned
            // with the children.
            this.stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new AttributeStateListDrawable(this, res);
        }
    }
}
