/*
 * Lets a message sheet be dragged vertically inside a CoordinatorLayout, between the foot of the
 * seat area (state 3) and the top of the parent (state 4). Intercept and touch callbacks define a
 * vertical band around the sheet, track velocity and hand drags to a ViewDragHelper.
 * SheetDragCallback clamps the drag, picks a target on release and starts a frame-by-frame settle
 * through SettleRunnable. Layout re-reads the seat and expand views, restores the sheet's position
 * for the current state, and creates the helper once. Every position change goes through
 * applySheetOffset, which updates bottom padding and background alpha.
 */
package com.torlarex.wparty.kroom.ui;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.miller.parties.R;

import java.lang.ref.WeakReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;

public class WastorKroomMsgBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Touches up to this many pixels above the sheet's top still count as a drag start.
     */
    public static final int edgeMargin = DensityUtils.dp2px(22.0f);
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    /**
     * Weak references, refreshed on each layout pass, so the behavior never keeps views alive on
     * its own.
     */
    public WeakReference<V> sheetRef;
    public WeakReference<View> seatRef;
    public WeakReference<View> expandRef;

    public int settleOffset;
    // 1: dragging, 2: settling, 3: offset below the seat area, 4: expanded to the top
    public int state = 3;
    /**
     * Starts true, so nothing is dragged until a down event lands inside the sheet's band.
     */
    public boolean dragIgnored = true;
    /**
     * Y of the last down event; moves are compared with it against the drag helper's touch slop.
     */
    public int initialTouchY;

    public ViewDragHelper dragHelper;
    public VelocityTracker velocityTracker;

    public final WastorKroomMsgBehavior<V>.SheetDragCallback dragCallback = new WastorKroomMsgBehavior.SheetDragCallback();

    /**
     * Called on each down event so every gesture measures velocity from its own events.
     */
    private void recycleVelocityTracker() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view, View view2, int axes, int type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // While the expand view is missing or not shown, the sheet takes no touch events.
        View scrollView = this.expandRef == null ? null : this.expandRef.get();
        if (scrollView == null || !scrollView.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down during a drag is consumed so the ongoing drag keeps its event stream.
        if (this.state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        ViewDragHelper dragHelper = this.dragHelper;
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // A move beyond the touch slop captures the sheet by hand, so the drag can start here even
        // if the helper has not claimed the view itself.
        if (action == MotionEvent.ACTION_MOVE && !this.dragIgnored && Math.abs(this.initialTouchY - event.getY()) > this.dragHelper.getTouchSlop()) {
            this.dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Events keep coming only for gestures that began inside the band.
        return !this.dragIgnored;
    }

    /**
     * Bottom padding equals the offset, so the content's bottom edge stays at the same screen
     * position while the sheet slides down. Alpha runs from 240 at top 0 down to 110 when top
     * equals the seat's bottom; with a seat bottom of 400 and top 200, alpha is 240 - 26000/400 =
     * 175.
     */
    public void applySheetOffset(View view, int top) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), top);
        Drawable background = view.getBackground();
        View seat = this.seatRef.get();
        if (background != null && seat != null) {
            int hight = seat.getBottom();
            // Guards the division while the seat has not been laid out.
            if (hight > 0) {
                int alpha = 240 - ((top * 130) / hight);
                background.setAlpha(alpha);
            }
        }
    }

    /**
     * Only stores the value; no listener is told, and an equal value returns early.
     */
    public void setState(int state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.state == state) {
            return;
        }
        this.state = state;
    }

    @O20OptimizationData
    public void syncSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int signFactor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public WastorKroomMsgBehavior() {
    }

    public WastorKroomMsgBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Without a shown expand view, the gesture is marked ignored and never intercepted.
        View scrollView = this.expandRef == null ? null : this.expandRef.get();
        if (scrollView != null && scrollView.isShown()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                recycleVelocityTracker();
            }
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(event);
            if (action == MotionEvent.ACTION_DOWN) {
                int initialX = (int) event.getX();
                // With top 400, a margin of 60 px and an expand bottom of 300, downs from y 340 to
                // 700 count as drags.
                this.initialTouchY = (int) event.getY();
                // Ignore touches above the sheet (beyond the margin) or below the expand view's bottom
                this.dragIgnored = event.getY() < child.getTop() - edgeMargin || event.getY() > child.getTop() + scrollView.getBottom();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The band is cleared at the end of each gesture, so the next one must start with
                // a new down.
                this.dragIgnored = true;
                return false;
            }
            if (!this.dragIgnored) {
                ViewDragHelper dragHelper = this.dragHelper;
                if (dragHelper != null && dragHelper.shouldInterceptTouchEvent(event)) {
                    return true;
                }
            }
            // Also intercepts a vertical move beyond the slop, unless a drag is already running.
            return action == MotionEvent.ACTION_MOVE && !this.dragIgnored && this.state != 1 && this.dragHelper != null && Math.abs(this.initialTouchY - event.getY()) > ((float) this.dragHelper.getTouchSlop());
        }
        this.dragIgnored = true;
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The top is read before the parent lays the child out, so a drag or settle in progress
        // can be put back where it was.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        this.sheetRef = new WeakReference<>(child);
        this.seatRef = new WeakReference<>(parent.findViewById(R.id.wastor_rlSeat));
        this.expandRef = new WeakReference<>(parent.findViewById(R.id.wastor_msgExpand));
        int i = this.state;
        if (i == 1 || i == 2) {
            // Puts the sheet back at its previous top. For example, a saved top of 300 and a
            // laid-out top of 0 give an offset of 300.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            applySheetOffset(child, child.getTop());
        } else if (i == 3) {
            // The layout must contain the seat view here, because its bottom is read without a
            // null check.
            ViewCompat.offsetTopAndBottom(child, this.seatRef.get().getBottom());
            applySheetOffset(child, this.seatRef.get().getBottom());
        } else if (i == 4) {
            ViewCompat.offsetTopAndBottom(child, 0);
            applySheetOffset(child, 0);
        }
        if (this.dragHelper == null) {
            this.dragHelper = ViewDragHelper.create(parent, this.dragCallback);
        }
        // Release with no velocity chooses between the two resting positions at half the seat's
        // height.
        this.settleOffset = this.seatRef.get().getHeight() / 2;
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Returns true when the dependency is, or contains, the seat view.
        return dependency.findViewById(R.id.wastor_rlSeat) != null; // laid out after the seats, so it starts at their foot of this pass
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    class SheetDragCallback extends ViewDragHelper.Callback {
        @O20OptimizationData
        public transient long reservedLong;
        @O20OptimizationData
        public transient int reservedInt;
        @O20OptimizationData
        public transient float reservedFloat;

        SheetDragCallback() {
        }

        @O20OptimizationData
        public int signFactor(long value, long other) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float signScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void syncSign(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Matches ViewDragHelper's dragging state; the end of the drag is handled in
            // onViewReleased.
            if (state == 1) {
                WastorKroomMsgBehavior.this.setState(1);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (WastorKroomMsgBehavior.this.seatRef != null) {
                View seat = WastorKroomMsgBehavior.this.seatRef.get();
                if (seat != null) {
                    View follow = WastorKroomMsgBehavior.this.sheetRef.get();
                    // Recomputes padding and alpha from the sheet's own top on each step of a drag
                    // or settle.
                    WastorKroomMsgBehavior.this.applySheetOffset(follow, follow.getTop());
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int top;
            int targetState;
            if (WastorKroomMsgBehavior.this.sheetRef != null) {
                View sheet = (View) WastorKroomMsgBehavior.this.sheetRef.get();
                // An upward fling always expands and a downward fling always collapses to the
                // seat's bottom. With no velocity, the position decides: with a seat height of
                // 400, settleOffset is 200, so a release at top 250 collapses and one at 150
                // expands.
                if (yvel < 0.0f) {
                    top = 0;
                    targetState = 4;
                } else if (yvel != 0.0f) {
                    top = WastorKroomMsgBehavior.this.seatRef.get().getBottom();
                    targetState = 3;
                } else if (sheet.getTop() >= WastorKroomMsgBehavior.this.settleOffset) {
                    top = WastorKroomMsgBehavior.this.seatRef.get().getBottom();
                    targetState = 3;
                } else {
                    top = 0;
                    targetState = 4;
                }
                // If no animation is needed, the target state is set at once. Otherwise state 2
                // holds while SettleRunnable drives the animation frame by frame.
                if (!WastorKroomMsgBehavior.this.dragHelper.settleCapturedViewAt(sheet.getLeft(), top)) {
                    WastorKroomMsgBehavior.this.setState(targetState);
                } else {
                    WastorKroomMsgBehavior.this.setState(2);
                    ViewCompat.postOnAnimation(sheet, WastorKroomMsgBehavior.this.new SettleRunnable(sheet, targetState));
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // No new capture during a drag; only a visible child that is the expand view can be
            // captured.
            if (WastorKroomMsgBehavior.this.state == 1 || WastorKroomMsgBehavior.this.expandRef == null) {
                return false;
            }
            View scrollingChild = WastorKroomMsgBehavior.this.expandRef.get();
            return child == scrollingChild && scrollingChild.getVisibility() == View.VISIBLE;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Keeps the sheet's top between 0 and the seat's bottom.
            return MathUtils.clamp(top, 0, WastorKroomMsgBehavior.this.seatRef.get().getBottom());
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // A range above zero lets the helper treat vertical moves as drags and sets how long
            // settles take.
            return WastorKroomMsgBehavior.this.seatRef.get().getBottom();
        }
    }

    /**
     * Steps the helper's settle once per animation frame and applies the state it was given when
     * the settle ends.
     */
    public final class SettleRunnable implements Runnable {
        @O20OptimizationData
        public transient char reservedChar;
        @O20OptimizationData
        public transient long reservedLong;
        public final View sheet;
        public final int targetState;

        public SettleRunnable(View sheet, int targetState) {
            this.sheet = sheet;
            this.targetState = targetState;
        }

        @O20OptimizationData
        public void syncSign(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public float signScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @Override
        public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // continueSettling returns true while the view is still moving; each such frame
            // updates padding and alpha and posts this runnable again.
            if (WastorKroomMsgBehavior.this.dragHelper == null || !WastorKroomMsgBehavior.this.dragHelper.continueSettling(true)) {
                // A new drag that began during the settle keeps its own state.
                if (WastorKroomMsgBehavior.this.state == 2) {
                    WastorKroomMsgBehavior.this.setState(this.targetState);
                }
            } else {
                WastorKroomMsgBehavior wastorKroomMsgBehavior = WastorKroomMsgBehavior.this;
                wastorKroomMsgBehavior.applySheetOffset(this.sheet, this.sheet.getTop());
                ViewCompat.postOnAnimation(this.sheet, this);
            }
        }
    }
}
