/*
 * Routes a ValueAnimator's per-frame updates to one of two callbacks on the owning controller,
 * chosen once by the mode passed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FoldArrowController owner;

    public AnimatorUpdater(FoldArrowController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Mode 0 gets fold updates; every other mode value falls through to the expand callback.
        switch (this.mode) {
            case 0:
                this.owner.onFoldAnimationUpdate(animation);
                return;
        }
        this.owner.onExpandAnimationUpdate(animation);
    }
}
