/*
 * Builds a horizontal chain over the referenced items. It clears each item's horizontal
 * constraints, anchors the first item's start, links every pair of neighbours in both directions,
 * anchors the last item's end, and then sets bias and chain style on the head. Anchors come from
 * the inherited fields, tried in a fixed order, with the parent as the last choice. An empty item
 * list sets nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HorizontalChainConstraint extends SpreadChartLayout {
public HorizontalChainConstraint(ChartEngine chartEngine) {
        super(chartEngine, ChartEngine.ChartItem.HORIZONTAL_CHAIN);
    }

    @Override
    public void apply() {
        ArrayList<Object> arrayList = this.items;
        Iterator arrayListIterator = arrayList.iterator();
        // All old horizontal constraints are cleared first so that they do not mix with the new
        // links set below.
        while (arrayListIterator.hasNext()) {
            this.host.reference(arrayListIterator.next()).clearHorizontal();
        }
        p00 previous = null;
        p00 first = null;
        for (Object next : arrayList) {
            p00 reference = this.host.reference(next);
            if (first == null) {
                // Anchor the head of the chain
                Object obj = this.startToStart;
                if (obj != null) {
                    reference.startToStart(obj).margin(this.marginStart).marginGone(this.marginStartGone);
                } else {
                    Object obj2 = this.startToEnd;
                    if (obj2 != null) {
                        reference.startToEnd(obj2).margin(this.marginStart).marginGone(this.marginStartGone);
                    } else {
                        Object obj3 = this.leftToLeft;
                        if (obj3 != null) {
                            reference.startToStart(obj3).margin(this.marginLeft).marginGone(this.marginLeftGone);
                        } else {
                            Object obj4 = this.leftToRight;
                            if (obj4 != null) {
                                reference.startToEnd(obj4).margin(this.marginLeft).marginGone(this.marginLeftGone);
                            } else {
                                reference.startToStart(ChartEngine.PARENT);
                            }
                        }
                    }
                }
                first = reference;
            }
            // Link neighbouring elements to each other
            if (previous != null) {
                // Each neighbour pair is linked both ways; a single item gets only the head and
                // tail anchors.
                previous.endToStart(reference.getKey());
                reference.startToEnd(previous.getKey());
            }
            previous = reference;
        }
        // Anchor the tail of the chain
        if (previous != null) {
            // The tail mirrors the head: endToStart, endToEnd, rightToLeft, rightToRight, then
            // parent end, with right margins used for the right anchors.
            Object obj5 = this.endToStart;
            if (obj5 != null) {
                previous.endToStart(obj5).margin(this.marginEnd).marginGone(this.marginEndGone);
            } else {
                Object obj6 = this.endToEnd;
                if (obj6 != null) {
                    previous.endToEnd(obj6).margin(this.marginEnd).marginGone(this.marginEndGone);
                } else {
                    Object obj7 = this.rightToLeft;
                    if (obj7 != null) {
                        previous.endToStart(obj7).margin(this.marginRight).marginGone(this.marginRightGone);
                    } else {
                        Object obj8 = this.rightToRight;
                        if (obj8 != null) {
                            previous.endToEnd(obj8).margin(this.marginRight).marginGone(this.marginRightGone);
                        } else {
                            previous.endToEnd(ChartEngine.PARENT);
                        }
                    }
                }
            }
        }
        if (first != null) {
            float f = this.ratio;
            // Bias is written only when it differs from 0.5, so the centred case adds no
            // attribute.
            if (f != 0.5f) {
                first.horizontalBias(f);
            }
            // SPREAD maps to style 0, SPREAD_INSIDE to 1 and PACKED to 2; any other spread value
            // leaves the style unset.
            switch (this.spread) {
                case SPREAD:
                    first.horizontalChainStyle(0);
                    return;
                case SPREAD_INSIDE:
                    first.horizontalChainStyle(1);
                    return;
                case PACKED:
                    first.horizontalChainStyle(2);
                    return;
                default:
                    return;
            }
        }
    }
}
