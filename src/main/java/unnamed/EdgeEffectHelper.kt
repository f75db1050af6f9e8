/*
 * Wraps EdgeEffect calls so callers can use the same operations on any API level. On API 31 and
 * above the platform's distance-based methods are used; below it, the older
 * onPull/onAbsorb/onRelease behaviour is used. Effects created here below 31 are
 * OverscrollEdgeEffect instances, and release() routes those to accumulateDelta instead of
 * onRelease.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.EdgeEffect

/**
 * EdgeEffect 调用失败时回退到不带新 API 的行为。
 * Each operation branches on API 31. Below it, the OverscrollEdgeEffect path is used.
 */
object EdgeEffectHelper {
    /**
     * On 31 and above, the attrs constructor is tried first, and any Throwable falls back to the
     * context-only constructor.
     */
    fun createEdgeEffect(context: Context, attrs: AttributeSet?): EdgeEffect {
        if (Build.VERSION.SDK_INT < 31) {
            return OverscrollEdgeEffect(context)
        }
        return try {
            EdgeEffect(context, attrs)
        } catch (e: Throwable) {
            EdgeEffect(context)
        }
    }

    /**
     * Unlike getDistance, this needs no version check: any failure reading distance yields 0.
     */
    fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
        return try {
            edgeEffect.distance
        } catch (e: Throwable) {
            0f
        }
    }

    /**
     * If onPullDistance throws, onPull is applied instead and 0 is reported as consumed, whereas
     * pull() reports the whole delta on its older path.
     */
    fun pullEdgeEffect(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (e: Throwable) {
            edgeEffect.onPull(deltaDistance, displacement)
            0f
        }
    }

    fun getDistance(effect: EdgeEffect): Float {
        if (Build.VERSION.SDK_INT >= 31) {
            return effect.distance
        }
        return 0.0f
    }

    /**
     * Below 31, an absorb only starts once the previous animation has finished, so a running
     * effect is not restarted.
     */
    fun absorb(effect: EdgeEffect, velocity: Int) {
        if (Build.VERSION.SDK_INT >= 31) {
            effect.onAbsorb(velocity)
        } else if (effect.isFinished()) {
            effect.onAbsorb(velocity)
        }
    }

    fun pull(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            effect.onPullDistance(deltaDistance, displacement)
        } else {
            effect.onPull(deltaDistance, displacement)
            deltaDistance
        }
    }

    /**
     * The velocity is used only by OverscrollEdgeEffect; other effects ignore it.
     */
    fun release(effect: EdgeEffect, velocity: Float) {
        if (effect is OverscrollEdgeEffect) {
            effect.accumulateDelta(velocity)
        } else {
            effect.onRelease()
        }
    }
}
