/*
 * Sizes a container around its first child and pins that child to the container's four edges.
 * measure adds the insets to the child's current size, raises the sum to at least the minimum
 * size, and picks the final width and height from each mode. addToSolver then resets the child's
 * anchors and ties each of its sides to the matching side of the container.
 */
package unnamed;

public final class ConstraintContainer2 extends VirtualWidget {

    @Override
    public void measure(final int widthMode, int width, final int heightMode, int height) {
        // Only children[0] counts; any later children add nothing to the size and are not
        // anchored. The child's width and height are read as they stand, because measure does not
        // measure the child.
        int hiddenWidth = getInsetLeft() + getInsetRight();
        int hiddenHeight = getInsetTop() + getInsetBottom();
        if (childCount > 0) {
            hiddenWidth += children[0].getWidth();
            hiddenHeight += children[0].getHeight();
        }

        // Example: insets 4 and 4, a child width of 100 and a minimum width of 50 give hiddenWidth
        // 108 and maxWidth 108.
        int maxWidth = Math.max(getMinWidth(), hiddenWidth);
        int maxHeight = Math.max(getMinHeight(), hiddenHeight);
        // A widthMode of 1073741824 keeps the passed width. Integer.MIN_VALUE caps it at maxWidth,
        // so in the example 80 stays 80 and 200 becomes 108. A mode of 0 takes maxWidth, and any
        // other mode gives 0.
        if (widthMode != 1073741824) {
            if (widthMode == Integer.MIN_VALUE) {
                width = Math.min(maxWidth, width);
            } else if (widthMode == 0) {
                width = maxWidth;
            } else {
                width = 0;
            }
        }

        if (heightMode != 1073741824) {
            if (heightMode == Integer.MIN_VALUE) {
                height = Math.min(maxHeight, height);
            } else if (heightMode == 0) {
                height = maxHeight;
            } else {
                height = 0;
            }
        }

        // The chosen size is stored both as the measured size and as the widget's own width and
        // height.
        setMeasuredSize(width, height);
        setWidth(width);
        setHeight(height);

        setHasContent(childCount > 0);
    }

    @Override
    public void addToSolver(final LinearSolver linearSystem, final boolean optimize) {
        // The base behaviour runs first. The child's anchors are then reset before its left,
        // right, top and bottom sides are each connected to the same side of this container.
        super.addToSolver(linearSystem, optimize);
        if (childCount > 0) {
            ConstraintWidget2 child = children[0];
            child.resetAnchors();
            child.connect(f00.b.LEFT, this, f00.b.LEFT);
            child.connect(f00.b.RIGHT, this, f00.b.RIGHT);
            child.connect(f00.b.TOP, this, f00.b.TOP);
            child.connect(f00.b.BOTTOM, this, f00.b.BOTTOM);
        }
    }
}
