/*
 * A group of constraint widgets with an orientation (0 horizontal, 1 vertical, 2 both) and a
 * measure of its extent. Members are added without duplicates and can be merged into another group
 * with moveTo, which also rewrites each widget's horizontal or vertical group id. cleanup then
 * moves members again to the recorded target and drops empty groups from the caller's list.
 * getSize runs the linear solver over the members and returns the solved width or height.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LayoutGroup {
    /**
     * Static and shared by all groups. Each constructor call takes the next value, so ids follow
     * creation order.
     */
    public static int groupCounter = 0;
    public final int id;
    public final ArrayList<ConstraintWidget2> mBarrierMembers = new ArrayList<>();
    /**
     * Null until measure runs, then replaced with a fresh list on every measure.
     */
    public ArrayList<WidgetSnapshot> mMeasures = null;
    public int mOrientation;
    /**
     * -1 means the group has not been moved into another group. moveTo sets it to the target's id.
     */
    public int mTargetId = -1;

    public LayoutGroup(int i) {
        this.mOrientation = i;
        this.id = groupCounter++;
    }

    private String getOrientationString() {
        return this.mOrientation == 0 ? "Horizontal" : this.mOrientation == 1 ? "Vertical" : this.mOrientation == 2 ? "Both" : "Unknown";
    }

    /**
     * Resets the solver, adds the parent container and then each member, and applies chains for
     * the requested orientation when the container has any. After solving, it returns the extent:
     * right minus left for orientation 0, bottom minus top otherwise. For example, a left of 10
     * and a right of 250 give 240. The solver is reset again before returning.
     */
    private int measure(LinearSolver linearSolver, ArrayList<ConstraintWidget2> arrayList, int i) {
        // Assumes a non-empty list whose first widget's parent is a ConstraintContainer. getSize
        // guarantees the list is non-empty.
        ConstraintContainer constraintContainer = (ConstraintContainer) arrayList.get(0).getParent();
        linearSolver.reset();
        constraintContainer.addToSolver(linearSolver, false);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            arrayList.get(i2).addToSolver(linearSolver, false);
        }
        if (i == 0 && constraintContainer.horizontalChainCount > 0) {
            ChainApplier.applyAllChains(constraintContainer, linearSolver, arrayList, 0);
        }
        if (i == 1 && constraintContainer.verticalChainCount > 0) {
            ChainApplier.applyAllChains(constraintContainer, linearSolver, arrayList, 1);
        }
        // A solver failure is only printed. The values are still read afterwards, whatever state
        // the solver was left in.
        try {
            linearSolver.solveSystem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mMeasures = new ArrayList<>();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            this.mMeasures.add(new WidgetSnapshot(arrayList.get(i3), linearSolver, i));
        }
        if (i == 0) {
            int roundedValue = linearSolver.getRoundedValue(constraintContainer.left);
            int roundedValue2 = linearSolver.getRoundedValue(constraintContainer.right);
            linearSolver.reset();
            return roundedValue2 - roundedValue;
        }
        int roundedValue3 = linearSolver.getRoundedValue(constraintContainer.top);
        int roundedValue4 = linearSolver.getRoundedValue(constraintContainer.bottom);
        linearSolver.reset();
        return roundedValue4 - roundedValue3;
    }

    /**
     * Returns false and changes nothing when the widget is already a member.
     */
    public boolean add(ConstraintWidget2 constraintWidget2) {
        if (this.mBarrierMembers.contains(constraintWidget2)) {
            return false;
        }
        this.mBarrierMembers.add(constraintWidget2);
        return true;
    }

    /**
     * The group is removed from the list only when it has no members. A moved, non-empty group
     * stays in the list.
     */
    public void cleanup(ArrayList<LayoutGroup> arrayList) {
        int size = this.mBarrierMembers.size();
        if (this.mTargetId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                LayoutGroup barrier2 = arrayList.get(i);
                if (this.mTargetId == barrier2.id) {
                    moveTo(this.mOrientation, barrier2);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    public int getId() {
        return this.id;
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public int getSize(LinearSolver linearSolver, int i) {
        if (this.mBarrierMembers.size() == 0) {
            return 0;
        }
        return measure(linearSolver, this.mBarrierMembers, i);
    }

    /**
     * Members are copied, not removed, so this group keeps them. Widgets the target already holds
     * are skipped by add, but their group id is still rewritten: horizontalGroup for orientation
     * 0, verticalGroup otherwise.
     */
    public void moveTo(int i, LayoutGroup barrier2) {
        for (ConstraintWidget2 widgetNdk : this.mBarrierMembers) {
            barrier2.add(widgetNdk);
            if (i == 0) {
                widgetNdk.horizontalGroup = barrier2.getId();
            } else {
                widgetNdk.verticalGroup = barrier2.getId();
            }
        }
        this.mTargetId = barrier2.id;
    }

    public void resetResolution(boolean z) {
    }

    public void setOrientation(int i) {
        this.mOrientation = i;
    }

    @Override
    public String toString() {
        // Produces text such as "Horizontal [3] < a b >", with one debug name per member.
        String prefix = getOrientationString() + " [" + this.id + "] <";
        for (ConstraintWidget2 widget : this.mBarrierMembers) {
            prefix = prefix + " " + widget.getDebugName();
        }
        return prefix + " >";
    }

    public final class WidgetSnapshot {
        public WidgetSnapshot(ConstraintWidget2 constraintWidget2, LinearSolver linearSolver, int i) {
            // reads the solved value of each anchor of the widget
            new WeakReference<>(constraintWidget2);
            linearSolver.getRoundedValue(constraintWidget2.left);
            linearSolver.getRoundedValue(constraintWidget2.top);
            linearSolver.getRoundedValue(constraintWidget2.right);
            linearSolver.getRoundedValue(constraintWidget2.bottom);
            linearSolver.getRoundedValue(constraintWidget2.baseline);
        }
    }

}
