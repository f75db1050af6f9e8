/*
 * RecyclerView touch listener that watches finger lifts. It calls the abstract onOutsideTouch when
 * a lift misses every item, or when it lands on a ViewGroup item without hitting any of that
 * item's children. Interception is always refused, so the RecyclerView and its items still receive
 * every event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import miller.MillerParty;

public abstract class OutsideTouchDetector implements RecyclerView.OnItemTouchListener {

    // Reports a tap that lands on no item, or on an item but outside all of its children.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (e.getAction() == MotionEvent.ACTION_UP) {
            View v = rv.findChildViewUnder(e.getX(), e.getY());
            if (v == null) {
                onOutsideTouch();
            } else {
                // An item that is not a ViewGroup counts as hit and never triggers the callback.
                if (v instanceof ViewGroup) {
                    final ViewGroup flexBoxLayout = (ViewGroup) v;
                    int childCount = flexBoxLayout.getChildCount();
                    // Raw screen coordinates are used here because getLocationOnScreen also
                    // reports screen positions, while findChildViewUnder above took coordinates
                    // local to the RecyclerView.
                    float rawX = e.getRawX();
                    float rawY = e.getRawY();
                    v = null;
                    // Scans from the last child, which is drawn on top, and stops at the first
                    // hit. The edges are inclusive: a child at screen x 100 with width 50 is hit
                    // for rawX 100 through 150.
                    for (int i = childCount - 1; i >= 0; i--) {
                        View view = flexBoxLayout.getChildAt(i);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        if (rawX >= location[0] && rawX <= location[0] + view.getMeasuredWidth()
                                && rawY >= location[1] && rawY <= location[1] + view.getMeasuredHeight()) {
                            v = view;
                            break;
                        }
                    }
                    if (v == null) {
                        onOutsideTouch();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;}

    public abstract void onOutsideTouch();
}
