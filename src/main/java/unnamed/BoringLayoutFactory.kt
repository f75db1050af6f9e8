/*
 * Builds and measures BoringLayout instances through one of two factories, chosen on every call by
 * BoringLayoutApi.isAvailable(). Builds always pass a spacing multiplier of 1 and an extra spacing
 * of 0. Only the newer path receives the fallback line spacing flag. isBoringLayoutSupported is
 * false whenever the newer API is unavailable.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * BoringLayout を構築するファクトリクラスです。
 * Android のバージョンによって、指定できるパラメータが異なるため、バージョンに応じた実装を使用します。
 */
object BoringLayoutFactory {

    /**
     * BoringLayout を構築します。
     */
    fun buildBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        alignment: Layout.Alignment,
        isFontPaddingIncluded: Boolean,
        useFallbackLineSpacing: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        maxLines: Int,
    ): BoringLayout {
        // A negative width or maxLines throws IllegalArgumentException, while zero is accepted for
        // both.
        require(width >= 0)
        require(maxLines >= 0)

        // The choice is made again on each call rather than cached.
        return if (BoringLayoutApi.isAvailable()) {
            NewBoringLayoutFactory.create(
                /* text = */ text,
                /* paint = */ paint,
                /* width = */ width,
                /* align = */ alignment,
                /* spacingMult = */ 1F,
                /* spacingAdd = */ 0F,
                /* metrics = */ metrics,
                /* includePad = */ isFontPaddingIncluded,
                /* fallbackLineSpacing = */ useFallbackLineSpacing,
                /* ellipsize = */ ellipsize,
                /* maxLines = */ maxLines
            )
        } else {
            // useFallbackLineSpacing is not passed on this path, so the flag has no effect here.
            LegacyBoringLayoutFactory.create(
                text,
                paint,
                width,
                alignment,
                1F,
                0F,
                metrics,
                isFontPaddingIncluded,
                ellipsize,
                maxLines
            )
        }
    }

    /**
     * BoringLayout でサポートされているかを返します。
     */
    fun isBoringLayoutSupported(layout: BoringLayout): Boolean {
        // When the newer API is present, the answer is whether the given layout uses fallback line
        // spacing.
        return if (BoringLayoutApi.isAvailable()) {
            NewBoringLayoutFactory.usesFallbackLineSpacing(layout)
        } else {
            false
        }
    }

    /**
     * A null result from either factory is returned unchanged, so callers must handle it before
     * calling buildBoringLayout, which needs non-null metrics.
     */
    fun getMetrics(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic
    ): BoringLayout.Metrics? {
        return if (BoringLayoutApi.isAvailable()) {
            NewBoringLayoutFactory.measure(
                text,
                paint,
                textDir,
            )
        } else {
            LegacyBoringLayoutFactory.measure(
                text,
                paint,
                textDir,
            )
        }
    }
}
