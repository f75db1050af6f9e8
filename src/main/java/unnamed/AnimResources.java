/*
 * Gives the app's animation resource ids one shared holder. Eight directional slide ids come from
 * the app's own R.anim, and twelve abc_ ids come from the R.anim class in the com.bumptech.glide
 * package. Callers can therefore reach both sets through the same class. The remaining members are
 * transient scratch fields and methods. Each of those methods only rewrites the shared static
 * MillerParty.millerSign and then returns a constant.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnimResources {
    /**
     * Each value is read from the generated R.anim class, so it follows whatever id the resource
     * build assigns to that animation.
     */
    public static final int anim_bottom_in = R.anim.anim_bottom_in;

    public static final int anim_bottom_out = R.anim.anim_bottom_out;

    public static final int anim_left_in = R.anim.anim_left_in;

    public static final int anim_left_out = R.anim.anim_left_out;

    public static final int anim_right_in = R.anim.anim_right_in;

    public static final int anim_right_out = R.anim.anim_right_out;

    public static final int anim_top_in = R.anim.anim_top_in;

    public static final int anim_top_out = R.anim.anim_top_out;

    /**
     * The abc_ ids are taken from the R class generated in the com.bumptech.glide package, not
     * from the app's own R.
     */
    public static final int abc_fade_in = com.bumptech.glide.R.anim.abc_fade_in;

    public static final int abc_fade_out = com.bumptech.glide.R.anim.abc_fade_out;

    public static final int abc_grow_fade_in_from_bottom = com.bumptech.glide.R.anim.abc_grow_fade_in_from_bottom;

    public static final int abc_popup_enter = com.bumptech.glide.R.anim.abc_popup_enter;

    public static final int abc_popup_exit = com.bumptech.glide.R.anim.abc_popup_exit;

    public static final int abc_shrink_fade_out_from_bottom = com.bumptech.glide.R.anim.abc_shrink_fade_out_from_bottom;

    public static final int abc_slide_in_bottom = com.bumptech.glide.R.anim.abc_slide_in_bottom;

    public static final int abc_slide_in_top = com.bumptech.glide.R.anim.abc_slide_in_top;

    public static final int abc_slide_out_bottom = com.bumptech.glide.R.anim.abc_slide_out_bottom;

    public static final int abc_slide_out_top = com.bumptech.glide.R.anim.abc_slide_out_top;

    public static final int abc_tooltip_enter = com.bumptech.glide.R.anim.abc_tooltip_enter;

    public static final int abc_tooltip_exit = com.bumptech.glide.R.anim.abc_tooltip_exit;

    @O20OptimizationData
    public transient float scratchScale;
    @O20OptimizationData
    public transient char scratchKey;
    @O20OptimizationData
    public transient long scratchStamp;

    @O20OptimizationData
    public int scratchInt() {
        // Shifting right by three and then left by one drops the low three bits and doubles the
        // rest; for example 40 becomes 5 and then 10. The returned 1 never depends on it.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scratchRatio(char scratch) {
        // Ignores its argument and always returns 1F after the same shift of the shared static.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1F;
    }

    @O20OptimizationData
    public void scratchRun(long delay, long duration) {
        // Neither argument is read; the only effect is the shift of MillerParty.millerSign.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
