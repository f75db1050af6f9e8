/*
 * Declares what a layout routine needs from its host: the area's decorated edges, padding, scroll
 * offset and spacing, and item counts and positions. It also covers access to child views and
 * their measuring, attaching and laying out, plus a list of MeasureState lines with its count.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface LayoutHelper {

    int getDecoratedLeft();

    int getDecoratedRight();

    int getDecoratedTop();

    int getDecoratedBottom();

    int getPaddingLeft();

    int getPaddingRight();

    int getScrollOffset();

    int getSpacing();

    View getChildAt(int child);

    int getSpaceForIndex(int childIndex, int startCoord, int endCoord);

    int getLastVisiblePosition();

    void attachView(int i, View view);

    void layoutChild(View view, int consumedSpace, int defaultHeight, MeasureState state);

    int getItemCount();

    int measureChild(View view, int consumedSpace, int defaultHeight);

    List<MeasureState> getLines();

    int measureSpace(int index, int consumed, int childSize);

    int getLineCount();

    void addLine(MeasureState currentLineState);

    int getLastPosition();

    boolean isFull();

    int getChildIndex(View referenceView);

}
