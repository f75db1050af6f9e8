/*
 * Forwards each animation frame to one of two static handlers on the text-field delegate, chosen
 * by the type given at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class IndicatorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final com.google.android.material.textfield.a delegate;

    public IndicatorAnimationListener(com.google.android.material.textfield.a delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Type 0 goes to v. Every other value, including negative ones, falls to the default
        // branch and goes to x.
        switch(this.type) {
        default:
            com.google.android.material.textfield.a.x(this.delegate, animator);
            break;
        case 0:
            com.google.android.material.textfield.a.v(this.delegate, animator);
        }

    }
}
