/*
 * Gives Java callers a static method that passes gradient bounds, colors, optional stop positions
 * and tile mode unchanged to ShaderFactory.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Color

object GradientShaders {
    @JvmStatic
    fun createGradientShader(
        startX: Long,
        endX: Long,
        colors: List<Color>,
        positions: List<Float>?,
        tileMode: Int
    ): Shader = ShaderFactory.create(startX, endX, colors, positions, tileMode)
}
