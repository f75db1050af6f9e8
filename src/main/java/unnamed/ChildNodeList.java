/*
 * Keeps a growable array of child widgets: onSuccess appends, onCancel clears, and
 * copyChildrenFrom rebuilds the list through a widget-to-widget map. collectTargets adds every
 * child to a LayoutGroup before resolving chains. findFirstIndex reports the first horizontal or
 * vertical index that is not -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ChildNodeList extends ConstraintWidget2 implements ResultCallback {
    // 子节点集合引用
    public ConstraintWidget2[] children;
    // 当前有效子节点数
    public int childCount;

    // ----------- 构造 -----------
    public ChildNodeList() {
        this.children = new ConstraintWidget2[4];
        this.childCount = 0;
    }

    // ----------- 接口实现 -----------
    @Override
    public void onSuccess(ConstraintWidget2 widget) {
        // Null and the list itself are ignored, so a child that has no entry in the copy map in
        // copyChildrenFrom is silently dropped.
        if (widget != this && widget != null) {
            // Capacity doubles when the array is full: starting at 4, the fifth add grows it to 8.
            if (childCount + 1 > children.length) {
                children = Arrays.copyOf(children, children.length * 2);
            }
            children[childCount] = widget;
            childCount++;
        }
    }

    @Override
    public void onCancel() {
        childCount = 0;
        // The slots are nulled as well as the count reset, so the array keeps no references to
        // removed widgets.
        Arrays.fill(children, null);
    }

    @Override
    public void onError(ConstraintContainer container) {}

    // ----------- 业务方法 -----------
    @Override
    public void copyChildrenFrom(ConstraintWidget2 source, HashMap<ConstraintWidget2, ConstraintWidget2> map) {
        super.copyChildrenFrom(source, map);
        ChildNodeList other = (ChildNodeList)source;
        childCount = 0;
        for (int i = 0, c = other.childCount; i < c; i++) {
            onSuccess(map.get(other.children[i]));
        }
    }

    public void collectTargets(ArrayList<LayoutGroup> list, int flag, LayoutGroup group) {
        for (int i = 0; i < childCount; i++) {
            group.addMember(children[i]);
        }
        // Chain resolution starts only after every child has been added to the group.
        for (int i = 0; i < childCount; i++) {
            ConstraintSolver.resolveChain(children[i], flag, list, group);
        }
    }

    public int findFirstIndex(int flag) {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget2 child = children[i];
            // flag 0 checks horizontalIndex and flag 1 checks verticalIndex. A child whose index
            // is -1 is skipped, and any other flag returns -1.
            if (flag == 0) {
                if (child.horizontalIndex != -1) return child.horizontalIndex;
            }
            if (flag == 1) {
                if (child.verticalIndex != -1) return child.verticalIndex;
            }
        }
        return -1;
    }
}
