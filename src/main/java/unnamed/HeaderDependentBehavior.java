/*
 * Measures and lays out a CoordinatorLayout child below a header view that subclasses pick from
 * the child's dependencies through findFirstDependency. onMeasureChild sizes the child's height
 * from the parent height plus the header height, minus the header's measured height unless
 * shouldOverlapHeader says otherwise. layoutChild then places the child in the rect under the
 * header's bottom and lifts it by the overlap offset derived from overlapTop and getOverlapRatio.
 * currentOffset keeps the gap between the placed child and the header, and is reset to 0 when no
 * header is found.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

import miller.MillerParty;

public abstract class HeaderDependentBehavior extends ViewOffsetBehavior<View> {
      public int currentOffset = 0;
        public int overlapTop;
          public final Rect tempRect = new Rect();
            public final Rect childRect = new Rect();

            public HeaderDependentBehavior() {
            }

            public HeaderDependentBehavior(Context context, AttributeSet attributeSet) {
                super(context, attributeSet);
            }

            /**
             * A gravity of 0 is replaced by a fixed default, and any non-zero gravity is passed
             * through unchanged.
             */
            private static int resolveGravity(int i) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return i == 0 ? 8388659 : i;
            }

            /**
             * Returning null makes layoutChild fall back to the parent behavior and makes
             * onMeasureChild return false, so default measuring is used.
             */
            public abstract View findFirstDependency(List<View> list);

            /**
             * Scales overlapTop in getOverlapOffset; the base value of 1 applies the full
             * overlapTop.
             */
            public float getOverlapRatio(View view) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return 1.0f;
            }

            public final int getOverlapTop() {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return this.overlapTop;
            }

            /**
             * Added to the available height in onMeasureChild; the base uses the header's measured
             * height.
             */
            public int getHeaderHeight(View view) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return view.getMeasuredHeight();
            }

            public final int getCurrentOffset() {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return this.currentOffset;
            }

            @Override
            public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                View findFirstDependency = findFirstDependency(coordinatorLayout.getDependencies(view));
                if (findFirstDependency != null) {
                    // Place the child in the area below the header
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    int paddingLeft = coordinatorLayout.getPaddingLeft() + layoutParams.leftMargin;
                    int bottom = findFirstDependency.getBottom() + layoutParams.topMargin;
                    int width = (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - layoutParams.rightMargin;
                    // The bottom edge adds the header's bottom to the parent height, which matches
                    // the extra height given in onMeasureChild: with a parent height of 1000, a
                    // header bottom of 200 and no padding or margins, the rect spans 200 to 1200.
                    int height = (coordinatorLayout.getHeight() + findFirstDependency.getBottom()) - coordinatorLayout.getPaddingBottom();
                    Rect rect = this.tempRect;
                    rect.set(paddingLeft, bottom, width, height - layoutParams.bottomMargin);
                    WindowInsetsCompat insets = coordinatorLayout.getLastWindowInsets();
                    // Side insets are taken off only when the parent fits system windows and the
                    // child does not handle them itself.
                    if (insets != null && ViewCompat.getFitsSystemWindows(coordinatorLayout) && !ViewCompat.getFitsSystemWindows(view)) {
                        rect.left += insets.getLeftInset();
                        rect.right -= insets.getRightInset();
                    }
                    Rect rect2 = this.childRect;
                    // childRect, filled from rect, the resolved gravity and the child's measured
                    // size, gives the child's final bounds.
                    GravityUtils.applyGravity(resolveGravity(layoutParams.gravity), view.getMeasuredWidth(), view.getMeasuredHeight(), rect, rect2, layoutDirection);
                    int overlapOffset = getOverlapOffset(findFirstDependency);
                    view.layout(rect2.left, rect2.top - overlapOffset, rect2.right, rect2.bottom - overlapOffset);
                    // Uses the top before the overlap shift, so the overlap is not counted: with a
                    // header bottom of 200 and a top margin of 16, the top is 216 and
                    // currentOffset is 16.
                    this.currentOffset = rect2.top - findFirstDependency.getBottom();
                } else {
                    super.layoutChild(coordinatorLayout, view, layoutDirection);
                    this.currentOffset = 0;
                }
            }

            /**
             * Returns 0 when overlapTop is 0, otherwise ratio times overlapTop clamped to
             * 0..overlapTop: with overlapTop 40, a ratio of 0.5 gives 20, 1.5 gives 40, and a
             * negative ratio gives 0.
             */
            public final int getOverlapOffset(View view) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                int i = this.overlapTop;
                if (i == 0) {
                    return 0;
                }
                return MathUtils.clamp((int) (getOverlapRatio(view) * ((float) i)), 0, i);
            }

            public final void setOverlapTop(int i) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                this.overlapTop = i;
            }

            /**
             * When true, the child is measured with the full header height and moved up by the
             * header's height through translationY.
             */
            public boolean shouldOverlapHeader() {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                return false;
            }

            @Override
            public boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
                MillerParty.millerSign = ((MillerParty.millerSign >> 3) << 1);
                int childLayoutHeight = view.getLayoutParams().height;
                // Only MATCH_PARENT and WRAP_CONTENT heights are resized here. Fixed
                // heights use default measuring.
                if (childLayoutHeight == ViewGroup.LayoutParams.MATCH_PARENT || childLayoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View findFirstDependency = findFirstDependency(coordinatorLayout.getDependencies(view));
                    if (findFirstDependency != null) {
                        // A size of 0 means the parent gave no usable height, and the
                        // coordinator's current height is used instead.
                        int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                        if (size > 0) {
                            // If the header fits system windows, the top and bottom insets are
                            // added back to the available height.
                            if (ViewCompat.getFitsSystemWindows(findFirstDependency)) {
                                WindowInsetsCompat insets = coordinatorLayout.getLastWindowInsets();
                                if (insets != null) {
                                    size += insets.getTopInset() + insets.getBottomInset();
                                }
                            }
                        } else {
                            size = coordinatorLayout.getHeight();
                        }
                        // With a size of 1000 and a header measured at 200, this is 1200; without
                        // overlap it drops back to 1000, and with overlap it stays 1200 while the
                        // child is moved up by 200.
                        int headerHeight = getHeaderHeight(findFirstDependency) + size;
                        int measuredHeight = findFirstDependency.getMeasuredHeight();
                        if (shouldOverlapHeader()) {
                            view.setTranslationY(-measuredHeight);
                        } else {
                            view.setTranslationY(0.0f);
                            headerHeight -= measuredHeight;
                        }
                        // MATCH_PARENT measures exactly, WRAP_CONTENT at most
                        coordinatorLayout.onMeasureChild(view, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(headerHeight, childLayoutHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);
                        // True tells the CoordinatorLayout the child has been measured here.
                        return true;
                    }
                }
                return false;
            }
        }
