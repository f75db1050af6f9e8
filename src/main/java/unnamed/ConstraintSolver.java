/*
 * Sorts the children of a ConstraintContainer into LayoutGroups by following anchor connections,
 * first horizontally (orientation 0) and then vertically (orientation 1), into one shared list.
 * solveLayout classifies the children and seeds resolveChain from guidelines, chains, the
 * container's own anchors and unconnected widgets. It then merges each widget's horizontal and
 * vertical groups into one group marked orientation 2. When the container wraps its content on an
 * axis, the largest group estimate on that axis becomes a fixed container size. Group ids stored
 * on the widgets let resolveChain spot a widget already placed in the current group and stop
 * there.
 */
package unnamed;

import java.util.ArrayList;

import unnamed.ConstraintAnchor.AnchorType;
import unnamed.ConstraintWidget2.DimensionBehaviour;
import unnamed.LayoutMeasure.LayoutMeasurer;

public final class ConstraintSolver {


    // Puts the widget into a group for the orientation (0 horizontal, 1 vertical) and follows its anchors
    public static LayoutGroup resolveChain(ConstraintWidget2 widget, int orientation,
                                           ArrayList<LayoutGroup> groups, LayoutGroup currentGroup) {
        // This is the stored id for this axis; -1 is treated as not yet in any group.
        int id =
                (orientation == 0)
                        ? widget.horizontalGroupId
                        : widget.verticalGroupId;
        // The widget already belongs to a group other than the one being built, or nothing is
        // being built yet, so that group is looked up and used. If no group in the list carries
        // the id, currentGroup is left as it was passed.
        if (id != -1 && (currentGroup == null || id != currentGroup.id)) {
            // let's check the groups
            for (int i = 0; i < groups.size(); i++) {
                LayoutGroup group = groups.get(i);
                if (group.getId() == id) {
                    // The two groups turn out to be connected through this widget. The passed
                    // group's members move into the widget's group and the emptied group leaves
                    // the list, so the caller carries on with the merged one.
                    if (currentGroup != null) {
                        currentGroup.moveMembersTo(orientation, group);
                        groups.remove(currentGroup);
                    }
                    currentGroup = group;
                    break;
                }
            }
        } else if (id != -1) {
            // The id matches currentGroup, so the widget is already a member. Returning here stops
            // the walk from visiting it again through a loop of anchors.
            return currentGroup;
        }
        if (currentGroup == null) {
            if (widget instanceof ChildNodeList) {
                // A ChildNodeList widget can name an existing group through findFirstIndex. A
                // result of -1, or an id not in the list, leads to a new group below.
                int groupId = ((ChildNodeList) widget).findFirstIndex(orientation);
                if (groupId != -1) {
                    for (int i = 0; i < groups.size(); i++) {
                        LayoutGroup group = groups.get(i);
                        if (group.getId() == groupId) {
                            currentGroup = group;
                            break;
                        }
                    }
                }
            }
            if (currentGroup == null) {
                currentGroup = new LayoutGroup(orientation);
            }
            // The group is appended to the list here whether it was reused or newly made. A new
            // group is made whenever none is found, so resolveChain never returns null.
            groups.add(currentGroup);
        }

        // Anchors are followed only when addMember returns true; otherwise the group is returned
        // as it is.
        if (currentGroup.addMember(widget)) {
            if (widget instanceof GuidelineWidget) {
                GuidelineWidget guideline = (GuidelineWidget) widget;
                // The guide anchor is resolved on the other axis. A guideline whose
                // getOrientation() is 0 resolves with 1, and any other value resolves with 0.
                int orientationAccrossGuideline =
                        (guideline.getOrientation() == 0)
                                ? 1
                                : 0;
                guideline.getGuideAnchor().resolve(orientationAccrossGuideline, groups, currentGroup);
            }

            if (orientation == 0) {
                // The group id is written before the anchors are resolved. A later resolveChain
                // call for this widget with this group therefore takes the early return above.
                widget.horizontalGroupId = currentGroup.getId();

                ConstraintAnchor right = widget.right;
                ConstraintAnchor left = widget.left;

                left.resolve(orientation, groups, currentGroup);
                right.resolve(orientation, groups, currentGroup);
            } else {
                widget.verticalGroupId = currentGroup.getId();

                ConstraintAnchor top = widget.top;
                ConstraintAnchor bottom = widget.bottom;
                ConstraintAnchor baseline = widget.baseline;

                top.resolve(orientation, groups, currentGroup);
                baseline.resolve(orientation, groups, currentGroup);
                bottom.resolve(orientation, groups, currentGroup);
            }
            // The center anchor is followed on both axes, using whichever orientation this call
            // has.
            ConstraintAnchor center = widget.center;
            center.resolve(orientation, groups, currentGroup);
        }

        return currentGroup;
    }

    /**
     * Searches the list by id in order and returns null when no group has that id. The merge step
     * treats null as nothing to merge.
     */
    private static LayoutGroup findMatchingRun(ArrayList<LayoutGroup> runGroups, int id) {
        int count = runGroups.size();
        for (int i = 0; i < count; i++) {
            LayoutGroup group = runGroups.get(i);
            if (id == group.id) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns true only when at least one container dimension was changed from WRAP_CONTENT to a
     * fixed size. It returns false when any child is unresolvable or a Placeholder, when at most
     * one group results, or when no estimate is chosen.
     */
    public static boolean solveLayout(ConstraintContainer layout, LayoutMeasurer measurer) {
        ArrayList<ConstraintWidget2> widgets = layout.getChildren();

        int widgetCount = widgets.size();

        // Give up when a child's dimensions can't be resolved or it is a placeholder
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget2 widget = widgets.get(i);
            // Any child that canResolveDimension rejects, or any Placeholder, stops the whole pass
            // before a single group is built.
            if (!canResolveDimension(
                    layout.getHorizontalDimensionBehaviour(),
                    layout.getVerticalDimensionBehaviour(),
                    widget.getHorizontalDimensionBehaviour(),
                    widget.getVerticalDimensionBehaviour())) {
                return false;
            }
            if (widget instanceof Placeholder) {
                return false;
            }
        }

        // These lists are created lazily. Each stays null when no child falls into it, which the
        // passes below check before looping.
        ArrayList<GuidelineWidget> horizontalGuidelines = null;
        ArrayList<ChildNodeList> horizontalChains = null;
        ArrayList<GuidelineWidget> verticalGuidelines = null;
        ArrayList<ChildNodeList> verticalChains = null;
        ArrayList<ConstraintWidget2> horizontalWidgetsToCover = null;
        ArrayList<ConstraintWidget2> verticalWidgetsToCover = null;

        // Let's map the constraint widgets and fill for horizontal or vertical connections...
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget2 widget = widgets.get(i);

            if (!canResolveDimension(
                    layout.getHorizontalDimensionBehaviour(),
                    layout.getVerticalDimensionBehaviour(),
                    widget.getHorizontalDimensionBehaviour(),
                    widget.getVerticalDimensionBehaviour())) {
                ConstraintContainer.measureChild(0, widget, measurer, layout.layoutFlags, 0);
            }

            boolean isGuideline = widget instanceof GuidelineWidget;

            if (isGuideline) {
                GuidelineWidget guideline = (GuidelineWidget) widget;
                // Orientations 0 and 1 are tested separately, so a guideline with any other value
                // joins neither list.
                if (guideline.getOrientation() == 0) {
                    if (horizontalGuidelines == null) {
                        horizontalGuidelines = new ArrayList<>();
                    }
                    horizontalGuidelines.add(guideline);
                }
                if (guideline.getOrientation() == 1) {
                    if (verticalGuidelines == null) {
                        verticalGuidelines = new ArrayList<>();
                    }
                    verticalGuidelines.add(guideline);
                }
            }

            if (widget instanceof ChildNodeList) {
                // A Barrier2 joins the chain list of the axis given by its barrier type (0 or 1);
                // any other ChildNodeList joins both lists.
                if (widget instanceof Barrier2) {
                    Barrier2 chain = (Barrier2) widget;
                    if (chain.getBarrierType() == 0) {
                        if (horizontalChains == null) {
                            horizontalChains = new ArrayList<>();
                        }
                        ArrayList<ChildNodeList> list = horizontalChains;
                        list.add(chain);
                    }
                    if (chain.getBarrierType() == 1) {
                        if (verticalChains == null) {
                            verticalChains = new ArrayList<>();
                        }
                        ArrayList<ChildNodeList> list = verticalChains;
                        list.add(chain);
                    }
                } else {
                    ChildNodeList chain = (ChildNodeList) widget;
                    if (horizontalChains == null) {
                        horizontalChains = new ArrayList<>();
                    }
                    ArrayList<ChildNodeList> list = horizontalChains;
                    list.add(chain);
                    if (verticalChains == null) {
                        verticalChains = new ArrayList<>();
                    }
                    list = verticalChains;
                    list.add(chain);
                }
            }

            // List of widgets that don't have horizontal connections
            if (widget.left.target == null
                    && widget.right.target == null
                    && !isGuideline
                    && !(widget instanceof Barrier2)) {
                // Such a widget has no left or right target, so it gets its own resolveChain call
                // at the end of the horizontal pass.
                if (horizontalWidgetsToCover == null) {
                    horizontalWidgetsToCover = new ArrayList<>();
                }
                ArrayList<ConstraintWidget2> list = horizontalWidgetsToCover;
                list.add(widget);
            }

            // List of widgets that don't have vertical connections
            if (widget.top.target == null
                    && widget.bottom.target == null
                    && widget.baseline.target == null
                    && !isGuideline
                    && !(widget instanceof Barrier2)) {
                if (verticalWidgetsToCover == null) {
                    verticalWidgetsToCover = new ArrayList<>();
                }
                ArrayList<ConstraintWidget2> list = verticalWidgetsToCover;
                list.add(widget);
            }
        }

        // One list holds the groups from both passes, which lets the merge step below find a
        // widget's horizontal and vertical groups side by side.
        ArrayList<LayoutGroup> groups = new ArrayList<>();

        //////////////////////////////////////////////////////////////////
        // Horizontal anchors...
        //////////////////////////////////////////////////////////////////

        if (verticalGuidelines != null) {
            // Guidelines in the vertical list are resolved with orientation 0, and those in the
            // horizontal list are resolved with orientation 1 further down. Each call starts with
            // no current group.
            for (GuidelineWidget guideline : verticalGuidelines) {
                resolveChain(guideline, 0, groups, null);
            }
        }

        // resolve the horizontal chains, making up the list of runs groups
        if (horizontalChains != null) {
            for (ChildNodeList chain : horizontalChains) {
                // Because resolveChain never returns null, the chain's group can be passed
                // straight to collectTargets and then updateTargets along with the shared list.
                LayoutGroup currentGroup = resolveChain(chain, 0, groups, null);
                chain.collectTargets(groups, 0, currentGroup);
                currentGroup.updateTargets(groups);
            }
        }

        // Each widget constrained to the container's left, right or center anchor gets a fresh
        // walk. getDependents may return null, hence the checks.
        ConstraintAnchor left = layout.getAnchor(AnchorType.LEFT);
        if (left.getDependents() != null) {
            for (ConstraintAnchor anchor : left.getDependents()) {
                resolveChain(anchor.owner, 0, groups, null);
            }
        }
        ConstraintAnchor right = layout.getAnchor(AnchorType.RIGHT);
        if (right.getDependents() != null) {
            for (ConstraintAnchor anchor : right.getDependents()) {
                resolveChain(anchor.owner, 0, groups, null);
            }
        }
        ConstraintAnchor center = layout.getAnchor(AnchorType.CENTER);
        if (center.getDependents() != null) {
            for (ConstraintAnchor anchor : center.getDependents()) {
                resolveChain(anchor.owner, 0, groups, null);
            }
        }

        if (horizontalWidgetsToCover != null) {
            // Unconnected widgets go last. One already placed by an earlier walk finds its group
            // through the id lookup at the top of resolveChain, and the rest each get a new group.
            for (ConstraintWidget2 widget : horizontalWidgetsToCover) {
                resolveChain(widget, 0, groups, null);
            }
        }

        //////////////////////////////////////////////////////////////////
        // Vertical anchors...
        //////////////////////////////////////////////////////////////////

        if (horizontalGuidelines != null) {
            for (GuidelineWidget guideline : horizontalGuidelines) {
                resolveChain(guideline, 1, groups, null);
            }
        }

        // resolve the vertical chains, making up the list of runs groups
        if (verticalChains != null) {
            for (ChildNodeList chain : verticalChains) {
                LayoutGroup currentGroup = resolveChain(chain, 1, groups, null);
                chain.collectTargets(groups, 1, currentGroup);
                currentGroup.updateTargets(groups);
            }
        }

        // The vertical pass seeds from the container's top, baseline, bottom and center anchors.
        // Center is fetched again and followed with orientation 1 this time.
        ConstraintAnchor top = layout.getAnchor(AnchorType.TOP);
        if (top.getDependents() != null) {
            for (ConstraintAnchor anchor : top.getDependents()) {
                resolveChain(anchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor baseline = layout.getAnchor(AnchorType.BASELINE);
        if (baseline.getDependents() != null) {
            for (ConstraintAnchor anchor : baseline.getDependents()) {
                resolveChain(anchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor bottom = layout.getAnchor(AnchorType.BOTTOM);
        if (bottom.getDependents() != null) {
            for (ConstraintAnchor anchor : bottom.getDependents()) {
                resolveChain(anchor.owner, 1, groups, null);
            }
        }
        ConstraintAnchor center_y = layout.getAnchor(AnchorType.CENTER);
        if (center_y.getDependents() != null) {
            for (ConstraintAnchor anchor : center_y.getDependents()) {
                resolveChain(anchor.owner, 1, groups, null);
            }
        }

        if (verticalWidgetsToCover != null) {
            for (ConstraintWidget2 widget : verticalWidgetsToCover) {
                resolveChain(widget, 1, groups, null);
            }
        }

        //////////////////////////////////////////////////////////////////

        // merge horizontal & vertical groups linked with the same widget
        for (int i = 0; i < widgetCount; i++) {
            // Only widgets for which isGrouped is true are considered. When both of a widget's
            // groups are still in the list, the horizontal members move into the vertical group.
            // That group is marked orientation 2 and kept, and the horizontal group is dropped.
            ConstraintWidget2 widget = widgets.get(i);
            if (widget.isGrouped()) {
                LayoutGroup hGroup =
                        findMatchingRun(groups, widget.horizontalGroupId);
                LayoutGroup vGroup =
                        findMatchingRun(groups, widget.verticalGroupId);
                if (hGroup != null && vGroup != null) {
                    hGroup.moveMembersTo(0, vGroup);
                    vGroup.setOrientation(2);
                    groups.remove(hGroup);
                }
            }
        }

        // For example, a layout whose widgets all end up in one merged group returns false here
        // and leaves the container's behaviours unchanged.
        if (groups.size() <= 1) {
            return false; // we have nothing specific to solve
        }

        LayoutGroup maxHorizontalGroup = null;

        int maxWidth = 0;

        // Only groups with orientation 0 or 2 are estimated for width. Orientation 2 counts on
        // both axes because merged groups hold members from both.
        if (layout.getHorizontalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT) {
            for (LayoutGroup group : groups) {
                if (group.getOrientation() == 1) {
                    continue;
                }
                group.onLayoutChanged(false);
                int estimated = group.computeSize(layout.getSolver(), 0);
                // The strict comparison keeps the first of equal estimates, so sizes 120, 300, 300
                // give width 300 from the second group. If no estimate exceeds 0, nothing is
                // chosen and the container keeps WRAP_CONTENT.
                if (estimated > maxWidth) {
                    maxWidth = estimated;
                    maxHorizontalGroup = group;
                }
            }
            // Each estimated group was first reset with onLayoutChanged(false). Once the container
            // width is fixed, only the chosen group gets onLayoutChanged(true).
            if (maxHorizontalGroup != null) {
                // found the best candidate for root horizontal resolution
                layout.setHorizontalDimensionBehaviour(DimensionBehaviour.FIXED);
                layout.setWidth(maxWidth);
                maxHorizontalGroup.onLayoutChanged(true);
            }
        }

        LayoutGroup maxVerticalGroup = null;
        int maxHeight = 0;
        // The height pass mirrors the width pass, skipping orientation-0 groups, and it runs after
        // any width change above.
        if (layout.getVerticalDimensionBehaviour() == DimensionBehaviour.WRAP_CONTENT) {
            for (LayoutGroup group : groups) {
                if (group.getOrientation() == 0) {
                    continue;
                }
                group.onLayoutChanged(false);
                int estimated = group.computeSize(layout.getSolver(), 1);
                if (estimated > maxHeight) {
                    maxHeight = estimated;
                    maxVerticalGroup = group;
                }
            }
            if (maxVerticalGroup != null) {
                // found the best candidate for root vertical resolution
                layout.setVerticalDimensionBehaviour(DimensionBehaviour.FIXED);
                layout.setHeight(maxHeight);
                maxVerticalGroup.onLayoutChanged(true);
            }
        }

        // True if either axis received a fixed size.
        if (maxHorizontalGroup != null || maxVerticalGroup != null) {
            return true;
        }
        return false;
    }

    // Based on the layout & the children dimension behaviours, let's see if we can solve the layout
    public static boolean canResolveDimension(
            DimensionBehaviour layoutBehaviourHorizontal,
            DimensionBehaviour layoutBehaviourVertical,
            DimensionBehaviour childBehaviourHorizontal,
            DimensionBehaviour childBehaviourVertical) {
        // An axis is resolvable for FIXED or WRAP_CONTENT, and for MATCH_PARENT only while the
        // container does not wrap its content on that axis. Any other behaviour is not resolvable.
        boolean resolvableHorizontal =
                childBehaviourHorizontal == DimensionBehaviour.FIXED
                        || childBehaviourHorizontal == DimensionBehaviour.WRAP_CONTENT
                        || (childBehaviourHorizontal == DimensionBehaviour.MATCH_PARENT
                                && layoutBehaviourHorizontal != DimensionBehaviour.WRAP_CONTENT);
        boolean resolvableVertical =
                childBehaviourVertical == DimensionBehaviour.FIXED
                        || childBehaviourVertical == DimensionBehaviour.WRAP_CONTENT
                        || (childBehaviourVertical == DimensionBehaviour.MATCH_PARENT
                                && layoutBehaviourVertical != DimensionBehaviour.WRAP_CONTENT);
        // One resolvable axis is enough. A child with MATCH_PARENT width inside a wrapping
        // container still passes if its height is FIXED; the method returns false only when both
        // axes fail.
        return resolvableHorizontal || resolvableVertical;
    }
}
