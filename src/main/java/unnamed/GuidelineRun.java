/*
 * Resolves the position of a barrier widget inside a graph of dependency nodes. apply() wires the
 * start node to the left, right, top or bottom node of each referenced widget, chosen by the
 * barrier type, and registers the barrier's own run endpoints as dependents of start. update()
 * then resolves start from the minimum or maximum of those inputs plus the margin. clear() writes
 * that value back to the widget as a horizontal or vertical position, and reset() invalidates
 * start so the cycle can run again.
 */
package unnamed;

public final class GuidelineRun extends WidgetRun {
    public GuidelineRun(ConstraintWidget2 widget) {
        super(widget);
    }

    @Override
    public boolean isSolved() {
        return false;
    }
    /**
     * Adds one edge in both directions: the given node becomes a dependent of start, and start
     * becomes one of its dependencies.
     */
    private void link(DependencyNode dependency) {
        this.start.dependents.add(dependency);
        dependency.dependencies.add(this.start);
    }

    @Override
    public void update(Dependency dependency) {
        // The cast is unchecked, so the widget must be a Barrier2 here; apply() and clear()
        // instead return early for other widgets.
        Barrier2 barrier = (Barrier2) this.widget;
        int type = barrier.getBarrierType();

        // The -1 marks min as unset, so the first input always replaces it; max starts at 0 and
        // stays 0 when every input is at most 0; with no inputs, start resolves to margin - 1 or
        // to margin.
        int min = -1;
        int max = 0;
        for (DependencyNode input : this.start.dependencies) {
            int value = input.value;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // Types 0 and 2 (left and top in apply) take the smallest input, and types 1 and 3 take
        // the largest. Example: inputs 10, 30 and 20 with margin 5 resolve to 15 for type 0 and to
        // 35 for type 1.
        if (type == 0 || type == 2) {
            this.start.resolve(min + barrier.getMargin());
        } else {
            this.start.resolve(max + barrier.getMargin());
        }
    }

    @Override
    public void apply() {
        if (!(this.widget instanceof Barrier2)) {
            return;
        }
        // Start is flagged resolved before any edge is added; update() sets its value.
        this.start.resolved = true;
        Barrier2 barrier = (Barrier2) this.widget;
        int type = barrier.getBarrierType();
        boolean allowsGoneWidget = barrier.allowsGoneWidgets();
        ConstraintWidget2 widget;
        DependencyNode node;
        // Each case picks a side and the matching node of every referenced widget: horizontal
        // start for 0, horizontal end for 1, vertical start for 2 and vertical end for 3.
        switch (type) {
            case 0:
                this.start.side = DependencyNode.Side.LEFT;
                for (int i = 0; i < barrier.referencedCount; i++) {
                    widget = barrier.referencedWidgets[i];
                    // A widget with visibility 8 is left out of the inputs unless the barrier
                    // allows gone widgets.
                    if (!allowsGoneWidget) {
                        if (widget.getVisibility() == 8) {
                            continue;
                        }
                    }
                    node = widget.horizontalRun.start;
                    node.dependents.add(this.start);
                    this.start.dependencies.add(node);
                }
                // The barrier's own horizontal start and end become dependents of start.
                link(this.widget.horizontalRun.start);
                link(this.widget.horizontalRun.end);
                break;
            case 1:
                this.start.side = DependencyNode.Side.RIGHT;
                for (int i = 0; i < barrier.referencedCount; i++) {
                    widget = barrier.referencedWidgets[i];
                    if (!allowsGoneWidget) {
                        if (widget.getVisibility() == 8) {
                            continue;
                        }
                    }
                    node = widget.horizontalRun.end;
                    node.dependents.add(this.start);
                    this.start.dependencies.add(node);
                }
                link(this.widget.horizontalRun.start);
                link(this.widget.horizontalRun.end);
                break;
            case 2:
                this.start.side = DependencyNode.Side.TOP;
                for (int i = 0; i < barrier.referencedCount; i++) {
                    widget = barrier.referencedWidgets[i];
                    if (!allowsGoneWidget) {
                        if (widget.getVisibility() == 8) {
                            continue;
                        }
                    }
                    node = widget.verticalRun.start;
                    node.dependents.add(this.start);
                    this.start.dependencies.add(node);
                }
                link(this.widget.verticalRun.start);
                link(this.widget.verticalRun.end);
                break;
            case 3:
                this.start.side = DependencyNode.Side.BOTTOM;
                for (int i = 0; i < barrier.referencedCount; i++) {
                    widget = barrier.referencedWidgets[i];
                    if (!allowsGoneWidget) {
                        if (widget.getVisibility() == 8) {
                            continue;
                        }
                    }
                    node = widget.verticalRun.end;
                    node.dependents.add(this.start);
                    this.start.dependencies.add(node);
                }
                link(this.widget.verticalRun.start);
                link(this.widget.verticalRun.end);
        }
    }

    @Override
    public void reset() {
        // Drops the resolution node and invalidates start so the next pass recomputes it.
        this.resolutionNode = null;
        this.start.invalidate();
    }

    @Override
    public void clear() {
        if (!(this.widget instanceof Barrier2)) {
            return;
        }
        int type = ((Barrier2) this.widget).getBarrierType();
        // Types 0 and 1 are horizontal barriers and the others vertical, so the resolved value
        // becomes the widget's position on that axis.
        if (type == 0 || type == 1) {
            this.widget.setHorizontalPosition(this.start.value);
        } else {
            this.widget.setVerticalPosition(this.start.value);
        }
    }
}
