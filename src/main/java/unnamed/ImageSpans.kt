/*
 * Builds a Spannable whose whole text is covered by a span that draws an image built from url and
 * a default drawable. The create* overloads fill in defaults and all funnel into
 * createSpanWithBuilder, which turns flags into ImageOptions.Builder calls. buildSpan then settles
 * the final size and the static or animated mode and wraps everything in a UrlImageDrawable;
 * wrapSpan attaches the span to text. Each non-private function also rewrites the shared
 * MillerParty.millerSign by shifting it right 3 then left 1, so 64 becomes 16.
 */
@file:JvmName("ImageSpans")

package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ReplacementSpan

import com.torlarex.wpty.WastorApplication

import miller.MillerParty

fun createSpan(
    url: Any,
    width: Int,
    height: Int,
    defaultResId: Int
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createSpanWithDefault(url, width, height, defaultResId, false)
}

fun createSpanWithDefault(
    url: Any,
    width: Int,
    height: Int,
    defaultResId: Int,
    rounded: Boolean
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A defaultResId of 0 or below yields an empty GradientDrawable instead of a resource lookup.
    val defaultDrawable = if (defaultResId > 0) {
        WastorApplication.Companion
            .getContext()
            .resources
            .getDrawable(defaultResId)
    } else {
        GradientDrawable()
    }
    return createSpanWithOptions(url, width, height, defaultDrawable, rounded)
}

fun createSpanWithDrawable(
    url: Any,
    width: Int,
    height: Int,
    defaultDrawable: Drawable
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createSpanWithOptions(
        url,
        width,
        height,
        defaultDrawable,
        false
    )
}

/**
 * Passes rounded through as isDynamic, with no corner radius, no circle crop and no extras.
 */
fun createSpanWithOptions(
    url: Any,
    width: Int,
    height: Int,
    defaultDrawable: Drawable,
    rounded: Boolean
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createSpanWithBuilder(
        url,
        width,
        height,
        false,
        defaultDrawable,
        0.0f,
        0,
        rounded,
        null
    )
}

/**
 * circleCrop lands in the forceRefresh slot, and that flag is what triggers circleCrop() on the
 * builder.
 */
fun createSpanWithSize(
    url: Any,
    width: Int,
    height: Int,
    circleCrop: Boolean,
    defaultDrawable: Drawable,
    cornerRadius: Float,
    cornerType: Int
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return createSpanWithBuilder(
        url,
        width,
        height,
        circleCrop,
        defaultDrawable,
        cornerRadius,
        cornerType,
        false,
        null
    )
}

fun createSpanWithBuilder(
    url: Any,
    width: Int,
    height: Int,
    forceRefresh: Boolean,
    defaultDrawable: Drawable,
    cornerRadius: Float,
    cornerType: Int,
    isDynamic: Boolean,
    commonBuilder: ImageOptions.Extras?
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val safeWidth = if (width > 0) width else defaultDrawable.intrinsicWidth
    val safeHeight = if (height > 0) height else defaultDrawable.intrinsicHeight

    val optionsBuilder =
        ImageOptions.Builder().apply {
            // Raw width and height go in here even when non-positive; buildSpan later swaps such
            // values for the default drawable's intrinsic size.
            setSize(width, height)
            setDynamic(isDynamic)
        }

    if (commonBuilder != null) {
        optionsBuilder.setExtras(commonBuilder)
    }

    // The radius is truncated, so 0.5f passes this check yet sets corners of 0.
    if (cornerRadius > 0) {
        optionsBuilder.setCorners(cornerRadius.toInt(), cornerType)
    }

    if (forceRefresh) {
        optionsBuilder.circleCrop()
    }

    return buildSpan(url, defaultDrawable, optionsBuilder)
}

fun buildSpan(
    url: Any,
    defaultDrawable: Drawable,
    optionsBuilder: ImageOptions.Builder?
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A missing builder or a non-positive size falls back to the default drawable's intrinsic
    // size. For example, a builder width of 0 with a 48-wide drawable gives 48.
    val builderW = optionsBuilder?.width ?: 0
    val builderH = optionsBuilder?.height ?: 0
    val finalWidth = if (builderW > 0) builderW else defaultDrawable.intrinsicWidth
    val finalHeight = if (builderH > 0) builderH else defaultDrawable.intrinsicHeight
    val activeBuilder = optionsBuilder ?: ImageOptions.Builder()

    activeBuilder
        .setSize(finalWidth, finalHeight)
        .setStaticImage(!url.isAnimatedUrl())

    val engineOptions = activeBuilder.build()
    val urlDrawable = UrlImageDrawable(defaultDrawable, url, engineOptions)

    // Bounds use the same final size, so the drawable is sized before it goes into the span.
    urlDrawable.setBounds(0, 0, finalWidth, finalHeight)
    return wrapSpan(url, CallbackDrawableSpan(urlDrawable, url.toString(), 4))
}

fun wrapSpan(
    url: Any,
    drawableSpan: ReplacementSpan
): Spannable {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var baseText = url.toString()
    // Blank text would leave nothing for the span to cover, so a fixed non-blank filler is used
    // instead.
    if ((baseText == null) || baseText.isBlank()) {
        baseText = "[aa [aa [aa [aa [aa "
    }
    val spannable = SpannableString.valueOf(baseText)
    // The span covers the whole text.
    spannable.setSpan(drawableSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/** A URL of an animated image file (gif or webp); resource ids and other values are static. */
private fun Any.isAnimatedUrl(): Boolean {
    // The query is cut off and case is ignored, so a.GIF?v=2 counts as animated, while a
    // non-String url never does.
    val path = (this as? String)?.substringBefore('?')?.lowercase() ?: return false
    return path.endsWith(".gif") || path.endsWith(".webp")
}
