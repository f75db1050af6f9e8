/*
 * Extends TextPaint with cached styling that is pushed to nativePaint, obtained from n6.v(this),
 * only when a setter receives a non-null value that differs from the stored one. decoration drives
 * the underline and strike-through flags, and shadowStyle drives the shadow layer. styledBrush,
 * applyShaderBrush and setColorValue pass their values on to nativePaint.
 */
package unnamed

import android.text.TextPaint

class StyledTextPaint(flags: Int, density: Float) : TextPaint(flags) {
    val nativePaint: d32

    init {
        this.density = density
        nativePaint = n6.v(this)
    }

    var colorAlpha: Int
        get() = nativePaint.x()
        set(value) = nativePaint.f(value)

    private var brush: ld0? = null
    private var shadow = ww2.d.a()
    var decoration: x93? = x93.b.c()
        set(value) {
            if (value == null) {
                return
            }
            if (decoration != value) {
                field = value
                setUnderlineText(value.d(x93.b.d()))
                setStrikeThruText(value.d(x93.b.b()))
            }
        }

    fun applyShaderBrush(b: gl?, size: Long, alpha: Float) = when {
        // Because && binds tighter than ||, this reads as (v13 whose b() is not gt.b.e()) or (tw2
        // with size not tz2.b.a()). A NaN alpha falls back to nativePaint.e(); any other alpha
        // goes through rh2.k with bounds 0 and 1.
        b is v13 && b.b() != gt.b.e() || b is tw2 && size != tz2.b.a() -> {
            b!!.a(
                size,
                nativePaint,
                if (alpha.isNaN()) nativePaint.e() else rh2.k(alpha, 0f, 1f)
            )
        }
        // Only a null brush reaches nativePaint.j(null); a non-null brush that fails the checks
        // above changes nothing.
        b == null -> nativePaint.j(null)
        else -> {}
    }

    fun setColorValue(value: Long) {
        // Passing gt.b.e() leaves nativePaint untouched; any other value is set, and j(null) is
        // called after it.
        if (value != gt.b.e()) {
            nativePaint.t(value)
            nativePaint.j(null)
        }
    }

    var shadowStyle: ww2?
        get() {
            return shadow
        }
        set(shadow) {
            if (shadow == null) {
                return
            }
            if (this.shadow != shadow) {
                this.shadow = shadow
                // The default ww2.d.a() clears the shadow layer. Any other shadow supplies the
                // radius, dx, dy and color arguments of setShadowLayer, in that order.
                if (this.shadow == ww2.d.a()) {
                    clearShadowLayer()
                } else {
                    setShadowLayer(
                        lc3.b(this.shadow.b()),
                        ry1.o(this.shadow.d()),
                        ry1.p(this.shadow.d()),
                        kt.k(this.shadow.c())
                    )
                }
            }

        }

    var styledBrush: ld0?
        get() {
            return brush
        }
        set(brush) {
            if (brush == null) {
                return
            }
            if (this.brush != brush) {
                this.brush = brush
                // A brush that is neither qm0.a nor a z53 is stored but not pushed to nativePaint.
                if (brush == qm0.a) {
                    nativePaint.s(j32.a.a())
                } else if (brush is z53) {
                    nativePaint.s(j32.a.b())
                    nativePaint.v(brush.f())
                    nativePaint.l(brush.d())
                    nativePaint.r(brush.c())
                    nativePaint.c(brush.b())
                    nativePaint.m(brush.e())
                }
            }
        }
}
