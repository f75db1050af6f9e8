package unnamed

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EdgeEffect

/**
 * Each operation branches on API 31. Below it, the OverscrollEdgeEffect path is used.
 */
internal object EdgeEffectHelper {
    fun createEdgeEffect(
        context: Context,
        attrs: AttributeSet?
    ): EdgeEffect {
        return if (Build.VERSION.SDK_INT >= 31) {
            ca.a(
                context,
                attrs
            )
        } else {
            OverscrollEdgeEffect(context)
        }
    }

    fun getDistance(effect: EdgeEffect): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return ca.b(effect)
        }
        // Before API 31, the distance is always reported as 0.
        return 0.0f
    }

    fun absorb(effect: EdgeEffect, velocity: Int) {
        if (Build.VERSION.SDK_INT >= 31) {
            effect.onAbsorb(velocity)
        } else if (effect.isFinished()) {
            effect.onAbsorb(velocity)
        }
    }

    fun pull(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            ca.c(effect, deltaDistance, displacement)
        } else {
            effect.onPull(deltaDistance, displacement)
            // Before API 31, the whole delta is reported as consumed.
            deltaDistance
        }
    }

    fun release(effect: EdgeEffect, velocity: Float) {
        // OverscrollEdgeEffect accumulates the velocity instead of being released.
        if (effect is OverscrollEdgeEffect) {
            effect.accumulateDelta(velocity)
        } else {
            effect.onRelease()
        }
    }
}
