/*
 * Chainable extension helpers that build and style view backgrounds. createBackground and
 * createCustomBackground create a fresh drawable, install it as the view's background and return
 * it. Later calls such as withCornerRadius, setGradient or setStroke therefore change the drawable
 * the view already shows. Corner radii and gradient directions are mirrored when isRtl() reports
 * right-to-left, so callers give start and end sides and still get the correct visual side.
 */
package unnamed

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import unnamed.StringFormatter.isRtl
import miller.MillerParty

inline fun ShapeDrawable.setAlpha(alpha: Float) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    setAlphaValue(alpha)
}

/**
 * Inside apply, background resolves to the outer View because the drawable has no such property,
 * so the new drawable becomes the view's background.
 */
fun View.createBackground() = GradientDrawable().apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    gradientType = GradientDrawable.LINEAR_GRADIENT
    background = this
}

fun View.createCustomBackground(): ShapeDrawable = ShapeDrawable().apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    background = this
}

inline fun ShapeDrawable.setStroke(width: Float, color: Int) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    applyStroke(width, color)
}

/**
 * Unlike the other helpers this returns Unit, so it cannot be chained.
 */
inline fun ShapeDrawable.setFillStyle() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    setStyle(Paint.Style.FILL)
}

inline fun ShapeDrawable.setTintColor(color: Int) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    setTint(color)
}

fun GradientDrawable.withCornerRadius(radius: Float) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    cornerRadius = radius
}

/**
 * Radii are given by start and end sides rather than left and right; each defaults to 0, which
 * leaves that corner square.
 */
fun GradientDrawable.withCornerRadii(
    topStart: Float = 0f,
    topEnd: Float = 0f,
    bottomEnd: Float = 0f,
    bottomStart: Float = 0f,
) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // cornerRadii takes an x and a y radius per corner, ordered top-left, top-right, bottom-right,
    // bottom-left, and each value is repeated so corners stay circular. In RTL, topStart=8 and
    // topEnd=0 give top-left 0 and top-right 8.
    cornerRadii = floatArrayOf(
        if (isRtl()) topEnd else topStart, if (isRtl()) topEnd else topStart,
        if (isRtl()) topStart else topEnd, if (isRtl()) topStart else topEnd,
        if (isRtl()) bottomStart else bottomEnd, if (isRtl()) bottomStart else bottomEnd,
        if (isRtl()) bottomEnd else bottomStart, if (isRtl()) bottomEnd else bottomStart
    )
}

fun GradientDrawable.setGradient(
    orientation: GradientDrawable.Orientation, vararg colors: Int
) = apply {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    setColors(colors)
    // Only horizontal and diagonal directions flip in RTL; for example, LEFT_RIGHT becomes
    // RIGHT_LEFT. TOP_BOTTOM and BOTTOM_TOP reach else and are kept.
    this.orientation = when (orientation) {
        GradientDrawable.Orientation.LEFT_RIGHT -> if (isRtl()) GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
        GradientDrawable.Orientation.RIGHT_LEFT -> if (isRtl()) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.RIGHT_LEFT
        GradientDrawable.Orientation.BL_TR -> if (isRtl()) GradientDrawable.Orientation.BR_TL else GradientDrawable.Orientation.BL_TR
        GradientDrawable.Orientation.BR_TL -> if (isRtl()) GradientDrawable.Orientation.BL_TR else GradientDrawable.Orientation.BR_TL
        GradientDrawable.Orientation.TR_BL -> if (isRtl()) GradientDrawable.Orientation.TL_BR else GradientDrawable.Orientation.TR_BL
        GradientDrawable.Orientation.TL_BR -> if (isRtl()) GradientDrawable.Orientation.TR_BL else GradientDrawable.Orientation.TL_BR
        else -> orientation
    }
}
