/*
 * An EdgeEffect that releases itself once movement fed through accumulateDelta adds up to more
 * than 1dp. Each pull, absorb or release clears that running total, so the sum only covers
 * movement since the last of those calls.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class OverscrollEdgeEffect(context: Context) : EdgeEffect(context) {
    /**
     * One dp converted to pixels with the context's density, e.g. 3 px at density 3.
     */
    val releaseThreshold = with(Density(context)) { 1.dp.toPx() }
    var accumulatedDelta = 0f

    fun accumulateDelta(deltaDistance: Float) {
        accumulatedDelta += deltaDistance
        // The sum is signed, so opposite movements cancel: +0.8 then -0.5 leaves 0.3 and no
        // release.
        if (abs(accumulatedDelta) > releaseThreshold) {
            onRelease()
        }
    }

    override fun onAbsorb(velocity: Int) {
        accumulatedDelta = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        accumulatedDelta = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onRelease() {
        accumulatedDelta = 0f
        super.onRelease()
    }

    override fun onPull(deltaDistance: Float) {
        accumulatedDelta = 0f
        super.onPull(deltaDistance)
    }
}
