/*
 * Turns chains of linked widgets into LinearSolver rows along one axis. applyAllChains picks the
 * container's horizontal or vertical chain list and that axis's start anchor index, calls define()
 * on each ChainInfo, and passes it to applyChain, optionally only for chains whose first widget is
 * in a given list. applyChain works in stages: it links each widget's start to its target while
 * walking the chain, bounds the tail's end, ties weighted widgets' sizes pair by pair, and then
 * places the visible widgets by the chain parent's style. Every stage reads the ChainInfo's first,
 * last, firstVisible, lastVisible and weight fields.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainApplier {

    /**
     * Chains are taken in array order up to the stored count, and array slots past chainCount are
     * ignored. Passing null for wrapContentWidgets applies every chain.
     */
    public static void applyAllChains(ConstraintContainer container, LinearSolver system,
            ArrayList<ConstraintWidget2> wrapContentWidgets, int orientation) {
        int chainCount;
        ChainInfo[] chains;
        int mainAnchorIndex;
        // Orientation 0 reads the horizontal list and uses anchor index 0 as the start side. Any
        // other value reads the vertical list with index 2. Each end anchor sits at the start
        // index plus one.
        if (orientation == 0) {
            chainCount = container.horizontalChainCount;
            chains = container.horizontalChains;
            mainAnchorIndex = 0;
        } else {
            chainCount = container.verticalChainCount;
            chains = container.verticalChains;
            mainAnchorIndex = 2;
        }
        for (int i = 0; i < chainCount; i++) {
            ChainInfo chain = chains[i];
            // define() runs on every chain, including ones the filter below then skips, and it
            // always runs before applyChain reads the chain's fields.
            chain.define();
            // With a widget list, only chains whose first widget is in that list are applied.
            // contains() scans the list once per chain.
            if (wrapContentWidgets != null && !wrapContentWidgets.contains(chain.first)) {
                continue;
            }
            applyChain(container, system, orientation, mainAnchorIndex, chain);
        }
    }

    /**
     * Stages add rows independently, so one anchor can receive several rows with different
     * strengths, for example a lower bound at 8 and an equality at 4 from the first walk.
     */
    public static void applyChain(ConstraintContainer container, LinearSolver system, int orientation,
            int mainAnchorIndex, ChainInfo chain) {
        ConstraintWidget2 first = chain.first;
        ConstraintWidget2 last = chain.last;
        ConstraintWidget2 head = chain.firstVisible;
        ConstraintWidget2 tail = chain.lastVisible;
        ConstraintWidget2 chainParent = chain.chainParent;
        float totalWeight = chain.totalWeight;

        boolean hasMoreWidgets;
        boolean newPass;
        boolean oldPass;
        // When the container wraps content on this axis, extra rows bound each widget and the
        // chain's end by the container's anchors.
        boolean wrapContent = container.dimensionBehaviours[orientation] == ConstraintWidget2.DimensionBehaviour.WRAP_CONTENT;
        // Style 0 sets hasMoreWidgets, style 1 sets newPass, and style 2 sets oldPass, which is
        // then read as isChainPacked. Any other value leaves all three false, and placement then
        // happens only when the chain has a single visible widget.
        if (orientation == 0) {
            int style = chainParent.horizontalChainStyle;
            hasMoreWidgets = style == 0;
            newPass = style == 1;
            oldPass = style == 2;
        } else {
            int style = chainParent.verticalChainStyle;
            hasMoreWidgets = style == 0;
            newPass = style == 1;
            oldPass = style == 2;
        }
        boolean isChainPacked = oldPass;

        ConstraintWidget2 widget = first;
        boolean finished = false;
        WidgetAnchor[] containerAnchors = container.anchors;
        // The walk starts at first and follows each end anchor's target. It visits widgets of any
        // visibility and stops at the first widget whose end anchor has no target, or whose
        // successor does not point back.
        while (true) {
            ConstraintWidget2 nextWidget = null;
            if (finished) break;
            WidgetAnchor widgetAnchor = widget.anchors[mainAnchorIndex];
            // Strength starts at 1 for packed chains and at 4 otherwise. It is then changed below
            // by position and sizing.
            int constraintStrength = isChainPacked ? 1 : 4;
            int marginValue = widgetAnchor.getMargin();
            ConstraintWidget2.DimensionBehaviour dimension = widget.dimensionBehaviours[orientation];
            ConstraintWidget2.DimensionBehaviour matchConstraint = ConstraintWidget2.DimensionBehaviour.MATCH_CONSTRAINT;
            boolean shouldStartColumn = dimension == matchConstraint &&
                    widget.matchDefaults[orientation] == 0;

            // After first, the start target belongs to the previous widget, so the gap is the sum
            // of both margins. For example, margins 8 and 16 give a gap of 24. first keeps only
            // its own margin.
            if (widgetAnchor.target != null && widget != first) {
                marginValue += widgetAnchor.target.getMargin();
            }
            // In a packed chain every widget past first and head is held to its predecessor at
            // strength 8, while the head keeps 1.
            if (isChainPacked && widget != first && widget != head) {
                constraintStrength = 8;
            }
            // A lower bound (start at least target plus gap) always comes before the equality, at
            // strength 6 for the head and 8 otherwise. The equality drops to strength 5 for a
            // match-constraint widget with matchDefaults 0 in a non-packed chain, or for a packed
            // head inside a barrier.
            if (widgetAnchor.target != null) {
                if (widget == head) {
                    system.addGreaterThanWithMargin(widgetAnchor.variable, widgetAnchor.target.variable, marginValue, 6);
                }
                else {
                    system.addGreaterThanWithMargin(widgetAnchor.variable, widgetAnchor.target.variable, marginValue, 8);
                }
                if (shouldStartColumn && !isChainPacked) {
                    constraintStrength = 5;
                }
                if (widget == head && isChainPacked && widget.isInBarrier(orientation)) {
                    constraintStrength = 5;
                }
                system.addEquality(widgetAnchor.variable, widgetAnchor.target.variable, marginValue, constraintStrength);
            }

            WidgetAnchor[] widgetAnchors = widget.anchors;
            // Each widget's start must lie at or after the container's start, at strength 8. A
            // visible match-constraint widget's end must not fall before its start, which keeps
            // its size non-negative.
            if (wrapContent) {
                if (widget.getVisibility() != 8 && widget.dimensionBehaviours[orientation] == matchConstraint) {
                    system.addGreaterThanWithMargin(widgetAnchors[mainAnchorIndex + 1].variable, widgetAnchors[mainAnchorIndex].variable, 0, 5);
                }
                system.addGreaterThanWithMargin(widgetAnchors[mainAnchorIndex].variable, containerAnchors[mainAnchorIndex].variable, 0, 8);
            }

            // The next widget only counts as part of the chain when it links back to this one.
            WidgetAnchor endTarget = widgetAnchors[mainAnchorIndex + 1].target;
            // A one-way link ends the chain here even though the end anchor has a target.
            if (endTarget != null) {
                ConstraintWidget2 nextCandidate = endTarget.owner;
                WidgetAnchor backTarget = nextCandidate.anchors[mainAnchorIndex].target;
                if (backTarget != null && backTarget.owner == widget) {
                    nextWidget = nextCandidate;
                }
            }

            if (nextWidget != null) {
                widget = nextWidget;
            } else {
                finished = true;
            }
        }

        // This stage runs only when last's end anchor has a target. A non-packed tail with match
        // constraint and default 0, or a packed tail, is pinned to a container target. Every case
        // then keeps the tail's end at or before last's end target minus the margin, at strength
        // 6. For example, a target at 500 with margin 16 gives at most 484.
        if (tail != null && last.anchors[mainAnchorIndex + 1].target != null) {
            WidgetAnchor tailAnchor = tail.anchors[mainAnchorIndex + 1];
            boolean chainedWidthEquality = tail.dimensionBehaviours[orientation] == ConstraintWidget2.DimensionBehaviour.MATCH_CONSTRAINT && tail.matchDefaults[orientation] == 0;
            if (chainedWidthEquality && !isChainPacked && tailAnchor.target.owner == container) {
                system.addEquality(tailAnchor.variable, tailAnchor.target.variable, -tailAnchor.getMargin(), 5);
            } else if (isChainPacked && tailAnchor.target.owner == container) {
                system.addEquality(tailAnchor.variable, tailAnchor.target.variable, -tailAnchor.getMargin(), 4);
            }
            system.addLowerThanWithMargin(tailAnchor.variable, last.anchors[mainAnchorIndex + 1].target.variable, -tailAnchor.getMargin(), 6);
        }

        // The container's end must be at least last's end plus last's end margin, at strength 8.
        if (wrapContent) {
            system.addGreaterThanWithMargin(containerAnchors[mainAnchorIndex + 1].variable, last.anchors[mainAnchorIndex + 1].variable, last.anchors[mainAnchorIndex + 1].getMargin(), 8);
        }

        // Ties need two or more weighted widgets. visibleWeight is matchCount when some weights
        // are undefined and none are complex; otherwise it is the chain's totalWeight.
        ArrayList<ConstraintWidget2> chainWidgets = chain.weightedWidgets;
        if (chainWidgets != null) {
            int widgetCount = chainWidgets.size();
            if (widgetCount > 1) {
                ConstraintWidget2 firstWeightedWidget = null;
                float visibleWeight = chain.hasUndefinedWeights && !chain.hasComplexWeights ? chain.matchCount : totalWeight;
                float lastWeight = 0.0f;
                for (int i = 0; i < widgetCount; i++) {
                    ConstraintWidget2 widgetInChain = chainWidgets.get(i);
                    float weight = widgetInChain.weights[orientation];
                    WidgetAnchor[] widgetAnchorsInChain = widgetInChain.anchors;
                    // A negative weight pins the widget's size to zero at strength 4 when the
                    // chain has complex weights, and that widget is left out of the ties.
                    // Otherwise the weight is treated as 1.
                    if (weight < 0.0f) {
                        if (chain.hasComplexWeights) {
                            system.addEquality(widgetAnchorsInChain[mainAnchorIndex + 1].variable, widgetAnchorsInChain[mainAnchorIndex].variable, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // A zero weight pins the size to zero at strength 8. Skipped widgets never
                    // become firstWeightedWidget, so with weights 1, 0, 2 the third widget is tied
                    // to the first.
                    if (weight == 0.0f) {
                        system.addEquality(widgetAnchorsInChain[mainAnchorIndex + 1].variable, widgetAnchorsInChain[mainAnchorIndex].variable, 0, 8);
                        continue;
                    }
                    // Each consecutive pair gets one row, built by initCross from the earlier
                    // weight, visibleWeight, the current weight, and both widgets' start and end
                    // variables. The first tied widget only serves as the reference for the next
                    // one.
                    if (firstWeightedWidget != null) {
                        WidgetAnchor[] previousAnchors = firstWeightedWidget.anchors;
                        SolverVar left = previousAnchors[mainAnchorIndex].variable;
                        int anchorIndex = mainAnchorIndex + 1;
                        SolverVar right = previousAnchors[anchorIndex].variable;
                        SolverVar left2 = widgetAnchorsInChain[mainAnchorIndex].variable;
                        SolverVar right2 = widgetAnchorsInChain[anchorIndex].variable;
                        SolverRow row = system.createRow();
                        row.initCross(lastWeight, visibleWeight, weight, left, right, left2, right2);
                        system.addConstraint(row);
                    }
                    firstWeightedWidget = widgetInChain;
                    lastWeight = weight;
                }
            }
        }

        // For one visible widget or a packed chain, the group is placed between first's start
        // target and last's end target. It uses the chain parent's bias for this axis at strength
        // 7, and only when both targets exist. A null tail falls back to last's end anchor on the
        // far side.
        if (head != null && (head == tail || isChainPacked)) {
            WidgetAnchor headStart = first.anchors[mainAnchorIndex];
            WidgetAnchor tailEnd = last.anchors[mainAnchorIndex + 1];
            SolverVar headTarget = headStart.target != null
                    ? headStart.target.variable
                    : null;
            SolverVar tailTarget = tailEnd.target != null
                    ? tailEnd.target.variable
                    : null;
            WidgetAnchor headConstraint = head.anchors[mainAnchorIndex];
            WidgetAnchor tailConstraint = tail != null ? tail.anchors[mainAnchorIndex + 1] : tailEnd;
            if (headTarget != null && tailTarget != null) {
                float bias = orientation == 0 ? chainParent.horizontalBias : chainParent.verticalBias;
                system.addRatioConstraint(headConstraint.variable, headTarget, headConstraint.getMargin(), bias, tailTarget, tailConstraint.variable, tailConstraint.getMargin(), 7);
            }
        } else if (hasMoreWidgets && head != null) {
            // allConstrained holds only when matchCount is positive and equals widgetCount, for
            // example 3 of 3. It raises the centring strength from 5 to 8.
            boolean allConstrained = chain.matchCount > 0 && chain.widgetCount == chain.matchCount;
            ConstraintWidget2 leftWidget = head;
            ConstraintWidget2 nextWidget;
            for (ConstraintWidget2 currentWidget = leftWidget; currentWidget != null; currentWidget = nextWidget) {
                // The empty loop body advances nextWidget past widgets with visibility 8, so
                // spacing is measured between visible neighbours.
                for (nextWidget = currentWidget.nextChainWidgets[orientation]; nextWidget != null && nextWidget.getVisibility() == 8; nextWidget = nextWidget.nextChainWidgets[orientation]) {
                }
                // Each visible widget is centred at 0.5 between the previous visible widget's end
                // and the next visible widget's start. For the head, the previous side is first's
                // start target; for the tail, the next side is last's end target.
                if (nextWidget != null || currentWidget == tail) {
                    WidgetAnchor[] currentAnchors = currentWidget.anchors;
                    WidgetAnchor leftAnchor = currentAnchors[mainAnchorIndex];
                    SolverVar leftTarget = leftAnchor.variable;
                    SolverVar rightTarget = leftAnchor.target != null ? leftAnchor.target.variable : null;
                    if (leftWidget != currentWidget) {
                        rightTarget = leftWidget.anchors[mainAnchorIndex + 1].variable;
                    } else if (currentWidget == head) {
                        rightTarget = first.anchors[mainAnchorIndex].target != null ? first.anchors[mainAnchorIndex].target.variable : null;
                    }
                    // Gaps add both sides' margins. The head and tail use only their own outer
                    // margin instead. For example, a tail end margin of 12 with a target margin of
                    // 4 uses 12, not 16.
                    int leftLeftMargin = leftAnchor.getMargin();
                    int leftRightMargin = currentAnchors[mainAnchorIndex + 1].getMargin();
                    WidgetAnchor nextLeftAnchor;
                    SolverVar nextLeft;
                    if (nextWidget != null) {
                        nextLeftAnchor = nextWidget.anchors[mainAnchorIndex];
                        nextLeft = nextLeftAnchor.variable;
                    }
                    else {
                        nextLeftAnchor = last.anchors[mainAnchorIndex + 1].target;
                        nextLeft = nextLeftAnchor != null ? nextLeftAnchor.variable : null;
                    }
                    SolverVar nextRight = currentAnchors[mainAnchorIndex + 1].variable;
                    if (nextLeftAnchor != null) {
                        leftRightMargin = leftRightMargin + nextLeftAnchor.getMargin();
                    }
                    int rightLeftMargin = leftWidget.anchors[mainAnchorIndex + 1].getMargin() + leftLeftMargin;
                    if (leftTarget != null && rightTarget != null && nextLeft != null && nextRight != null) {
                        if (currentWidget == head) {
                            rightLeftMargin = head.anchors[mainAnchorIndex].getMargin();
                        }
                        if (currentWidget == tail) {
                            leftRightMargin = tail.anchors[mainAnchorIndex + 1].getMargin();
                        }
                        system.addRatioConstraint(leftTarget, rightTarget, rightLeftMargin, 0.5f, nextLeft, nextRight, leftRightMargin, allConstrained ? 8 : 5);
                    }
                }
                // Only visible widgets become leftWidget, so a widget after a hidden one measures
                // from the last visible widget.
                if (currentWidget.getVisibility() != 8) {
                    leftWidget = currentWidget;
                }
            }
        } else if (newPass && head != null) {
            boolean allConstrained = chain.matchCount > 0 && chain.widgetCount == chain.matchCount;
            ConstraintWidget2 leftWidget = head;
            ConstraintWidget2 currentWidget = leftWidget;
            while (currentWidget != null) {
                ConstraintWidget2 nextWidget;
                for (nextWidget = currentWidget.nextChainWidgets[orientation]; nextWidget != null && nextWidget.getVisibility() == 8; nextWidget = nextWidget.nextChainWidgets[orientation]) {
                }
                // When the next visible widget is the tail, nextWidget is cleared. This widget
                // then measures against tail's start anchor, and the loop ends because
                // currentWidget takes nextWidget.
                if (currentWidget != head && currentWidget != tail && nextWidget != null) {
                    if (nextWidget == tail) {
                        nextWidget = null;
                    }
                    WidgetAnchor[] currentAnchors = currentWidget.anchors;
                    WidgetAnchor leftAnchor = currentAnchors[mainAnchorIndex];
                    SolverVar leftTarget = leftAnchor.variable;
                    SolverVar rightTarget = null;
                    if (leftAnchor.target != null) {
                        rightTarget = leftAnchor.target.variable;
                    }
                    rightTarget = leftWidget.anchors[mainAnchorIndex + 1].variable;
                    int leftLeftMargin = leftAnchor.getMargin();
                    int leftRightMargin = currentAnchors[mainAnchorIndex + 1].getMargin();
                    WidgetAnchor nextLeftAnchor;
                    SolverVar nextLeft;
                    SolverVar nextRight;
                    if (nextWidget != null) {
                        nextLeftAnchor = nextWidget.anchors[mainAnchorIndex];
                        nextLeft = nextLeftAnchor.variable;
                        nextRight = nextLeftAnchor.target != null ? nextLeftAnchor.target.variable : null;
                    }
                    else {
                        nextLeftAnchor = tail.anchors[mainAnchorIndex];
                        nextLeft = nextLeftAnchor != null ? nextLeftAnchor.variable : null;
                        nextRight = currentAnchors[mainAnchorIndex + 1].variable;
                    }
                    if (nextLeftAnchor != null) {
                        leftRightMargin = leftRightMargin + nextLeftAnchor.getMargin();
                    }
                    int rightLeftMargin = leftWidget.anchors[mainAnchorIndex + 1].getMargin() + leftLeftMargin;
                    // Interior widgets use strength 4, or 8 when every widget is a match widget.
                    int strength = allConstrained ? 8 : 4;
                    if (leftTarget != null && rightTarget != null && nextLeft != null && nextRight != null) {
                        system.addRatioConstraint(leftTarget, rightTarget, rightLeftMargin, 0.5f, nextLeft, nextRight, leftRightMargin, strength);
                    }
                }
                if (currentWidget.getVisibility() != 8) {
                    leftWidget = currentWidget;
                }
                currentWidget = nextWidget;
            }

            // Head and tail are pinned to first's start target and last's end target at their own
            // margins, with strength 5. A single visible widget is instead centred at 0.5 between
            // both targets.
            WidgetAnchor headLeftAnchor = head.anchors[mainAnchorIndex];
            WidgetAnchor containerLeftAnchor = first.anchors[mainAnchorIndex].target;
            WidgetAnchor tailRightAnchor = tail.anchors[mainAnchorIndex + 1];
            WidgetAnchor containerRightAnchor = last.anchors[mainAnchorIndex + 1].target;
            if (containerLeftAnchor != null) {
                if (head != tail) {
                    system.addEquality(headLeftAnchor.variable, containerLeftAnchor.variable, headLeftAnchor.getMargin(), 5);
                } else if (containerRightAnchor != null) {
                    system.addRatioConstraint(headLeftAnchor.variable, containerLeftAnchor.variable, headLeftAnchor.getMargin(), 0.5f, tailRightAnchor.variable, containerRightAnchor.variable, tailRightAnchor.getMargin(), 5);
                }
            }
            if (containerRightAnchor != null && head != tail) {
                system.addEquality(tailRightAnchor.variable, containerRightAnchor.variable, -tailRightAnchor.getMargin(), 5);
            }
        }

        // For styles 0 and 1 with distinct head and tail, the span from head's start to the end
        // target is also centred at 0.5 with strength 5. endTarget comes from last's end anchor
        // when tail is not last, and from tail's end anchor otherwise.
        if ((hasMoreWidgets || newPass) && head != null && head != tail) {
            WidgetAnchor headLeftAnchor = head.anchors[mainAnchorIndex];
            if (tail == null) {
                tail = head;
            }
            WidgetAnchor tailRightAnchor = tail.anchors[mainAnchorIndex + 1];
            SolverVar headLeftTarget = headLeftAnchor.target != null ? headLeftAnchor.target.variable : null;
            SolverVar tailRightTarget = tailRightAnchor.target != null ? tailRightAnchor.target.variable : null;
            SolverVar endTarget = null;
            if (last != tail) {
                WidgetAnchor lastRightTarget = last.anchors[mainAnchorIndex + 1].target;
                if (lastRightTarget != null) {
                    endTarget = lastRightTarget.variable;
                }
            } else {
                endTarget = tailRightTarget;
            }
            // This branch is reached only when tail was null and has been replaced by head above.
            if (head == tail) {
                tailRightAnchor = head.anchors[mainAnchorIndex + 1];
            }
            if (headLeftTarget != null && endTarget != null) {
                int headLeftMargin = headLeftAnchor.getMargin();
                int tailRightMargin = tail.anchors[mainAnchorIndex + 1].getMargin();
                system.addRatioConstraint(headLeftAnchor.variable, headLeftTarget, headLeftMargin, 0.5f, endTarget, tailRightAnchor.variable, tailRightMargin, 5);
            }
        }
    }
}
