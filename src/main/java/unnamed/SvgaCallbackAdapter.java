/*
 * Receives playback callbacks for one seat icon and removes that icon from its animator's
 * container when playback finishes or pauses. It keeps the owning SeatSvgaAnimator and the icon
 * view. onFinished and onPause each post a removal task that carries this adapter, while onStart
 * and onStep do nothing further.
 */
package unnamed;

import com.opensource.svgaplayer.SVGACallback;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SvgaCallbackAdapter implements SVGACallback {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final SeatSvgaAnimator owner;
    public final WastorSqSvgaImageView view;

    public SvgaCallbackAdapter(SeatSvgaAnimator owner, WastorSqSvgaImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @O20OptimizationData
    public float fixedFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int fixedInt(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float fixedRatio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override public void onStart() {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;}
    @Override public void onStep(int frame, double percent) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;}
    @Override public void onFinished() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // When the animator has no container there is nowhere to post, so the icon is left in
        // place. Posting means removeView runs only after this callback returns.
        if (SeatSvgaAnimator.getContainer(owner) != null) {
            SeatSvgaAnimator.getContainer(owner).post(new FinishRemoveTask(this));
        }
    }

    @Override public void onPause() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (SeatSvgaAnimator.getContainer(owner) != null) {
            SeatSvgaAnimator.getContainer(owner).post(new PauseRemoveTask(this));
        }
    }
}
