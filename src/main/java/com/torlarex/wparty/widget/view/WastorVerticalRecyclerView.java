/*
 * Keeps vertical drags inside the list while it can still scroll, and hands drags to the parent
 * otherwise. The touch-down position is stored, and each move compares the total movement since
 * then to decide whether the parent may intercept.
 */
package com.torlarex.wparty.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class WastorVerticalRecyclerView extends RecyclerView {
    /**
     * Set only on ACTION_DOWN, so move deltas are measured from where the touch began.
     */
    public float lastX, lastY;

    public WastorVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public WastorVerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = e.getX();
                lastY = e.getY();
                // Every gesture starts by blocking the parent from intercepting.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float changeX = e.getX() - lastX;
                float changeY = e.getY() - lastY;
                boolean interceptParent = true;
                // Horizontal-dominant or equal movement keeps interceptParent true, so the parent
                // may take over.
                if (Math.abs(changeY) > Math.abs(changeX)) {
                    // the parent may take over once the list cannot scroll further in the drag direction
                    interceptParent = !canScrollVertically((int) -changeY);
                }
                getParent().requestDisallowInterceptTouchEvent(!interceptParent);
            }
            break;
        }
        // Every event still goes to the normal dispatch, whatever was decided about the parent.
        return super.dispatchTouchEvent(e);
    }

}
