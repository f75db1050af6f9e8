package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Base for observing animation state changes of a {@link Drawable}.
 */
public abstract class AnimationHost {

    public Animatable2.AnimationCallback callback;

    /**
     * Get an animation callback to receive animation state changes.
     *
     * @return animation callback
     */
    public Animatable2.AnimationCallback getAnimationCallback() {
        if (callback == null) {
            callback =
                    new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            onAnimationEnded(drawable);
                        }

                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            onAnimationStarted(drawable);
                        }
                    };
        }
        return callback;
    }

    public void onAnimationEnded(Drawable drawable) {

    }

    public void onAnimationStarted(Drawable drawable) {
        // Do nothing by default
    }
}
