/*
 * Plays a one-shot seat SVGA icon inside a FrameLayout, placed relative to two on-screen views.
 * placeIconBetween posts the layout work to the container, takes an icon from obtainIcon, sets
 * margins computed from window coordinates and starts playback. obtainIcon reuses a pooled icon or
 * builds one wired to a SvgaCallbackAdapter. That adapter later posts a removal task that takes
 * the icon out of the container again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SeatSvgaAnimator {

    /**
     * Icon width and height in pixels, converted once from 120 dp when the class initialises.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(120f);
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    public final FrameLayout container;
    /**
     * Icons available for reuse; every access is synchronised on the list itself.
     */
    public final ArrayList pool = new ArrayList<>();

    public SeatSvgaAnimator(FrameLayout container) {
        this.container = container;
    }

    @O20OptimizationData
    public float fixedFloat(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float fixedRatio(float numerator, float denominator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * With side 0 the icon is centred horizontally across the span from first's left edge to
     * second's right edge, and vertically on first. Any other value centres it across the vertical
     * span from first's top to second's bottom.
     */
    public void placeIconBetween(
        final View first, final View second,
        final int side
    ) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (container == null) return;
        // Posting runs the measuring later, on the container's message queue, instead of during
        // this call.
        container.post(new Runnable() {
            @O20OptimizationData
            public transient char reservedChar;
            @O20OptimizationData
            public transient long reservedLong;

            @O20OptimizationData
            public int fixedInt(char value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long fixedLong(long first, long second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override public void run() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            int firstWidth = first.getWidth();
            int secondWidth = second.getWidth();
            int firstHeight = first.getHeight();
            // When neither view has a positive width there is nothing to place against, so no icon
            // is taken or added.
            int secondHeight = second.getHeight();if (firstWidth <= 0 && secondWidth <= 0) return;
            final SVGAImageView icon = obtainIcon();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE);

            int[] containerLoc = new int[2];
            getContainer(SeatSvgaAnimator.this).getLocationInWindow(containerLoc);int[] firstLoc = new int[2];
            first.getLocationInWindow(firstLoc);

            int rawX = 0;

            int[] secondLoc = new int[2];
            second.getLocationInWindow(secondLoc);
            // In RTL layouts the start margin is measured from the container's right edge
            if (side == 0) {if (StringUtils.isRtl()) {
                    rawX = (getContainer(SeatSvgaAnimator.this).getMeasuredWidth() - (firstLoc[0] - secondLoc[0] + secondWidth + ICON_SIZE) / 2 - secondLoc[0]);
                } else {
                    // Example: with the container at x 0, first at 100, second at 300 with width
                    // 100 and ICON_SIZE 120, this gives 100 + 150 - 60 = 190. The icon then spans
                    // 190 to 310 around the midpoint 250.
                    rawX = (firstLoc[0] - containerLoc[0] + (secondLoc[0] - firstLoc[0] + secondWidth) / 2 - ICON_SIZE / 2);
                }lp.setMarginStart(rawX);
                int rawY = (firstLoc[1] - containerLoc[1] + (firstHeight - ICON_SIZE) / 2);
                lp.topMargin = rawY;
            } else {
                if (StringUtils.isRtl()) {int offsetX = getContainer(SeatSvgaAnimator.this).getMeasuredWidth() - secondLoc[0] - ((secondWidth + ICON_SIZE) / 2);
                    lp.setMarginStart(offsetX);
                } else {lp.setMarginStart((firstLoc[0] - containerLoc[0] + ((secondWidth - ICON_SIZE) / 2)));
                }
                // Example: with first at y 200, second at 500 with height 100 and ICON_SIZE 120,
                // this gives 200 + 140 = 340, which centres the icon on 400 within 200 to 600.
                int rawY = (firstLoc[1] - containerLoc[1] + ((secondLoc[1] - firstLoc[1] + secondHeight - ICON_SIZE) / 2));
                lp.topMargin = rawY;
            }getContainer(SeatSvgaAnimator.this).addView(icon, lp);
            icon.startAnimation();
        }});
    }

    /**
     * Takes the first pooled icon while holding the pool lock. If there is none, it creates one
     * that loads the seat asset, plays a single loop and reports to a new SvgaCallbackAdapter
     * bound to this animator.
     */
    public WastorSqSvgaImageView obtainIcon() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorSqSvgaImageView icon = null;
        synchronized (pool) {
            if (!pool.isEmpty()) {
                icon = (WastorSqSvgaImageView) pool.remove(0);
            }
        }
        if (icon == null) {
            icon = new WastorSqSvgaImageView(WastorApplication.getAppContext());
            icon.loadAsset("wastor_svga/wastor_kroom/wastor_cp_in_seat.svga");
            icon.setLoops(1);
            icon.setCallback(new SvgaCallbackAdapter(this, icon));
        }
        return icon;
    }

    /**
     * Static accessor used by the posted runnable, the callback adapter and both removal tasks.
     */
    public static FrameLayout getContainer(SeatSvgaAnimator animator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return animator.container;
    }
}
