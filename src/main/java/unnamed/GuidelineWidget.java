/*
 * Models a guideline, a zero-thickness constraint widget whose single anchor sits at a fixed
 * offset from the parent's start edge, at a fixed offset from its end edge, or at a fraction of
 * its size. The setters keep at most one of guideBegin, guideEnd and guidePercent set, with -1
 * meaning unset. addToSolver turns the active mode into solver constraints against the parent's
 * anchors. resolveWidget later reads the solved anchor position back into the widget's bounds.
 * Orientation 1 uses the left anchor and the x axis, and orientation 0 uses the top anchor and the
 * y axis.
 */
package unnamed;

import java.util.HashMap;

public final class GuidelineWidget extends ConstraintWidget2 {

    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;

    public ConstraintAnchor anchor = topAnchor;
    public int orientation = 0;
    public boolean needsUpdate;

    /**
     * The only entry of anchorList and every slot of listAnchors point at the one guide anchor. It
     * starts as the top anchor, matching the default orientation 0.
     */
    public GuidelineWidget() {
        anchorList.clear();
        anchorList.add(anchor);
        int anchors = listAnchors.length;
        for (int i = 0; i < anchors; i++) {
          listAnchors[i] = anchor;
        }
    }

  /**
   * An unchanged orientation returns early and keeps the current anchor. Otherwise the guide
   * anchor switches between top and left, and both anchor lists are rebuilt the same way as in the
   * constructor.
   */
  public void setOrientation(int orientation) {
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    anchorList.clear();
    if (this.orientation == 1) {
      anchor = leftAnchor;
    } else {
      anchor = topAnchor;
    }
    anchorList.add(anchor);
    int anchors = listAnchors.length;
    for (int i = 0; i < anchors; i++) {
      listAnchors[i] = anchor;
    }
  }

    public ConstraintAnchor getGuideAnchor() {
        return anchor;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * src must be a GuidelineWidget, or the cast throws. Orientation is applied last through
     * setOrientation so that the anchor lists are rebuilt for the copied axis.
     */
    @Override
    public void copyFrom(ConstraintWidget2 src, HashMap<ConstraintWidget2, ConstraintWidget2> map) {
        super.copyFrom(src, map);
        GuidelineWidget srcGuideline = (GuidelineWidget) src;
        guidePercent = srcGuideline.guidePercent;
        guideBegin = srcGuideline.guideBegin;
      guideEnd = srcGuideline.guideEnd;
      setOrientation(srcGuideline.orientation);
    }

  public int getGuideBegin() {
    return guideBegin;
  }

  public int getGuideEnd() {
    return guideEnd;
  }

  public float getGuidePercent() {
    return guidePercent;
  }

    /**
     * Fixes the anchor's final position and sets needsUpdate. The next addToSolver then uses that
     * value directly instead of building begin, end or percent constraints.
     */
    public void setMargin(int margin) {
      anchor.setFinalValue(margin);
      needsUpdate = true;
    }

    /**
     * Negative margins are ignored. A valid margin makes begin the active mode and resets percent
     * and end to -1.
     */
    public void setGuideBegin(int margin) {
       if(margin > -1) {
         guidePercent = -1.0f;
         guideBegin = margin;
         guideEnd = -1;
       }
    }
    public void setGuideEnd(int margin) {
      if(margin > -1) {
        guidePercent = -1.0f;
      guideBegin = -1;
      guideEnd = margin;
      }
    }

    /**
     * Values not greater than -1 are ignored. Otherwise percent becomes the active mode and both
     * margins are reset to -1.
     */
    public void setGuidePercent(float value) {
      if (value > -1) {
        guidePercent = value;
        guideBegin = -1;
        guideEnd = -1;
      }
    }

  @Override
  public boolean isPendingUpdate() {
      return needsUpdate;
  }

    @Override
    public void resolveWidget(LinearSolver linearSolver, boolean dimensionsResolved) {
       // Without a parent nothing is laid out. A vertical guideline (orientation 1) takes the
       // solved value as its x, the parent's full height and zero width. A horizontal one takes it
       // as its y, the parent's full width and zero height.
       if(getParent() == null) {
         return;
       }
       int x = linearSolver.getRoundedValue(anchor);
       if(orientation == 1) {
         setX(x);
         setY(0);
         setHeight(getParent().getHeight());
         setWidth(0);
       } else {
         setX(0);
         setY(x);
         setWidth(getParent().getWidth());
         setHeight(0);
       }
    }

    @Override
    public boolean needsSolverUpdate() {
      return needsUpdate;
    }

  @Override
  public void addToSolver(LinearSolver solver, boolean optimize) {
    // Nothing is added without a parent, and the parent must be a ConstraintWidgetContainer. left
    // and right start as the parent's horizontal edges, and parentWrapContent starts from
    // dimension behaviour index 0; these are the values orientation 1 keeps.
    ConstraintWidgetContainer widgetContainer = (ConstraintWidgetContainer) getParent();
    if (widgetContainer == null) {
      return;
    }
    ConstraintAnchor left = widgetContainer.getAnchor(ConstraintAnchor.Type.LEFT);
    ConstraintAnchor right = widgetContainer.getAnchor(ConstraintAnchor.Type.RIGHT);
    boolean parentWrapContent =
        parent != null
            && parent.listDimensionBehaviors[0]
            == ConstraintWidget2.DimensionBehaviour.WRAP_CONTENT;

    // Orientation 0 positions the guideline between the parent's top and bottom
    if (orientation == 0) {
      left = widgetContainer.getAnchor(ConstraintAnchor.Type.TOP);
      right = widgetContainer.getAnchor(ConstraintAnchor.Type.BOTTOM);
      parentWrapContent =
          parent != null
              && parent.listDimensionBehaviors[1]
              == ConstraintWidget2.DimensionBehaviour.WRAP_CONTENT;
    }

    // An already resolved position is used as is
    if (needsUpdate && anchor.hasFinalValue()) {
      // The final value from setMargin is written straight into the anchor's variable, and
      // needsUpdate is then cleared so that later calls build the regular constraints. Under a
      // wrap-content parent, the same lower-than constraints as in the begin or end branch below
      // are still added for the active mode.
      SolverVariable guidelineVariable = solver.createObjectVariable(anchor);
      int offset = anchor.getFinalValue();
      solver.setVariableValue(guidelineVariable, offset);
      if (guideBegin != -1) {
        if (parentWrapContent) {
          solver.addLowerThanWithMargin(
              solver.createObjectVariable(right), guidelineVariable, 0, 5);
        }
      } else if (guideEnd != -1) {
        if (parentWrapContent) {
          SolverVariable parentRight = solver.createObjectVariable(right);
          solver.addLowerThanWithMargin(
              guidelineVariable, solver.createObjectVariable(left), 0, 5);
          solver.addLowerThanWithMargin(parentRight, guidelineVariable, 0, 5);
        }
      }
      needsUpdate = false;
      return;
    }

    if (guideBegin != -1) {
      SolverVariable guidelineVariable = solver.createObjectVariable(anchor);
      SolverVariable offset = solver.createObjectVariable(left);
      // In begin mode the guideline equals the parent's start edge plus guideBegin. Under a
      // wrap-content parent, a lower-than constraint also links the parent's end edge to the
      // guideline.
      solver.addEquality(guidelineVariable, offset, guideBegin, 8);
      if (parentWrapContent) {
        solver.addLowerThanWithMargin(
            solver.createObjectVariable(right), guidelineVariable, 0, 5);
      }
    } else if (guideEnd != -1) {
      SolverVariable guidelineVariable = solver.createObjectVariable(anchor);
      SolverVariable offset = solver.createObjectVariable(right);
      // End mode measures back from the parent's end edge, so the margin is negated: guideEnd 20
      // puts the guideline at the end edge minus 20.
      solver.addEquality(guidelineVariable, offset, -guideEnd, 8);
      if (parentWrapContent) {
        solver.addLowerThanWithMargin(
            guidelineVariable, solver.createObjectVariable(left), 0, 5);
        solver.addLowerThanWithMargin(offset, guidelineVariable, 0, 5);
      }
    } else if (guidePercent != -1.0f) {

      // Percent mode passes the anchor, the parent's end edge and the fraction to
      // LinearSolver.createRowDimensionPercent and adds the row that call returns.
      solver.addConstraint(LinearSolver
          .createRowDimensionPercent(
              solver,
              solver.createObjectVariable(anchor),
              solver.createObjectVariable(right),
              guidePercent));
    }
  }

    @Override
    public boolean canResolve() {
      return true;
    }

    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
      // Only anchor types on the guideline's own axis return the guide anchor: LEFT and RIGHT for
      // orientation 1, and TOP and BOTTOM for orientation 0. Every other request yields null.
      switch (type) {
        case LEFT:
        case RIGHT: {
          if (orientation == 1) {
            return anchor;
          }
        }
        break;
        case TOP:
        case BOTTOM: {
          if (orientation == 0) {
            return anchor;
          }
        }
        break;
        default:
          break;
      }
      return null;
    }
}
