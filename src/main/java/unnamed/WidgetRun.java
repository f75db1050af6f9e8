/*
 * Lays out one widget along one axis as part of a dependency graph: start and end nodes hold
 * positions and a dimension node holds the size, and this run owns all three. The connect methods
 * add edges in both directions, recording the target on the source and the source on the target.
 * applyConstraint waits until the nodes behind both anchors are resolved, sizes a match-constraint
 * run through resolveMatchConstraint, then places start and end using the widget's bias.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {

  public int orientation;

  public final DimensionNode dimension = new DimensionNode(this);

  public ResolutionNode resolutionNode;
  public int matchConstraintMax = 0;

  public boolean resolved = false;

  public ConstraintWidget2.DimensionBehaviour dimensionBehavior;

  public final DependencyNode start = new DependencyNode(this);
  public final DependencyNode end = new DependencyNode(this);

  public Alignment alignment = Alignment.NONE;
  public ConstraintWidget2 widget;

  public WidgetRun(ConstraintWidget2 widget) {
    this.widget = widget;
  }

  public abstract void reset();

  public abstract boolean isSolved();

  @Override
  public void update(Dependency dependency) {

  }

  /**
   * The field orientation picks the sizing mode 0 to 3, while the parameter picks the axis, 0
   * horizontal and otherwise vertical; a mode whose input is not yet resolved leaves the dimension
   * unresolved.
   */
  private void resolveMatchConstraint(int orientation, int max) {
    // the size comes from the available space, the wrap size, a share of the parent or the dimension ratio
    switch (this.orientation) {
      case 0:
        // For example, with minWidth 50, maxWidth 200 and 300 of space, the width resolves to 200.
        dimension.resolve(clampToLimits(max, orientation));
        break;
      case 1:
        dimension.resolve(Math.min(clampToLimits(dimension.wrapValue, orientation), max));
        break;
      case 2:
        ConstraintWidget2 match = widget.getParent();
        if (match != null) {
          DependencyNode target = orientation == 0 ? match.horizontalRun.dimension : match.verticalRun.dimension;
          if (target.resolved) {
            float percent = orientation == 0 ? widget.widthPercent : widget.heightPercent;
            dimension.resolve(clampToLimits((int) (0.5f + target.value * percent), orientation));
          }
        }

        break;
      case 3:
        ConstraintWidget2 helperWidget = widget;
        WidgetRun helperRun = helperWidget.horizontalRun;
        // When both axes size from the ratio, neither can be derived from the other, so nothing
        // resolves.
        if (helperRun.dimensionBehavior == ConstraintWidget2.DimensionBehaviour.MATCH_CONSTRAINT && helperRun.orientation == 3) {
          WidgetRun helperRun2 = helperWidget.verticalRun;
          if (helperRun2.dimensionBehavior == ConstraintWidget2.DimensionBehaviour.MATCH_CONSTRAINT && helperRun2.orientation == 3) {
            break;
          }
        }
        float ratio;

        // Takes the run of the other axis; with its size 200 and ratio 2, the vertical case gives
        // 100 and the horizontal case 400.
        WidgetRun verticalRun = orientation == 0 ? widget.verticalRun : widget.horizontalRun;
        if (!verticalRun.dimension.resolved) {
          break;
        }
        ratio = widget.getDimensionRatio();
        if (orientation == 1) {
          int value = (int) (0.5f + verticalRun.dimension.value / ratio);
          this.dimension.resolve(value);
        } else {
          // orientation is horizontal
          int value = (int) (0.5f + ratio * verticalRun.dimension.value);
          this.dimension.resolve(value);
        }
        break;
    }

  }

  public final void connectWithMargin(DependencyNode from, DependencyNode to, int margin) {
    // Each call overwrites the margin on from, so a node carries one margin however many targets
    // it has.
    from.targets.add(to);
    from.margin = margin;
    to.dependencies.add(from);
  }

  public final void connectWithBarrier(DependencyNode from, DependencyNode to, int margin, DimensionNode barrierDimension) {
    from.targets.add(to);
    // The dimension also becomes a target and the barrier dimension records from as a dependency;
    // the margin is kept as a factor beside that dimension rather than as a plain margin.
    from.targets.add(this.dimension);
    from.marginFactor = margin;
    from.marginDimension = barrierDimension;
    to.dependencies.add(from);
    barrierDimension.dependencies.add(from);
  }

  public abstract void apply();

  public abstract void applyToWidget();

  public final int clampToLimits(int x, int orientation) {
    int min = x;
    if (orientation == 0) {
      int maxWidth = widget.maxWidth;
      int minWidth = widget.minWidth;
      min = Math.max(minWidth, x);
      // A maximum of 0 or less means no upper limit, while the minimum is always applied; for
      // example x 30 with minWidth 50 gives 50.
      if (maxWidth > 0) {
        min = Math.min(maxWidth, min);
      }
      if (min == x) {
        return x;
      }
    } else {
      int maxHeight = widget.maxHeight;
      int minHeight = widget.minHeight;
      min = Math.max(minHeight, x);
      if (maxHeight > 0) {
        min = Math.min(maxHeight, min);
      }
      if (min == x) {
        return x;
      }
    }
    return min;
  }

  public final DependencyNode getTarget(ConstraintAnchor anchor) {
    if (anchor.target == null) {
      return null;
    }
    ConstraintWidget2 target = anchor.target.owner;
    DependencyNode node;
    switch (anchor.target.type) {
      case LEFT:
        node = target.horizontalRun.start;
        break;
      case RIGHT:
        node = target.horizontalRun.end;
        break;
      case BASELINE:
        node = target.verticalRun.baseline;
        break;
      case TOP:
        node = target.verticalRun.start;
        break;
      case BOTTOM:
        node = target.verticalRun.end;
        break;
      default:
        return null;
    }
    return node;
  }

  public final DependencyNode getTarget(ConstraintAnchor anchor, int orientation) {
    ConstraintAnchor target = anchor.target;
    if (target == null) {
      return null;
    }
    ConstraintWidget2 targetWidget = target.owner;
    // LEFT and TOP both map to start and RIGHT and BOTTOM to end on the run chosen by orientation;
    // a baseline target gives null here.
    WidgetRun targetRun = orientation == 0 ? targetWidget.horizontalRun : targetWidget.verticalRun;
    DependencyNode node;
    switch (anchor.target.type) {
      case LEFT:
      case TOP:
        node = targetRun.start;
        break;
      case RIGHT:
      case BOTTOM:
        node = targetRun.end;
        break;
      default:
        return null;
    }
    return node;
  }

  public long getResolvedOffset() {
    if (dimension.resolved) {
      return dimension.value;
    }

    return 0;
  }

  public boolean isResolved() {
    return resolved;
  }

  public void onDependencyAdded(Dependency node) {

  }

  public void onDependencyRemoved(Dependency node) {

  }

  public void applyConstraint(Dependency currentNode, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
    DependencyNode start = getTarget(startAnchor);
    DependencyNode end = getTarget(endAnchor);
    if (!start.resolved || !end.resolved) {
      return;
    }
    int startAxis = start.value + startAnchor.getMargin();
    int endAxis = end.value - endAnchor.getMargin();
    int startToEnd = endAxis - startAxis;

    // Sizing must come before the resolved check below, or a match-constraint run would return
    // early without ever getting a size.
    if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget2.DimensionBehaviour.MATCH_CONSTRAINT) {
      resolveMatchConstraint(orientation, startToEnd);
    }

    if (!this.dimension.resolved) {
      return;
    }
    // With start 0 plus margin 10 and end 300 minus margin 20, the space is 270; a size of 270
    // fills it and needs no bias.
    if (this.dimension.value == startToEnd) {
      this.start.resolve(startAxis);
      this.end.resolve(endAxis);

      return;
    }

    float bias = orientation == 0 ? widget.getHorizontalBiasPercent() : widget.getVerticalBiasPercent();

    // Both anchors on the same node centre the widget on that point and drop the margins: node 100
    // and size 40 give start 80 and end 120.
    if (start == end) {
      startAxis = start.value;
      endAxis = end.value;
      bias = 0.5f;

    }

    // A size of 170 in the 270 space with bias 0.5 gives start (int)(10.5 + 50) = 60 and end 230.
    this.start.resolve((int) (startAxis + 0.5f + (((endAxis - startAxis) - this.dimension.value) * bias)));
    this.end.resolve(this.start.value + this.dimension.value);

  }

  public enum Alignment {
    NONE,
    START,
    END,
    CENTER;

    private Alignment() {
    }
  }
}
