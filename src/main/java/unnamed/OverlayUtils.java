package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OverlayUtils {
    @O20OptimizationData
    public transient long cachedLong;
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    public static void addOverlay(OverlayDrawable drawable, View target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        addOverlayWithLayout(drawable, target, null);
    }

    public static void addOverlayWithLayout(OverlayDrawable drawable, View target, FrameLayout layout) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        layoutOverlay(drawable, target, layout);
        if (drawable.getCustomParent() != null) {
            drawable.getCustomParent().setForeground(drawable);
        } else {
            target.getOverlay().add(drawable);
        }

    }

    public static void layoutOverlay(OverlayDrawable drawable, View target, FrameLayout props) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateCoordinates(target, props);
    }

    public static void removeOverlay(OverlayDrawable drawable, View target) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (drawable != null) {
            if (drawable.getCustomParent() != null) {
                drawable.getCustomParent().setForeground(null);
            } else {
                target.getOverlay().remove(drawable);
            }

        }
    }

    public static void setRectFromCenter(Rect rect, float eventX, float eventY, float widthToRight, float heightToBottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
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
