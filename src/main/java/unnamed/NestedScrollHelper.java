/*
 * Implements the child side of nested scrolling for one view: it finds an ancestor willing to take
 * part and forwards pre-scroll, scroll, pre-fling and fling events to it through
 * NestedScrollCompat. One parent is kept per input type: type 0 in parentTouch, type 1 in
 * parentNonTouch, and any other type has none. A caller starts with startNestedScroll, dispatches
 * events while a parent is held, and ends with stopNestedScroll, which clears that parent. Every
 * dispatch sends nothing and returns false while nested scrolling is disabled or no parent is held
 * for its type.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollHelper {
    public ViewParent parentNonTouch;
    public ViewParent parentTouch;
    /**
     * Scratch pair used as the consumed array when the caller passes none. It is created lazily
     * and overwritten on every such call, so its contents hold only until the next dispatch.
     */
    public int[] tempIds;
    public final View view;
    /**
     * Starts false, so nothing is dispatched until setNestedScrollingEnabled(true) is called.
     */
    public boolean nestedScrollingEnabled;

    public NestedScrollHelper(View view) {
        this.view = view;
    }

    /**
     * Returns true whenever a parent exists and any of the four deltas is nonzero, whether or not
     * the parent used any of it. When offsetInWindow is given, it ends up holding how far the view
     * moved in the window during the dispatch: a top of 300 before and 280 after gives -20. With
     * all deltas zero, it is reset to 0,0 and false is returned.
     */
    private boolean dispatchNestedScrollInternal(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // A caller's consumed array is passed on as it is. Only the scratch array is
                // zeroed first.
                int[] iArr = consumed;
                if (iArr == null) {
                    iArr = getTempIds();
                    iArr[0] = 0;
                    iArr[1] = 0;
                }
                NestedScrollCompat.dispatchNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, iArr);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            } else if (offsetInWindow == null) {
                return false;
            } else {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            }
        }
        return false;
    }

    private ViewParent getNestedScrollParent(int type) {
        if (type != 0) {
            if (type != 1) {
                return null;
            }
            return this.parentNonTouch;
        }
        return this.parentTouch;
    }

    private int[] getTempIds() {
        if (this.tempIds == null) {
            this.tempIds = new int[2];
        }
        return this.tempIds;
    }

    /**
     * Types other than 0 and 1 are ignored, matching getNestedScrollParent, which returns null for
     * them.
     */
    private void setNestedScrollParent(int type, ViewParent parent) {
        if (type != 0) {
            if (type == 1) {
                this.parentNonTouch = parent;
                return;
            }
            return;
        }
        this.parentTouch = parent;
    }

    /**
     * Flings always go to the type 0 parent, whatever type the scroll was started with.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(0);
            if (parent != null) {
                return NestedScrollCompat.dispatchNestedFling(parent, this.view, velocityX, velocityY, consumed);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(0);
            if (parent != null) {
                return NestedScrollCompat.dispatchNestedPreFling(parent, this.view, velocityX, velocityY);
            }
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScrollType(dx, dy, consumed, offsetInWindow, 0);
    }

    /**
     * Unlike the scroll dispatch, the consumed array is zeroed here even when the caller supplies
     * it. The result is true only if the parent consumed something on either axis: consumed of
     * 0,12 gives true, and 0,0 gives false.
     */
    public boolean dispatchNestedPreScrollType(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (isNestedScrollingEnabled()) {
            ViewParent parent = getNestedScrollParent(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                int[] iArr = consumed;
                if (iArr == null) {
                    iArr = getTempIds();
                }
                iArr[0] = 0;
                iArr[1] = 0;
                NestedScrollCompat.dispatchNestedPreScroll(parent, this.view, dx, dy, iArr, type);
                if (offsetInWindow != null) {
                    this.view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return (iArr[0] == 0 && iArr[1] == 0) ? false : true;
            } else if (offsetInWindow == null) {
                return false;
            } else {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            }
        }
        return false;
    }

    public void dispatchNestedScrollType(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return dispatchNestedScrollInternal(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0, null);
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentType(0);
    }

    public boolean hasNestedScrollingParentType(int type) {
        return getNestedScrollParent(type) != null;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    /**
     * If nested scrolling was enabled, any scroll in progress on the view is stopped through
     * ViewCompat before the flag changes, even when the new value is also true.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.view);
        }
        this.nestedScrollingEnabled = enabled;
    }

    public boolean startNestedScroll(int axes) {
        return startNestedScrollType(axes, 0);
    }

    /**
     * Returns true at once when a parent for this type is already held. Otherwise it walks up the
     * ancestors: child1 stays the scrolling view, while child2 becomes the last View ancestor
     * passed, so each parent is asked with its own direct child on the path. The first ancestor
     * that accepts is stored and told of the acceptance; if none accepts, it returns false and
     * holds no parent.
     */
    public boolean startNestedScrollType(int axes, int type) {
        if (hasNestedScrollingParentType(type)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            View child1 = this.view;
            View child2 = child1;
            for (ViewParent p = child1.getParent(); p != null; p = p.getParent()) {
                if (NestedScrollCompat.onStartNestedScroll(p, child2, child1, axes, type)) {
                    setNestedScrollParent(type, p);
                    NestedScrollCompat.onNestedScrollAccepted(p, child2, child1, axes, type);
                    return true;
                }
                if (p instanceof View) {
                    child2 = (View) p;
                }
            }
            return false;
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScrollType(0);
    }

    /**
     * The parent is notified before it is cleared, so it still receives the stop. With no parent
     * held, this does nothing.
     */
    public void stopNestedScrollType(int type) {
        ViewParent parent = getNestedScrollParent(type);
        if (parent != null) {
            NestedScrollCompat.onStopNestedScroll(parent, this.view, type);
            setNestedScrollParent(type, null);
        }
    }
}
