/*
 * An image view that fades in and back out while turning one full circle over 1.5 seconds. A
 * play() during a running pulse does nothing, and leaving the window cancels the pulse.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The glow over a medal that waits to be claimed: play() pulses it once, isRunning while it pulses. */
class MedalShineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: AnimatorSet? = null

    val isRunning: Boolean
        get() = animator?.isRunning == true

    fun play() {
        // The medal adapter calls play() on every bind, so this keeps a rebound cell from
        // restarting its pulse at zero alpha.
        if (isRunning) return
        animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(this@MedalShineView, "alpha", 0f, 1f, 0f),
                ObjectAnimator.ofFloat(this@MedalShineView, "rotation", 0f, 360f)
            )
            duration = 1500
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the set from animating a view that is no longer shown.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
