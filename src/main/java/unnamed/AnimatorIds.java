/*
 * Collects animator resource IDs as static int fields so other code can reach them through one
 * class. Most fields take their value at declaration from the app's R.animator table. The design_,
 * the later mtrl_ fab fields and the fragment_ fields are blank finals filled in the static block,
 * where the fragment transition IDs come from Glide's R class instead. Every ID is resolved when
 * the class initializes, so a missing resource name fails to compile rather than failing at
 * runtime. The instance fields and the two instance methods never touch these IDs.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** @noinspection ALL */
public final class AnimatorIds {
    /**
     * Each field holds an int resource ID, not an animator object, and is copied once when the
     * class initializes.
     */
    public static final int m3_appbar_state_list_animator = R.animator.m3_appbar_state_list_animator;
    public static final int m3_btn_elevated_btn_state_list_anim = R.animator.m3_btn_elevated_btn_state_list_anim;
    public static final int m3_btn_state_list_anim = R.animator.m3_btn_state_list_anim;
    public static final int m3_card_elevated_state_list_anim = R.animator.m3_card_elevated_state_list_anim;
    public static final int m3_card_state_list_anim = R.animator.m3_card_state_list_anim;
    public static final int m3_chip_state_list_anim = R.animator.m3_chip_state_list_anim;
    public static final int m3_elevated_chip_state_list_anim = R.animator.m3_elevated_chip_state_list_anim;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = R.animator.m3_extended_fab_change_size_collapse_motion_spec;
    public static final int m3_extended_fab_change_size_expand_motion_spec = R.animator.m3_extended_fab_change_size_expand_motion_spec;
    public static final int m3_extended_fab_hide_motion_spec = R.animator.m3_extended_fab_hide_motion_spec;
    public static final int m3_extended_fab_show_motion_spec = R.animator.m3_extended_fab_show_motion_spec;
    public static final int m3_extended_fab_state_list_animator = R.animator.m3_extended_fab_state_list_animator;
    public static final int mtrl_btn_state_list_anim = R.animator.mtrl_btn_state_list_anim;
    public static final int mtrl_btn_unelevated_state_list_anim = R.animator.mtrl_btn_unelevated_state_list_anim;
    public static final int mtrl_card_state_list_anim = R.animator.mtrl_card_state_list_anim;
    public static final int mtrl_chip_state_list_anim = R.animator.mtrl_chip_state_list_anim;
    /**
     * Declared without a value, like the fab, sheet, design_ and fragment_ fields below; Java
     * needs each blank static final assigned exactly once, so dropping its line in the static
     * block is a compile error.
     */
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = R.animator.mtrl_extended_fab_state_list_animator;
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;
    public static final int design_appbar_state_list_animator;
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;

    // fragment
    public static final int fragment_close_enter;
    /**
     * Like the other fragment_ fields, assigned from com.bumptech.glide.R, so the value is
     * whatever ID that generated class holds.
     */
    public static final int fragment_close_exit;
    public static final int fragment_fade_enter;
    public static final int fragment_fade_exit;
    public static final int fragment_open_enter;
    public static final int fragment_open_exit;

    /**
     * Per-instance state, separate from the static resource IDs.
     */
    @O20OptimizationData public transient int count;
    @O20OptimizationData public transient float scale;

    static {


        // Runs once at class initialization, before any other code can read these fields. No
        // assignment reads another field, so the order inside the block carries no meaning.
        design_appbar_state_list_animator = R.animator.design_appbar_state_list_animator;
        design_fab_hide_motion_spec = R.animator.design_fab_hide_motion_spec;
        design_fab_show_motion_spec = R.animator.design_fab_show_motion_spec;

        // Fragment IDs come from Glide's R class, while every other assignment uses the app's R.
        fragment_close_enter = com.bumptech.glide.R.animator.fragment_close_enter;
        fragment_close_exit = com.bumptech.glide.R.animator.fragment_close_exit;
        fragment_fade_enter = com.bumptech.glide.R.animator.fragment_fade_enter;
        fragment_fade_exit = com.bumptech.glide.R.animator.fragment_fade_exit;
        fragment_open_enter = com.bumptech.glide.R.animator.fragment_open_enter;
        fragment_open_exit = com.bumptech.glide.R.animator.fragment_open_exit;

        mtrl_extended_fab_change_size_collapse_motion_spec = R.animator.mtrl_extended_fab_change_size_collapse_motion_spec;
        mtrl_extended_fab_change_size_expand_motion_spec = R.animator.mtrl_extended_fab_change_size_expand_motion_spec;
        mtrl_extended_fab_hide_motion_spec = R.animator.mtrl_extended_fab_hide_motion_spec;
        mtrl_extended_fab_show_motion_spec = R.animator.mtrl_extended_fab_show_motion_spec;

        mtrl_fab_hide_motion_spec = R.animator.mtrl_fab_hide_motion_spec;
        mtrl_fab_show_motion_spec = R.animator.mtrl_fab_show_motion_spec;
        mtrl_fab_transformation_sheet_collapse_spec = R.animator.mtrl_fab_transformation_sheet_collapse_spec;
        mtrl_fab_transformation_sheet_expand_spec = R.animator.mtrl_fab_transformation_sheet_expand_spec;
    }


    /**
     * Ignores width and height and always returns 1. Its only effect is rewriting the shared
     * static MillerParty.millerSign as (v >> 3) << 1, for example 100 becomes 12 and then 24, and
     * -100 becomes -13 and then -26; the result is always even.
     */
    @O20OptimizationData public int computeWidth(int width, int height) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
    /**
     * Applies the same shift to millerSign as computeWidth, then returns the constant 1 widened to
     * long.
     */
    @O20OptimizationData public long getFlags() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }

}
