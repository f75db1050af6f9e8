/*
 * Static helpers for hosting a BadgeDrawable on a View. Adding first sizes the badge to the
 * target's drawing rect and updates its coordinates. It then hosts the badge either as the
 * foreground of the badge's custom parent or in the target's overlay, and removal undoes whichever
 * of the two applies. setRectFromCenter builds a Rect around a point.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.badge.BadgeDrawable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OverlayUtils {
    @O20OptimizationData
    public transient long cachedLong;
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    public static void addOverlay(BadgeDrawable drawable, View target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same as addOverlayWithLayout with no FrameLayout.
        addOverlayWithLayout(drawable, target, null);
    }

    public static void addOverlayWithLayout(BadgeDrawable drawable, View target, FrameLayout layout) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Layout runs first, so the badge already has bounds and coordinates when it is attached.
        layoutOverlay(drawable, target, layout);
        // removeOverlay makes the same choice, so the custom parent must be the same at both calls
        // for removal to reach the host the badge was added to.
        if (drawable.getCustomBadgeParent() != null) {
            drawable.getCustomBadgeParent().setForeground(drawable);
        } else {
            target.getOverlay().add(drawable);
        }

    }

    public static void layoutOverlay(BadgeDrawable drawable, View target, FrameLayout props) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateBadgeCoordinates(target, props);
    }

    public static void removeOverlay(BadgeDrawable drawable, View target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null drawable makes this do nothing, and target is not touched.
        if (drawable != null) {
            if (drawable.getCustomBadgeParent() != null) {
                // This clears whatever foreground the parent currently has.
                drawable.getCustomBadgeParent().setForeground(null);
            } else {
                target.getOverlay().remove(drawable);
            }

        }
    }

    public static void setRectFromCenter(Rect rect, float eventX, float eventY, float widthToRight, float heightToBottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The extents are added on both sides, and each float is truncated toward zero by the int
        // cast. For example, center (10.7, 20) with extents 5 and 3 gives left 5, top 17, right
        // 15, bottom 23.
        rect.set((int)(eventX - widthToRight), (int)(eventY - heightToBottom), (int)(eventX + widthToRight), (int)(eventY + heightToBottom));
    }

    @O20OptimizationData
    public long transformLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int combineInts(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int defaultInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
