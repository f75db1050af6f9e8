package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

/**
 * EdgeEffect 调用失败时回退到不带新 API 的行为。
 */
object EdgeEffectHelper {
    fun createEdgeEffect(context: Context, attrs: AttributeSet?): EdgeEffect {
        // The attrs constructor, distance and onPullDistance exist only from Android 12.
        return try {
            EdgeEffect(context, attrs)
        } catch (e: Throwable) {
            EdgeEffect(context)
        }
    }

    fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
        return try {
            edgeEffect.distance
        } catch (e: Throwable) {
            0f
        }
    }

    fun pullEdgeEffect(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (e: Throwable) {
            edgeEffect.onPull(deltaDistance, displacement)
            0f
        }
    }
}
