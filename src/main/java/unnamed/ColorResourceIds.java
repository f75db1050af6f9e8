/*
 * Collects several hundred int values under one final class, each copied from a field of the color
 * member class of either com.bumptech.glide.R or the imported com.miller.parties.R, so callers can
 * reach all of them through a single type. The constants carry no logic and are ordered by field
 * name, so fields from the two sources interleave wherever their names fall. Beside them sit two
 * transient instance fields and two instance methods, combineChars and unitScale, which read or
 * write no constant and no field of this class. Each of those methods shifts the static
 * MillerParty.millerSign right by 3, then left by 1, and returns 1. Because that value lives on
 * MillerParty, calls made through any instance change the same number. Only the count of calls
 * decides where it ends up, not which of the two methods made them.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a public no-argument one. The static ints can be read without an instance, as
 * ColorResourceIds.name. The two transient fields and the two methods below are instance members
 * and need an object made through that implicit constructor. Each object gets its own marker and
 * stamp, while every object shares the static constants.
 */
public final class ColorResourceIds {
    /**
     * The simple name R is bound by the import above to com.miller.parties.R, so every field taken
     * from the other class must spell out com.bumptech.glide.R in full. Changing or removing that
     * import would silently rebind every unqualified R below. If a source field is itself a
     * constant variable, this field becomes one too, and any code that reads it compiles the
     * number in directly. Such callers then need recompiling whenever the source number changes.
     */
    public static final int abc_background_cache_hint_selector_material_dark = com.bumptech.glide.R.color.abc_background_cache_hint_selector_material_dark;
    /**
     * Fields ending in _dark and _light come in pairs. Nothing in this class chooses between them,
     * so the caller must name the variant it wants.
     */
    public static final int abc_background_cache_hint_selector_material_light = com.bumptech.glide.R.color.abc_background_cache_hint_selector_material_light;
    public static final int abc_btn_colored_borderless_text_material = com.bumptech.glide.R.color.abc_btn_colored_borderless_text_material;
    public static final int abc_btn_colored_text_material = com.bumptech.glide.R.color.abc_btn_colored_text_material;
    public static final int abc_color_highlight_material = com.bumptech.glide.R.color.abc_color_highlight_material;
    /**
     * The status_guard pair follows the same pattern as the other pairs. Its _light field is a
     * separate read of a separate source field, not something derived from the unsuffixed one.
     */
    public static final int abc_decor_view_status_guard = com.bumptech.glide.R.color.abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light = com.bumptech.glide.R.color.abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = com.bumptech.glide.R.color.abc_hint_foreground_material_dark;
    public static final int abc_hint_foreground_material_light = com.bumptech.glide.R.color.abc_hint_foreground_material_light;
    /**
     * The disable_only pair and the plain primary_text pair below are four distinct fields.
     * Renaming one of them does not carry over to the others.
     */
    public static final int abc_primary_text_disable_only_material_dark = com.bumptech.glide.R.color.abc_primary_text_disable_only_material_dark;
    public static final int abc_primary_text_disable_only_material_light = com.bumptech.glide.R.color.abc_primary_text_disable_only_material_light;
    public static final int abc_primary_text_material_dark = com.bumptech.glide.R.color.abc_primary_text_material_dark;
    public static final int abc_primary_text_material_light = com.bumptech.glide.R.color.abc_primary_text_material_light;
    /**
     * abc_search_url_text and its three suffixed fields (_normal, _pressed, _selected) are four
     * separate reads. The unsuffixed field copies its own source field and is not an alias of any
     * of the three.
     */
    public static final int abc_search_url_text = com.bumptech.glide.R.color.abc_search_url_text;
    public static final int abc_search_url_text_normal = com.bumptech.glide.R.color.abc_search_url_text_normal;
    public static final int abc_search_url_text_pressed = com.bumptech.glide.R.color.abc_search_url_text_pressed;
    public static final int abc_search_url_text_selected = com.bumptech.glide.R.color.abc_search_url_text_selected;
    public static final int abc_secondary_text_material_dark = com.bumptech.glide.R.color.abc_secondary_text_material_dark;
    public static final int abc_secondary_text_material_light = com.bumptech.glide.R.color.abc_secondary_text_material_light;
    /**
     * The abc_tint_ fields have no _dark or _light suffix, so each exists once here.
     */
    public static final int abc_tint_btn_checkable = com.bumptech.glide.R.color.abc_tint_btn_checkable;
    public static final int abc_tint_default = com.bumptech.glide.R.color.abc_tint_default;
    public static final int abc_tint_edittext = com.bumptech.glide.R.color.abc_tint_edittext;
    public static final int abc_tint_seek_thumb = com.bumptech.glide.R.color.abc_tint_seek_thumb;
    public static final int abc_tint_spinner = com.bumptech.glide.R.color.abc_tint_spinner;
    public static final int abc_tint_switch_track = com.bumptech.glide.R.color.abc_tint_switch_track;
    /**
     * accent_material comes from the glide class even though the name has no abc_ prefix. The
     * right-hand side, not the prefix, shows the source.
     */
    public static final int accent_material_dark = com.bumptech.glide.R.color.accent_material_dark;
    public static final int accent_material_light = com.bumptech.glide.R.color.accent_material_light;
    /**
     * The androidx_core_ prefix still reads com.bumptech.glide.R. As with accent_material, a name
     * alone does not tell which class a field comes from.
     */
    public static final int androidx_core_ripple_material_light = com.bumptech.glide.R.color.androidx_core_ripple_material_light;
    public static final int androidx_core_secondary_text_default_material_light = com.bumptech.glide.R.color.androidx_core_secondary_text_default_material_light;
    /**
     * The background_ and bright_foreground_ pairs keep the dark-then-light order of the rest of
     * the list, since "dark" sorts before "light".
     */
    public static final int background_floating_material_dark = com.bumptech.glide.R.color.background_floating_material_dark;
    public static final int background_floating_material_light = com.bumptech.glide.R.color.background_floating_material_light;
    public static final int background_material_dark = com.bumptech.glide.R.color.background_material_dark;
    public static final int background_material_light = com.bumptech.glide.R.color.background_material_light;
    /**
     * bright_foreground_disabled sorts ahead of bright_foreground_inverse and plain
     * bright_foreground because '_' comes after the letters in each differing position only where
     * the strings diverge. Here "d" sorts before "i", and both come before the shorter "material"
     * suffix.
     */
    public static final int bright_foreground_disabled_material_dark = com.bumptech.glide.R.color.bright_foreground_disabled_material_dark;
    public static final int bright_foreground_disabled_material_light = com.bumptech.glide.R.color.bright_foreground_disabled_material_light;
    public static final int bright_foreground_inverse_material_dark = com.bumptech.glide.R.color.bright_foreground_inverse_material_dark;
    public static final int bright_foreground_inverse_material_light = com.bumptech.glide.R.color.bright_foreground_inverse_material_light;
    public static final int bright_foreground_material_dark = com.bumptech.glide.R.color.bright_foreground_material_dark;
    public static final int bright_foreground_material_light = com.bumptech.glide.R.color.bright_foreground_material_light;
    /**
     * button_material_dark and button_material_light are the last glide fields before the
     * cardview_ names switch sources.
     */
    public static final int button_material_dark = com.bumptech.glide.R.color.button_material_dark;
    public static final int button_material_light = com.bumptech.glide.R.color.button_material_light;
    /**
     * The first field read from the unqualified R, which is com.miller.parties.R. From here
     * through design_snackbar_background_color every field uses that class. Sources change again
     * at the dim_ names.
     */
    public static final int cardview_dark_background = R.color.cardview_dark_background;
    public static final int cardview_light_background = R.color.cardview_light_background;
    /**
     * The cardview shadow fields run end before start, a result of name order ("e" before "s")
     * rather than of any pairing logic.
     */
    public static final int cardview_shadow_end_color = R.color.cardview_shadow_end_color;
    public static final int cardview_shadow_start_color = R.color.cardview_shadow_start_color;
    /**
     * design_bottom_navigation_shadow_color and design_box_stroke_color are single fields with no
     * dark or light twin.
     */
    public static final int design_bottom_navigation_shadow_color = R.color.design_bottom_navigation_shadow_color;
    public static final int design_box_stroke_color = R.color.design_box_stroke_color;
    /**
     * The thirteen design_dark_default_color_ fields here mirror, name for name, the thirteen
     * design_default_color_ fields that follow. A role added to one set has no matching field in
     * the other until it is added there too.
     */
    public static final int design_dark_default_color_background = R.color.design_dark_default_color_background;
    public static final int design_dark_default_color_error = R.color.design_dark_default_color_error;
    public static final int design_dark_default_color_on_background = R.color.design_dark_default_color_on_background;
    public static final int design_dark_default_color_on_error = R.color.design_dark_default_color_on_error;
    public static final int design_dark_default_color_on_primary = R.color.design_dark_default_color_on_primary;
    public static final int design_dark_default_color_on_secondary = R.color.design_dark_default_color_on_secondary;
    public static final int design_dark_default_color_on_surface = R.color.design_dark_default_color_on_surface;
    public static final int design_dark_default_color_primary = R.color.design_dark_default_color_primary;
    /**
     * primary_dark and primary_variant sort after plain primary because the longer name extends
     * the shorter one. The same holds for secondary_variant after secondary.
     */
    public static final int design_dark_default_color_primary_dark = R.color.design_dark_default_color_primary_dark;
    public static final int design_dark_default_color_primary_variant = R.color.design_dark_default_color_primary_variant;
    public static final int design_dark_default_color_secondary = R.color.design_dark_default_color_secondary;
    public static final int design_dark_default_color_secondary_variant = R.color.design_dark_default_color_secondary_variant;
    public static final int design_dark_default_color_surface = R.color.design_dark_default_color_surface;
    /**
     * This starts the unsuffixed design_default_color_ set: background, error, the five on_ roles,
     * primary with its _dark and _variant forms, secondary with _variant, and surface.
     */
    public static final int design_default_color_background = R.color.design_default_color_background;
    public static final int design_default_color_error = R.color.design_default_color_error;
    public static final int design_default_color_on_background = R.color.design_default_color_on_background;
    public static final int design_default_color_on_error = R.color.design_default_color_on_error;
    public static final int design_default_color_on_primary = R.color.design_default_color_on_primary;
    public static final int design_default_color_on_secondary = R.color.design_default_color_on_secondary;
    public static final int design_default_color_on_surface = R.color.design_default_color_on_surface;
    public static final int design_default_color_primary = R.color.design_default_color_primary;
    public static final int design_default_color_primary_dark = R.color.design_default_color_primary_dark;
    public static final int design_default_color_primary_variant = R.color.design_default_color_primary_variant;
    public static final int design_default_color_secondary = R.color.design_default_color_secondary;
    public static final int design_default_color_secondary_variant = R.color.design_default_color_secondary_variant;
    public static final int design_default_color_surface = R.color.design_default_color_surface;
    /**
     * design_error stands alone and is distinct from both design_default_color_error and
     * design_dark_default_color_error.
     */
    public static final int design_error = R.color.design_error;
    /**
     * The three fab shadow fields (end, mid, start) and the four fab stroke fields (end and top,
     * each with inner and outer) appear in name order, not in any order of use.
     */
    public static final int design_fab_shadow_end_color = R.color.design_fab_shadow_end_color;
    public static final int design_fab_shadow_mid_color = R.color.design_fab_shadow_mid_color;
    public static final int design_fab_shadow_start_color = R.color.design_fab_shadow_start_color;
    public static final int design_fab_stroke_end_inner_color = R.color.design_fab_stroke_end_inner_color;
    public static final int design_fab_stroke_end_outer_color = R.color.design_fab_stroke_end_outer_color;
    public static final int design_fab_stroke_top_inner_color = R.color.design_fab_stroke_top_inner_color;
    public static final int design_fab_stroke_top_outer_color = R.color.design_fab_stroke_top_outer_color;
    /**
     * design_icon_tint and design_snackbar_background_color end the run of com.miller.parties.R
     * fields before the glide class returns.
     */
    public static final int design_icon_tint = R.color.design_icon_tint;
    public static final int design_snackbar_background_color = R.color.design_snackbar_background_color;
    /**
     * Sources switch back to the fully qualified glide class for the dim_, error_color_,
     * foreground_ and highlighted_text_ pairs.
     */
    public static final int dim_foreground_disabled_material_dark = com.bumptech.glide.R.color.dim_foreground_disabled_material_dark;
    public static final int dim_foreground_disabled_material_light = com.bumptech.glide.R.color.dim_foreground_disabled_material_light;
    public static final int dim_foreground_material_dark = com.bumptech.glide.R.color.dim_foreground_material_dark;
    public static final int dim_foreground_material_light = com.bumptech.glide.R.color.dim_foreground_material_light;
    /**
     * error_color_material_* comes from glide, which is not the same source as the design_ and m3_
     * error fields read from the unqualified R.
     */
    public static final int error_color_material_dark = com.bumptech.glide.R.color.error_color_material_dark;
    public static final int error_color_material_light = com.bumptech.glide.R.color.error_color_material_light;
    public static final int foreground_material_dark = com.bumptech.glide.R.color.foreground_material_dark;
    public static final int foreground_material_light = com.bumptech.glide.R.color.foreground_material_light;
    /**
     * highlighted_text_material_light is the last glide field before the long m3_ block.
     */
    public static final int highlighted_text_material_dark = com.bumptech.glide.R.color.highlighted_text_material_dark;
    public static final int highlighted_text_material_light = com.bumptech.glide.R.color.highlighted_text_material_light;
    /**
     * Every m3_ field in the class, through m3_tonal_button_ripple_color_selector, reads the
     * unqualified R. None of them qualifies the glide class.
     */
    public static final int m3_appbar_overlay_color = R.color.m3_appbar_overlay_color;
    public static final int m3_assist_chip_icon_tint_color = R.color.m3_assist_chip_icon_tint_color;
    public static final int m3_assist_chip_stroke_color = R.color.m3_assist_chip_stroke_color;
    /**
     * The button fields pair background, foreground and outline selectors with both a plain ripple
     * color and a ripple selector. m3_button_ripple_color sorts before
     * m3_button_ripple_color_selector because it is a prefix of it.
     */
    public static final int m3_button_background_color_selector = R.color.m3_button_background_color_selector;
    public static final int m3_button_foreground_color_selector = R.color.m3_button_foreground_color_selector;
    public static final int m3_button_outline_color_selector = R.color.m3_button_outline_color_selector;
    public static final int m3_button_ripple_color = R.color.m3_button_ripple_color;
    public static final int m3_button_ripple_color_selector = R.color.m3_button_ripple_color_selector;
    /**
     * The calendar, card, checkbox and chip fields are single entries with no dark or light
     * variants.
     */
    public static final int m3_calendar_item_disabled_text = R.color.m3_calendar_item_disabled_text;
    public static final int m3_calendar_item_stroke_color = R.color.m3_calendar_item_stroke_color;
    public static final int m3_card_foreground_color = R.color.m3_card_foreground_color;
    public static final int m3_card_ripple_color = R.color.m3_card_ripple_color;
    public static final int m3_card_stroke_color = R.color.m3_card_stroke_color;
    public static final int m3_checkbox_button_icon_tint = R.color.m3_checkbox_button_icon_tint;
    public static final int m3_checkbox_button_tint = R.color.m3_checkbox_button_tint;
    public static final int m3_chip_assist_text_color = R.color.m3_chip_assist_text_color;
    public static final int m3_chip_background_color = R.color.m3_chip_background_color;
    public static final int m3_chip_ripple_color = R.color.m3_chip_ripple_color;
    public static final int m3_chip_stroke_color = R.color.m3_chip_stroke_color;
    public static final int m3_chip_text_color = R.color.m3_chip_text_color;
    /**
     * The m3_dark_ text and hint fields here match the m3_ fields below that have no dark segment:
     * m3_default_color_primary_text, m3_highlighted_text, m3_hint_foreground and
     * m3_primary_text_disable_only. They sit apart only because "dark" sorts early.
     */
    public static final int m3_dark_default_color_primary_text = R.color.m3_dark_default_color_primary_text;
    public static final int m3_dark_default_color_secondary_text = R.color.m3_dark_default_color_secondary_text;
    public static final int m3_dark_highlighted_text = R.color.m3_dark_highlighted_text;
    public static final int m3_dark_hint_foreground = R.color.m3_dark_hint_foreground;
    public static final int m3_dark_primary_text_disable_only = R.color.m3_dark_primary_text_disable_only;
    public static final int m3_default_color_primary_text = R.color.m3_default_color_primary_text;
    public static final int m3_default_color_secondary_text = R.color.m3_default_color_secondary_text;
    /**
     * The m3_dynamic_ text fields repeat the same five roles twice, once with _dark_ and once
     * without. That makes ten fields in this run.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = R.color.m3_dynamic_dark_default_color_primary_text;
    public static final int m3_dynamic_dark_default_color_secondary_text = R.color.m3_dynamic_dark_default_color_secondary_text;
    public static final int m3_dynamic_dark_highlighted_text = R.color.m3_dynamic_dark_highlighted_text;
    public static final int m3_dynamic_dark_hint_foreground = R.color.m3_dynamic_dark_hint_foreground;
    public static final int m3_dynamic_dark_primary_text_disable_only = R.color.m3_dynamic_dark_primary_text_disable_only;
    public static final int m3_dynamic_default_color_primary_text = R.color.m3_dynamic_default_color_primary_text;
    public static final int m3_dynamic_default_color_secondary_text = R.color.m3_dynamic_default_color_secondary_text;
    public static final int m3_dynamic_highlighted_text = R.color.m3_dynamic_highlighted_text;
    public static final int m3_dynamic_hint_foreground = R.color.m3_dynamic_hint_foreground;
    public static final int m3_dynamic_primary_text_disable_only = R.color.m3_dynamic_primary_text_disable_only;
    /**
     * m3_efab, m3_elevated and m3_fab fields fall between the dynamic text fields and m3_filled
     * purely by spelling.
     */
    public static final int m3_efab_ripple_color_selector = R.color.m3_efab_ripple_color_selector;
    public static final int m3_elevated_chip_background_color = R.color.m3_elevated_chip_background_color;
    public static final int m3_fab_efab_background_color_selector = R.color.m3_fab_efab_background_color_selector;
    public static final int m3_fab_efab_foreground_color_selector = R.color.m3_fab_efab_foreground_color_selector;
    public static final int m3_fab_ripple_color_selector = R.color.m3_fab_ripple_color_selector;
    public static final int m3_filled_icon_button_container_color_selector = R.color.m3_filled_icon_button_container_color_selector;
    public static final int m3_highlighted_text = R.color.m3_highlighted_text;
    public static final int m3_hint_foreground = R.color.m3_hint_foreground;
    public static final int m3_icon_button_icon_color_selector = R.color.m3_icon_button_icon_color_selector;
    /**
     * The navigation fields split into bar, plain item and rail groups. The bar and rail groups
     * each have an icon tint, a label tint and a ripple selector.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = R.color.m3_navigation_bar_item_with_indicator_icon_tint;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = R.color.m3_navigation_bar_item_with_indicator_label_tint;
    public static final int m3_navigation_bar_ripple_color_selector = R.color.m3_navigation_bar_ripple_color_selector;
    public static final int m3_navigation_item_background_color = R.color.m3_navigation_item_background_color;
    public static final int m3_navigation_item_icon_tint = R.color.m3_navigation_item_icon_tint;
    public static final int m3_navigation_item_ripple_color = R.color.m3_navigation_item_ripple_color;
    public static final int m3_navigation_item_text_color = R.color.m3_navigation_item_text_color;
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = R.color.m3_navigation_rail_item_with_indicator_icon_tint;
    public static final int m3_navigation_rail_item_with_indicator_label_tint = R.color.m3_navigation_rail_item_with_indicator_label_tint;
    public static final int m3_navigation_rail_ripple_color_selector = R.color.m3_navigation_rail_ripple_color_selector;
    /**
     * m3_popupmenu_overlay_color sits well away from m3_appbar_overlay_color because each is
     * sorted under its own first word.
     */
    public static final int m3_popupmenu_overlay_color = R.color.m3_popupmenu_overlay_color;
    public static final int m3_primary_text_disable_only = R.color.m3_primary_text_disable_only;
    public static final int m3_radiobutton_button_tint = R.color.m3_radiobutton_button_tint;
    public static final int m3_radiobutton_ripple_tint = R.color.m3_radiobutton_ripple_tint;
    /**
     * m3_ref_palette_black comes first and m3_ref_palette_white last in the palette block, since
     * "b" sorts before "dynamic" and "w" after "tertiary". Numeric suffixes sort as text, not as
     * numbers. For example, neutral100 sits between neutral10 and neutral12, and neutral4 between
     * neutral30 and neutral40. Anyone adding a step must follow that text order to keep the list
     * searchable.
     */
    public static final int m3_ref_palette_black = R.color.m3_ref_palette_black;
    /**
     * The dynamic neutral family has 24 steps: 0, 10, 100, 12, 17, 20, 22, 24, 30, 4, 40, 50, 6,
     * 60, 70, 80, 87, 90, 92, 94, 95, 96, 98 and 99. That is eleven more than the 13 steps of the
     * neutral_variant, primary, secondary and tertiary families.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = R.color.m3_ref_palette_dynamic_neutral0;
    public static final int m3_ref_palette_dynamic_neutral10 = R.color.m3_ref_palette_dynamic_neutral10;
    public static final int m3_ref_palette_dynamic_neutral100 = R.color.m3_ref_palette_dynamic_neutral100;
    public static final int m3_ref_palette_dynamic_neutral12 = R.color.m3_ref_palette_dynamic_neutral12;
    public static final int m3_ref_palette_dynamic_neutral17 = R.color.m3_ref_palette_dynamic_neutral17;
    public static final int m3_ref_palette_dynamic_neutral20 = R.color.m3_ref_palette_dynamic_neutral20;
    public static final int m3_ref_palette_dynamic_neutral22 = R.color.m3_ref_palette_dynamic_neutral22;
    public static final int m3_ref_palette_dynamic_neutral24 = R.color.m3_ref_palette_dynamic_neutral24;
    public static final int m3_ref_palette_dynamic_neutral30 = R.color.m3_ref_palette_dynamic_neutral30;
    public static final int m3_ref_palette_dynamic_neutral4 = R.color.m3_ref_palette_dynamic_neutral4;
    public static final int m3_ref_palette_dynamic_neutral40 = R.color.m3_ref_palette_dynamic_neutral40;
    public static final int m3_ref_palette_dynamic_neutral50 = R.color.m3_ref_palette_dynamic_neutral50;
    public static final int m3_ref_palette_dynamic_neutral6 = R.color.m3_ref_palette_dynamic_neutral6;
    public static final int m3_ref_palette_dynamic_neutral60 = R.color.m3_ref_palette_dynamic_neutral60;
    public static final int m3_ref_palette_dynamic_neutral70 = R.color.m3_ref_palette_dynamic_neutral70;
    public static final int m3_ref_palette_dynamic_neutral80 = R.color.m3_ref_palette_dynamic_neutral80;
    public static final int m3_ref_palette_dynamic_neutral87 = R.color.m3_ref_palette_dynamic_neutral87;
    public static final int m3_ref_palette_dynamic_neutral90 = R.color.m3_ref_palette_dynamic_neutral90;
    public static final int m3_ref_palette_dynamic_neutral92 = R.color.m3_ref_palette_dynamic_neutral92;
    public static final int m3_ref_palette_dynamic_neutral94 = R.color.m3_ref_palette_dynamic_neutral94;
    public static final int m3_ref_palette_dynamic_neutral95 = R.color.m3_ref_palette_dynamic_neutral95;
    public static final int m3_ref_palette_dynamic_neutral96 = R.color.m3_ref_palette_dynamic_neutral96;
    public static final int m3_ref_palette_dynamic_neutral98 = R.color.m3_ref_palette_dynamic_neutral98;
    public static final int m3_ref_palette_dynamic_neutral99 = R.color.m3_ref_palette_dynamic_neutral99;
    /**
     * Thirteen neutral_variant steps follow: 0, 10, 100, then 20 through 90 in tens, then 95 and
     * 99. The dynamic primary, secondary and tertiary families below repeat exactly this set.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = R.color.m3_ref_palette_dynamic_neutral_variant0;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = R.color.m3_ref_palette_dynamic_neutral_variant10;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = R.color.m3_ref_palette_dynamic_neutral_variant100;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = R.color.m3_ref_palette_dynamic_neutral_variant20;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = R.color.m3_ref_palette_dynamic_neutral_variant30;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = R.color.m3_ref_palette_dynamic_neutral_variant40;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = R.color.m3_ref_palette_dynamic_neutral_variant50;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = R.color.m3_ref_palette_dynamic_neutral_variant60;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = R.color.m3_ref_palette_dynamic_neutral_variant70;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = R.color.m3_ref_palette_dynamic_neutral_variant80;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = R.color.m3_ref_palette_dynamic_neutral_variant90;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = R.color.m3_ref_palette_dynamic_neutral_variant95;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = R.color.m3_ref_palette_dynamic_neutral_variant99;
    /**
     * In the dynamic primary family, primary100 again sorts right after primary10, as the text
     * order requires.
     */
    public static final int m3_ref_palette_dynamic_primary0 = R.color.m3_ref_palette_dynamic_primary0;
    public static final int m3_ref_palette_dynamic_primary10 = R.color.m3_ref_palette_dynamic_primary10;
    public static final int m3_ref_palette_dynamic_primary100 = R.color.m3_ref_palette_dynamic_primary100;
    public static final int m3_ref_palette_dynamic_primary20 = R.color.m3_ref_palette_dynamic_primary20;
    public static final int m3_ref_palette_dynamic_primary30 = R.color.m3_ref_palette_dynamic_primary30;
    public static final int m3_ref_palette_dynamic_primary40 = R.color.m3_ref_palette_dynamic_primary40;
    public static final int m3_ref_palette_dynamic_primary50 = R.color.m3_ref_palette_dynamic_primary50;
    public static final int m3_ref_palette_dynamic_primary60 = R.color.m3_ref_palette_dynamic_primary60;
    public static final int m3_ref_palette_dynamic_primary70 = R.color.m3_ref_palette_dynamic_primary70;
    public static final int m3_ref_palette_dynamic_primary80 = R.color.m3_ref_palette_dynamic_primary80;
    public static final int m3_ref_palette_dynamic_primary90 = R.color.m3_ref_palette_dynamic_primary90;
    public static final int m3_ref_palette_dynamic_primary95 = R.color.m3_ref_palette_dynamic_primary95;
    public static final int m3_ref_palette_dynamic_primary99 = R.color.m3_ref_palette_dynamic_primary99;
    /**
     * The dynamic secondary family uses the same thirteen suffixes as primary.
     */
    public static final int m3_ref_palette_dynamic_secondary0 = R.color.m3_ref_palette_dynamic_secondary0;
    public static final int m3_ref_palette_dynamic_secondary10 = R.color.m3_ref_palette_dynamic_secondary10;
    public static final int m3_ref_palette_dynamic_secondary100 = R.color.m3_ref_palette_dynamic_secondary100;
    public static final int m3_ref_palette_dynamic_secondary20 = R.color.m3_ref_palette_dynamic_secondary20;
    public static final int m3_ref_palette_dynamic_secondary30 = R.color.m3_ref_palette_dynamic_secondary30;
    public static final int m3_ref_palette_dynamic_secondary40 = R.color.m3_ref_palette_dynamic_secondary40;
    public static final int m3_ref_palette_dynamic_secondary50 = R.color.m3_ref_palette_dynamic_secondary50;
    public static final int m3_ref_palette_dynamic_secondary60 = R.color.m3_ref_palette_dynamic_secondary60;
    public static final int m3_ref_palette_dynamic_secondary70 = R.color.m3_ref_palette_dynamic_secondary70;
    public static final int m3_ref_palette_dynamic_secondary80 = R.color.m3_ref_palette_dynamic_secondary80;
    public static final int m3_ref_palette_dynamic_secondary90 = R.color.m3_ref_palette_dynamic_secondary90;
    public static final int m3_ref_palette_dynamic_secondary95 = R.color.m3_ref_palette_dynamic_secondary95;
    public static final int m3_ref_palette_dynamic_secondary99 = R.color.m3_ref_palette_dynamic_secondary99;
    /**
     * The dynamic tertiary family completes the dynamic palette. No dynamic error family appears
     * in this class.
     */
    public static final int m3_ref_palette_dynamic_tertiary0 = R.color.m3_ref_palette_dynamic_tertiary0;
    public static final int m3_ref_palette_dynamic_tertiary10 = R.color.m3_ref_palette_dynamic_tertiary10;
    public static final int m3_ref_palette_dynamic_tertiary100 = R.color.m3_ref_palette_dynamic_tertiary100;
    public static final int m3_ref_palette_dynamic_tertiary20 = R.color.m3_ref_palette_dynamic_tertiary20;
    public static final int m3_ref_palette_dynamic_tertiary30 = R.color.m3_ref_palette_dynamic_tertiary30;
    public static final int m3_ref_palette_dynamic_tertiary40 = R.color.m3_ref_palette_dynamic_tertiary40;
    public static final int m3_ref_palette_dynamic_tertiary50 = R.color.m3_ref_palette_dynamic_tertiary50;
    public static final int m3_ref_palette_dynamic_tertiary60 = R.color.m3_ref_palette_dynamic_tertiary60;
    public static final int m3_ref_palette_dynamic_tertiary70 = R.color.m3_ref_palette_dynamic_tertiary70;
    public static final int m3_ref_palette_dynamic_tertiary80 = R.color.m3_ref_palette_dynamic_tertiary80;
    public static final int m3_ref_palette_dynamic_tertiary90 = R.color.m3_ref_palette_dynamic_tertiary90;
    public static final int m3_ref_palette_dynamic_tertiary95 = R.color.m3_ref_palette_dynamic_tertiary95;
    public static final int m3_ref_palette_dynamic_tertiary99 = R.color.m3_ref_palette_dynamic_tertiary99;
    /**
     * The error palette appears only in the non-dynamic form, with the same thirteen suffixes as
     * primary.
     */
    public static final int m3_ref_palette_error0 = R.color.m3_ref_palette_error0;
    public static final int m3_ref_palette_error10 = R.color.m3_ref_palette_error10;
    public static final int m3_ref_palette_error100 = R.color.m3_ref_palette_error100;
    public static final int m3_ref_palette_error20 = R.color.m3_ref_palette_error20;
    public static final int m3_ref_palette_error30 = R.color.m3_ref_palette_error30;
    public static final int m3_ref_palette_error40 = R.color.m3_ref_palette_error40;
    public static final int m3_ref_palette_error50 = R.color.m3_ref_palette_error50;
    public static final int m3_ref_palette_error60 = R.color.m3_ref_palette_error60;
    public static final int m3_ref_palette_error70 = R.color.m3_ref_palette_error70;
    public static final int m3_ref_palette_error80 = R.color.m3_ref_palette_error80;
    public static final int m3_ref_palette_error90 = R.color.m3_ref_palette_error90;
    public static final int m3_ref_palette_error95 = R.color.m3_ref_palette_error95;
    public static final int m3_ref_palette_error99 = R.color.m3_ref_palette_error99;
    /**
     * The non-dynamic neutral family has the same 24 suffixes as m3_ref_palette_dynamic_neutral,
     * one field for each.
     */
    public static final int m3_ref_palette_neutral0 = R.color.m3_ref_palette_neutral0;
    public static final int m3_ref_palette_neutral10 = R.color.m3_ref_palette_neutral10;
    public static final int m3_ref_palette_neutral100 = R.color.m3_ref_palette_neutral100;
    public static final int m3_ref_palette_neutral12 = R.color.m3_ref_palette_neutral12;
    public static final int m3_ref_palette_neutral17 = R.color.m3_ref_palette_neutral17;
    public static final int m3_ref_palette_neutral20 = R.color.m3_ref_palette_neutral20;
    public static final int m3_ref_palette_neutral22 = R.color.m3_ref_palette_neutral22;
    public static final int m3_ref_palette_neutral24 = R.color.m3_ref_palette_neutral24;
    public static final int m3_ref_palette_neutral30 = R.color.m3_ref_palette_neutral30;
    public static final int m3_ref_palette_neutral4 = R.color.m3_ref_palette_neutral4;
    public static final int m3_ref_palette_neutral40 = R.color.m3_ref_palette_neutral40;
    public static final int m3_ref_palette_neutral50 = R.color.m3_ref_palette_neutral50;
    public static final int m3_ref_palette_neutral6 = R.color.m3_ref_palette_neutral6;
    public static final int m3_ref_palette_neutral60 = R.color.m3_ref_palette_neutral60;
    public static final int m3_ref_palette_neutral70 = R.color.m3_ref_palette_neutral70;
    public static final int m3_ref_palette_neutral80 = R.color.m3_ref_palette_neutral80;
    public static final int m3_ref_palette_neutral87 = R.color.m3_ref_palette_neutral87;
    public static final int m3_ref_palette_neutral90 = R.color.m3_ref_palette_neutral90;
    public static final int m3_ref_palette_neutral92 = R.color.m3_ref_palette_neutral92;
    public static final int m3_ref_palette_neutral94 = R.color.m3_ref_palette_neutral94;
    public static final int m3_ref_palette_neutral95 = R.color.m3_ref_palette_neutral95;
    public static final int m3_ref_palette_neutral96 = R.color.m3_ref_palette_neutral96;
    public static final int m3_ref_palette_neutral98 = R.color.m3_ref_palette_neutral98;
    public static final int m3_ref_palette_neutral99 = R.color.m3_ref_palette_neutral99;
    /**
     * The non-dynamic neutral_variant, primary, secondary and tertiary families each repeat the
     * thirteen-step suffix set.
     */
    public static final int m3_ref_palette_neutral_variant0 = R.color.m3_ref_palette_neutral_variant0;
    public static final int m3_ref_palette_neutral_variant10 = R.color.m3_ref_palette_neutral_variant10;
    public static final int m3_ref_palette_neutral_variant100 = R.color.m3_ref_palette_neutral_variant100;
    public static final int m3_ref_palette_neutral_variant20 = R.color.m3_ref_palette_neutral_variant20;
    public static final int m3_ref_palette_neutral_variant30 = R.color.m3_ref_palette_neutral_variant30;
    public static final int m3_ref_palette_neutral_variant40 = R.color.m3_ref_palette_neutral_variant40;
    public static final int m3_ref_palette_neutral_variant50 = R.color.m3_ref_palette_neutral_variant50;
    public static final int m3_ref_palette_neutral_variant60 = R.color.m3_ref_palette_neutral_variant60;
    public static final int m3_ref_palette_neutral_variant70 = R.color.m3_ref_palette_neutral_variant70;
    public static final int m3_ref_palette_neutral_variant80 = R.color.m3_ref_palette_neutral_variant80;
    public static final int m3_ref_palette_neutral_variant90 = R.color.m3_ref_palette_neutral_variant90;
    public static final int m3_ref_palette_neutral_variant95 = R.color.m3_ref_palette_neutral_variant95;
    public static final int m3_ref_palette_neutral_variant99 = R.color.m3_ref_palette_neutral_variant99;
    public static final int m3_ref_palette_primary0 = R.color.m3_ref_palette_primary0;
    public static final int m3_ref_palette_primary10 = R.color.m3_ref_palette_primary10;
    public static final int m3_ref_palette_primary100 = R.color.m3_ref_palette_primary100;
    public static final int m3_ref_palette_primary20 = R.color.m3_ref_palette_primary20;
    public static final int m3_ref_palette_primary30 = R.color.m3_ref_palette_primary30;
    public static final int m3_ref_palette_primary40 = R.color.m3_ref_palette_primary40;
    public static final int m3_ref_palette_primary50 = R.color.m3_ref_palette_primary50;
    public static final int m3_ref_palette_primary60 = R.color.m3_ref_palette_primary60;
    public static final int m3_ref_palette_primary70 = R.color.m3_ref_palette_primary70;
    public static final int m3_ref_palette_primary80 = R.color.m3_ref_palette_primary80;
    public static final int m3_ref_palette_primary90 = R.color.m3_ref_palette_primary90;
    public static final int m3_ref_palette_primary95 = R.color.m3_ref_palette_primary95;
    public static final int m3_ref_palette_primary99 = R.color.m3_ref_palette_primary99;
    public static final int m3_ref_palette_secondary0 = R.color.m3_ref_palette_secondary0;
    public static final int m3_ref_palette_secondary10 = R.color.m3_ref_palette_secondary10;
    public static final int m3_ref_palette_secondary100 = R.color.m3_ref_palette_secondary100;
    public static final int m3_ref_palette_secondary20 = R.color.m3_ref_palette_secondary20;
    public static final int m3_ref_palette_secondary30 = R.color.m3_ref_palette_secondary30;
    public static final int m3_ref_palette_secondary40 = R.color.m3_ref_palette_secondary40;
    public static final int m3_ref_palette_secondary50 = R.color.m3_ref_palette_secondary50;
    public static final int m3_ref_palette_secondary60 = R.color.m3_ref_palette_secondary60;
    public static final int m3_ref_palette_secondary70 = R.color.m3_ref_palette_secondary70;
    public static final int m3_ref_palette_secondary80 = R.color.m3_ref_palette_secondary80;
    public static final int m3_ref_palette_secondary90 = R.color.m3_ref_palette_secondary90;
    public static final int m3_ref_palette_secondary95 = R.color.m3_ref_palette_secondary95;
    public static final int m3_ref_palette_secondary99 = R.color.m3_ref_palette_secondary99;
    public static final int m3_ref_palette_tertiary0 = R.color.m3_ref_palette_tertiary0;
    public static final int m3_ref_palette_tertiary10 = R.color.m3_ref_palette_tertiary10;
    public static final int m3_ref_palette_tertiary100 = R.color.m3_ref_palette_tertiary100;
    public static final int m3_ref_palette_tertiary20 = R.color.m3_ref_palette_tertiary20;
    public static final int m3_ref_palette_tertiary30 = R.color.m3_ref_palette_tertiary30;
    public static final int m3_ref_palette_tertiary40 = R.color.m3_ref_palette_tertiary40;
    public static final int m3_ref_palette_tertiary50 = R.color.m3_ref_palette_tertiary50;
    public static final int m3_ref_palette_tertiary60 = R.color.m3_ref_palette_tertiary60;
    public static final int m3_ref_palette_tertiary70 = R.color.m3_ref_palette_tertiary70;
    public static final int m3_ref_palette_tertiary80 = R.color.m3_ref_palette_tertiary80;
    public static final int m3_ref_palette_tertiary90 = R.color.m3_ref_palette_tertiary90;
    public static final int m3_ref_palette_tertiary95 = R.color.m3_ref_palette_tertiary95;
    public static final int m3_ref_palette_tertiary99 = R.color.m3_ref_palette_tertiary99;
    /**
     * m3_ref_palette_white closes the palette block. It sorts after tertiary99 because "w" follows
     * "t".
     */
    public static final int m3_ref_palette_white = R.color.m3_ref_palette_white;
    /**
     * The selection control, simple item, slider and switch fields are single entries between the
     * palette and the sys color blocks.
     */
    public static final int m3_selection_control_ripple_color_selector = R.color.m3_selection_control_ripple_color_selector;
    public static final int m3_simple_item_ripple_color = R.color.m3_simple_item_ripple_color;
    /**
     * The m3 slider fields cover active track, halo, inactive track and thumb. The
     * material_slider_ group further down also has active and inactive tick marks, so the two
     * groups are not one-to-one.
     */
    public static final int m3_slider_active_track_color = R.color.m3_slider_active_track_color;
    public static final int m3_slider_halo_color = R.color.m3_slider_halo_color;
    public static final int m3_slider_inactive_track_color = R.color.m3_slider_inactive_track_color;
    public static final int m3_slider_thumb_color = R.color.m3_slider_thumb_color;
    public static final int m3_switch_thumb_tint = R.color.m3_switch_thumb_tint;
    public static final int m3_switch_track_tint = R.color.m3_switch_track_tint;
    /**
     * The m3_sys_color_dark_ set has 34 fields. It matches the m3_sys_color_light_ set name for
     * name. The two dynamic sets below have 30 fields each, lacking error, error_container,
     * on_error and on_error_container.
     */
    public static final int m3_sys_color_dark_background = R.color.m3_sys_color_dark_background;
    public static final int m3_sys_color_dark_error = R.color.m3_sys_color_dark_error;
    public static final int m3_sys_color_dark_error_container = R.color.m3_sys_color_dark_error_container;
    public static final int m3_sys_color_dark_inverse_on_surface = R.color.m3_sys_color_dark_inverse_on_surface;
    public static final int m3_sys_color_dark_inverse_primary = R.color.m3_sys_color_dark_inverse_primary;
    public static final int m3_sys_color_dark_inverse_surface = R.color.m3_sys_color_dark_inverse_surface;
    public static final int m3_sys_color_dark_on_background = R.color.m3_sys_color_dark_on_background;
    public static final int m3_sys_color_dark_on_error = R.color.m3_sys_color_dark_on_error;
    public static final int m3_sys_color_dark_on_error_container = R.color.m3_sys_color_dark_on_error_container;
    public static final int m3_sys_color_dark_on_primary = R.color.m3_sys_color_dark_on_primary;
    public static final int m3_sys_color_dark_on_primary_container = R.color.m3_sys_color_dark_on_primary_container;
    public static final int m3_sys_color_dark_on_secondary = R.color.m3_sys_color_dark_on_secondary;
    public static final int m3_sys_color_dark_on_secondary_container = R.color.m3_sys_color_dark_on_secondary_container;
    public static final int m3_sys_color_dark_on_surface = R.color.m3_sys_color_dark_on_surface;
    public static final int m3_sys_color_dark_on_surface_variant = R.color.m3_sys_color_dark_on_surface_variant;
    public static final int m3_sys_color_dark_on_tertiary = R.color.m3_sys_color_dark_on_tertiary;
    public static final int m3_sys_color_dark_on_tertiary_container = R.color.m3_sys_color_dark_on_tertiary_container;
    public static final int m3_sys_color_dark_outline = R.color.m3_sys_color_dark_outline;
    public static final int m3_sys_color_dark_outline_variant = R.color.m3_sys_color_dark_outline_variant;
    public static final int m3_sys_color_dark_primary = R.color.m3_sys_color_dark_primary;
    public static final int m3_sys_color_dark_primary_container = R.color.m3_sys_color_dark_primary_container;
    public static final int m3_sys_color_dark_secondary = R.color.m3_sys_color_dark_secondary;
    public static final int m3_sys_color_dark_secondary_container = R.color.m3_sys_color_dark_secondary_container;
    public static final int m3_sys_color_dark_surface = R.color.m3_sys_color_dark_surface;
    /**
     * The surface family has seven forms: plain, bright, dim, variant and container with _high,
     * _highest, _low and _lowest. In name order, container sorts ahead of its own suffixed forms.
     */
    public static final int m3_sys_color_dark_surface_bright = R.color.m3_sys_color_dark_surface_bright;
    public static final int m3_sys_color_dark_surface_container = R.color.m3_sys_color_dark_surface_container;
    public static final int m3_sys_color_dark_surface_container_high = R.color.m3_sys_color_dark_surface_container_high;
    public static final int m3_sys_color_dark_surface_container_highest = R.color.m3_sys_color_dark_surface_container_highest;
    public static final int m3_sys_color_dark_surface_container_low = R.color.m3_sys_color_dark_surface_container_low;
    public static final int m3_sys_color_dark_surface_container_lowest = R.color.m3_sys_color_dark_surface_container_lowest;
    public static final int m3_sys_color_dark_surface_dim = R.color.m3_sys_color_dark_surface_dim;
    public static final int m3_sys_color_dark_surface_variant = R.color.m3_sys_color_dark_surface_variant;
    public static final int m3_sys_color_dark_tertiary = R.color.m3_sys_color_dark_tertiary;
    public static final int m3_sys_color_dark_tertiary_container = R.color.m3_sys_color_dark_tertiary_container;
    /**
     * The m3_sys_color_dynamic_dark_ fields start here. Compared with the dark set above, no error
     * roles appear, so a lookup for a dynamic error role has no field in this class.
     */
    public static final int m3_sys_color_dynamic_dark_background = R.color.m3_sys_color_dynamic_dark_background;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = R.color.m3_sys_color_dynamic_dark_inverse_on_surface;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = R.color.m3_sys_color_dynamic_dark_inverse_primary;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = R.color.m3_sys_color_dynamic_dark_inverse_surface;
    public static final int m3_sys_color_dynamic_dark_on_background = R.color.m3_sys_color_dynamic_dark_on_background;
    public static final int m3_sys_color_dynamic_dark_on_primary = R.color.m3_sys_color_dynamic_dark_on_primary;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = R.color.m3_sys_color_dynamic_dark_on_primary_container;
    public static final int m3_sys_color_dynamic_dark_on_secondary = R.color.m3_sys_color_dynamic_dark_on_secondary;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = R.color.m3_sys_color_dynamic_dark_on_secondary_container;
    public static final int m3_sys_color_dynamic_dark_on_surface = R.color.m3_sys_color_dynamic_dark_on_surface;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = R.color.m3_sys_color_dynamic_dark_on_surface_variant;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = R.color.m3_sys_color_dynamic_dark_on_tertiary;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = R.color.m3_sys_color_dynamic_dark_on_tertiary_container;
    public static final int m3_sys_color_dynamic_dark_outline = R.color.m3_sys_color_dynamic_dark_outline;
    public static final int m3_sys_color_dynamic_dark_outline_variant = R.color.m3_sys_color_dynamic_dark_outline_variant;
    public static final int m3_sys_color_dynamic_dark_primary = R.color.m3_sys_color_dynamic_dark_primary;
    public static final int m3_sys_color_dynamic_dark_primary_container = R.color.m3_sys_color_dynamic_dark_primary_container;
    public static final int m3_sys_color_dynamic_dark_secondary = R.color.m3_sys_color_dynamic_dark_secondary;
    public static final int m3_sys_color_dynamic_dark_secondary_container = R.color.m3_sys_color_dynamic_dark_secondary_container;
    public static final int m3_sys_color_dynamic_dark_surface = R.color.m3_sys_color_dynamic_dark_surface;
    public static final int m3_sys_color_dynamic_dark_surface_bright = R.color.m3_sys_color_dynamic_dark_surface_bright;
    public static final int m3_sys_color_dynamic_dark_surface_container = R.color.m3_sys_color_dynamic_dark_surface_container;
    public static final int m3_sys_color_dynamic_dark_surface_container_high = R.color.m3_sys_color_dynamic_dark_surface_container_high;
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = R.color.m3_sys_color_dynamic_dark_surface_container_highest;
    public static final int m3_sys_color_dynamic_dark_surface_container_low = R.color.m3_sys_color_dynamic_dark_surface_container_low;
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = R.color.m3_sys_color_dynamic_dark_surface_container_lowest;
    public static final int m3_sys_color_dynamic_dark_surface_dim = R.color.m3_sys_color_dynamic_dark_surface_dim;
    public static final int m3_sys_color_dynamic_dark_surface_variant = R.color.m3_sys_color_dynamic_dark_surface_variant;
    public static final int m3_sys_color_dynamic_dark_tertiary = R.color.m3_sys_color_dynamic_dark_tertiary;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = R.color.m3_sys_color_dynamic_dark_tertiary_container;
    /**
     * The m3_sys_color_dynamic_light_ set mirrors the 30 dynamic dark names, in the same order.
     */
    public static final int m3_sys_color_dynamic_light_background = R.color.m3_sys_color_dynamic_light_background;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = R.color.m3_sys_color_dynamic_light_inverse_on_surface;
    public static final int m3_sys_color_dynamic_light_inverse_primary = R.color.m3_sys_color_dynamic_light_inverse_primary;
    public static final int m3_sys_color_dynamic_light_inverse_surface = R.color.m3_sys_color_dynamic_light_inverse_surface;
    public static final int m3_sys_color_dynamic_light_on_background = R.color.m3_sys_color_dynamic_light_on_background;
    public static final int m3_sys_color_dynamic_light_on_primary = R.color.m3_sys_color_dynamic_light_on_primary;
    public static final int m3_sys_color_dynamic_light_on_primary_container = R.color.m3_sys_color_dynamic_light_on_primary_container;
    public static final int m3_sys_color_dynamic_light_on_secondary = R.color.m3_sys_color_dynamic_light_on_secondary;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = R.color.m3_sys_color_dynamic_light_on_secondary_container;
    public static final int m3_sys_color_dynamic_light_on_surface = R.color.m3_sys_color_dynamic_light_on_surface;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = R.color.m3_sys_color_dynamic_light_on_surface_variant;
    public static final int m3_sys_color_dynamic_light_on_tertiary = R.color.m3_sys_color_dynamic_light_on_tertiary;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = R.color.m3_sys_color_dynamic_light_on_tertiary_container;
    public static final int m3_sys_color_dynamic_light_outline = R.color.m3_sys_color_dynamic_light_outline;
    public static final int m3_sys_color_dynamic_light_outline_variant = R.color.m3_sys_color_dynamic_light_outline_variant;
    public static final int m3_sys_color_dynamic_light_primary = R.color.m3_sys_color_dynamic_light_primary;
    public static final int m3_sys_color_dynamic_light_primary_container = R.color.m3_sys_color_dynamic_light_primary_container;
    public static final int m3_sys_color_dynamic_light_secondary = R.color.m3_sys_color_dynamic_light_secondary;
    public static final int m3_sys_color_dynamic_light_secondary_container = R.color.m3_sys_color_dynamic_light_secondary_container;
    public static final int m3_sys_color_dynamic_light_surface = R.color.m3_sys_color_dynamic_light_surface;
    public static final int m3_sys_color_dynamic_light_surface_bright = R.color.m3_sys_color_dynamic_light_surface_bright;
    public static final int m3_sys_color_dynamic_light_surface_container = R.color.m3_sys_color_dynamic_light_surface_container;
    public static final int m3_sys_color_dynamic_light_surface_container_high = R.color.m3_sys_color_dynamic_light_surface_container_high;
    public static final int m3_sys_color_dynamic_light_surface_container_highest = R.color.m3_sys_color_dynamic_light_surface_container_highest;
    public static final int m3_sys_color_dynamic_light_surface_container_low = R.color.m3_sys_color_dynamic_light_surface_container_low;
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = R.color.m3_sys_color_dynamic_light_surface_container_lowest;
    public static final int m3_sys_color_dynamic_light_surface_dim = R.color.m3_sys_color_dynamic_light_surface_dim;
    public static final int m3_sys_color_dynamic_light_surface_variant = R.color.m3_sys_color_dynamic_light_surface_variant;
    public static final int m3_sys_color_dynamic_light_tertiary = R.color.m3_sys_color_dynamic_light_tertiary;
    public static final int m3_sys_color_dynamic_light_tertiary_container = R.color.m3_sys_color_dynamic_light_tertiary_container;
    /**
     * The fixed roles are not split into dark and light. This block has twelve dynamic fields:
     * on_primary_fixed, on_secondary_fixed and on_tertiary_fixed, each with a _variant, plus
     * primary_fixed, secondary_fixed and tertiary_fixed, each with a _dim.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = R.color.m3_sys_color_dynamic_on_primary_fixed;
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = R.color.m3_sys_color_dynamic_on_primary_fixed_variant;
    public static final int m3_sys_color_dynamic_on_secondary_fixed = R.color.m3_sys_color_dynamic_on_secondary_fixed;
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = R.color.m3_sys_color_dynamic_on_secondary_fixed_variant;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = R.color.m3_sys_color_dynamic_on_tertiary_fixed;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = R.color.m3_sys_color_dynamic_on_tertiary_fixed_variant;
    public static final int m3_sys_color_dynamic_primary_fixed = R.color.m3_sys_color_dynamic_primary_fixed;
    public static final int m3_sys_color_dynamic_primary_fixed_dim = R.color.m3_sys_color_dynamic_primary_fixed_dim;
    public static final int m3_sys_color_dynamic_secondary_fixed = R.color.m3_sys_color_dynamic_secondary_fixed;
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = R.color.m3_sys_color_dynamic_secondary_fixed_dim;
    public static final int m3_sys_color_dynamic_tertiary_fixed = R.color.m3_sys_color_dynamic_tertiary_fixed;
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = R.color.m3_sys_color_dynamic_tertiary_fixed_dim;
    /**
     * The m3_sys_color_light_ set has 34 fields, including the four error roles that the dynamic
     * sets lack.
     */
    public static final int m3_sys_color_light_background = R.color.m3_sys_color_light_background;
    public static final int m3_sys_color_light_error = R.color.m3_sys_color_light_error;
    public static final int m3_sys_color_light_error_container = R.color.m3_sys_color_light_error_container;
    public static final int m3_sys_color_light_inverse_on_surface = R.color.m3_sys_color_light_inverse_on_surface;
    public static final int m3_sys_color_light_inverse_primary = R.color.m3_sys_color_light_inverse_primary;
    public static final int m3_sys_color_light_inverse_surface = R.color.m3_sys_color_light_inverse_surface;
    public static final int m3_sys_color_light_on_background = R.color.m3_sys_color_light_on_background;
    public static final int m3_sys_color_light_on_error = R.color.m3_sys_color_light_on_error;
    public static final int m3_sys_color_light_on_error_container = R.color.m3_sys_color_light_on_error_container;
    public static final int m3_sys_color_light_on_primary = R.color.m3_sys_color_light_on_primary;
    public static final int m3_sys_color_light_on_primary_container = R.color.m3_sys_color_light_on_primary_container;
    public static final int m3_sys_color_light_on_secondary = R.color.m3_sys_color_light_on_secondary;
    public static final int m3_sys_color_light_on_secondary_container = R.color.m3_sys_color_light_on_secondary_container;
    public static final int m3_sys_color_light_on_surface = R.color.m3_sys_color_light_on_surface;
    public static final int m3_sys_color_light_on_surface_variant = R.color.m3_sys_color_light_on_surface_variant;
    public static final int m3_sys_color_light_on_tertiary = R.color.m3_sys_color_light_on_tertiary;
    public static final int m3_sys_color_light_on_tertiary_container = R.color.m3_sys_color_light_on_tertiary_container;
    public static final int m3_sys_color_light_outline = R.color.m3_sys_color_light_outline;
    public static final int m3_sys_color_light_outline_variant = R.color.m3_sys_color_light_outline_variant;
    public static final int m3_sys_color_light_primary = R.color.m3_sys_color_light_primary;
    public static final int m3_sys_color_light_primary_container = R.color.m3_sys_color_light_primary_container;
    public static final int m3_sys_color_light_secondary = R.color.m3_sys_color_light_secondary;
    public static final int m3_sys_color_light_secondary_container = R.color.m3_sys_color_light_secondary_container;
    public static final int m3_sys_color_light_surface = R.color.m3_sys_color_light_surface;
    public static final int m3_sys_color_light_surface_bright = R.color.m3_sys_color_light_surface_bright;
    public static final int m3_sys_color_light_surface_container = R.color.m3_sys_color_light_surface_container;
    public static final int m3_sys_color_light_surface_container_high = R.color.m3_sys_color_light_surface_container_high;
    public static final int m3_sys_color_light_surface_container_highest = R.color.m3_sys_color_light_surface_container_highest;
    public static final int m3_sys_color_light_surface_container_low = R.color.m3_sys_color_light_surface_container_low;
    public static final int m3_sys_color_light_surface_container_lowest = R.color.m3_sys_color_light_surface_container_lowest;
    public static final int m3_sys_color_light_surface_dim = R.color.m3_sys_color_light_surface_dim;
    public static final int m3_sys_color_light_surface_variant = R.color.m3_sys_color_light_surface_variant;
    public static final int m3_sys_color_light_tertiary = R.color.m3_sys_color_light_tertiary;
    public static final int m3_sys_color_light_tertiary_container = R.color.m3_sys_color_light_tertiary_container;
    /**
     * A second group of twelve fixed-role fields, without the dynamic segment, follows the light
     * set because "on" sorts after "light".
     */
    public static final int m3_sys_color_on_primary_fixed = R.color.m3_sys_color_on_primary_fixed;
    public static final int m3_sys_color_on_primary_fixed_variant = R.color.m3_sys_color_on_primary_fixed_variant;
    public static final int m3_sys_color_on_secondary_fixed = R.color.m3_sys_color_on_secondary_fixed;
    public static final int m3_sys_color_on_secondary_fixed_variant = R.color.m3_sys_color_on_secondary_fixed_variant;
    public static final int m3_sys_color_on_tertiary_fixed = R.color.m3_sys_color_on_tertiary_fixed;
    public static final int m3_sys_color_on_tertiary_fixed_variant = R.color.m3_sys_color_on_tertiary_fixed_variant;
    public static final int m3_sys_color_primary_fixed = R.color.m3_sys_color_primary_fixed;
    public static final int m3_sys_color_primary_fixed_dim = R.color.m3_sys_color_primary_fixed_dim;
    public static final int m3_sys_color_secondary_fixed = R.color.m3_sys_color_secondary_fixed;
    public static final int m3_sys_color_secondary_fixed_dim = R.color.m3_sys_color_secondary_fixed_dim;
    public static final int m3_sys_color_tertiary_fixed = R.color.m3_sys_color_tertiary_fixed;
    public static final int m3_sys_color_tertiary_fixed_dim = R.color.m3_sys_color_tertiary_fixed_dim;
    /**
     * Each tabs field comes in a plain form and a _secondary form, covering icon, ripple and text.
     * That makes six fields.
     */
    public static final int m3_tabs_icon_color = R.color.m3_tabs_icon_color;
    public static final int m3_tabs_icon_color_secondary = R.color.m3_tabs_icon_color_secondary;
    public static final int m3_tabs_ripple_color = R.color.m3_tabs_ripple_color;
    public static final int m3_tabs_ripple_color_secondary = R.color.m3_tabs_ripple_color_secondary;
    public static final int m3_tabs_text_color = R.color.m3_tabs_text_color;
    public static final int m3_tabs_text_color_secondary = R.color.m3_tabs_text_color_secondary;
    /**
     * The text button fields are background, foreground and ripple selectors. The textfield fields
     * that follow are a separate group, sorted after them because '_' precedes 'f'.
     */
    public static final int m3_text_button_background_color_selector = R.color.m3_text_button_background_color_selector;
    public static final int m3_text_button_foreground_color_selector = R.color.m3_text_button_foreground_color_selector;
    public static final int m3_text_button_ripple_color_selector = R.color.m3_text_button_ripple_color_selector;
    public static final int m3_textfield_filled_background_color = R.color.m3_textfield_filled_background_color;
    public static final int m3_textfield_indicator_text_color = R.color.m3_textfield_indicator_text_color;
    public static final int m3_textfield_input_text_color = R.color.m3_textfield_input_text_color;
    public static final int m3_textfield_label_color = R.color.m3_textfield_label_color;
    public static final int m3_textfield_stroke_color = R.color.m3_textfield_stroke_color;
    /**
     * The timepicker fields cover button, clock, display, secondary text button and time input.
     * They are distinct from the material_timepicker_ fields further down.
     */
    public static final int m3_timepicker_button_background_color = R.color.m3_timepicker_button_background_color;
    public static final int m3_timepicker_button_ripple_color = R.color.m3_timepicker_button_ripple_color;
    public static final int m3_timepicker_button_text_color = R.color.m3_timepicker_button_text_color;
    public static final int m3_timepicker_clock_text_color = R.color.m3_timepicker_clock_text_color;
    public static final int m3_timepicker_display_background_color = R.color.m3_timepicker_display_background_color;
    public static final int m3_timepicker_display_ripple_color = R.color.m3_timepicker_display_ripple_color;
    public static final int m3_timepicker_display_text_color = R.color.m3_timepicker_display_text_color;
    public static final int m3_timepicker_secondary_text_button_ripple_color = R.color.m3_timepicker_secondary_text_button_ripple_color;
    public static final int m3_timepicker_secondary_text_button_text_color = R.color.m3_timepicker_secondary_text_button_text_color;
    public static final int m3_timepicker_time_input_stroke_color = R.color.m3_timepicker_time_input_stroke_color;
    public static final int m3_tonal_button_ripple_color_selector = R.color.m3_tonal_button_ripple_color_selector;
    /**
     * The material_ prefix mixes sources. blue_grey, deep_teal and grey come from glide, while
     * cursor_color, divider_color and the dynamic families come from the unqualified R. This is
     * why sources alternate field by field here.
     */
    public static final int material_blue_grey_800 = com.bumptech.glide.R.color.material_blue_grey_800;
    public static final int material_blue_grey_900 = com.bumptech.glide.R.color.material_blue_grey_900;
    public static final int material_blue_grey_950 = com.bumptech.glide.R.color.material_blue_grey_950;
    /**
     * material_cursor_color reads the unqualified R even though it sits between two glide groups.
     */
    public static final int material_cursor_color = R.color.material_cursor_color;
    public static final int material_deep_teal_200 = com.bumptech.glide.R.color.material_deep_teal_200;
    public static final int material_deep_teal_500 = com.bumptech.glide.R.color.material_deep_teal_500;
    /**
     * material_divider_color also reads the unqualified R. The glide fields resume only at
     * material_grey_100.
     */
    public static final int material_divider_color = R.color.material_divider_color;
    /**
     * The material_dynamic_ neutral family has thirteen steps, not the 24 of
     * m3_ref_palette_dynamic_neutral, so suffixes such as 12, 17 or 87 have no material_dynamic_
     * field.
     */
    public static final int material_dynamic_neutral0 = R.color.material_dynamic_neutral0;
    public static final int material_dynamic_neutral10 = R.color.material_dynamic_neutral10;
    public static final int material_dynamic_neutral100 = R.color.material_dynamic_neutral100;
    public static final int material_dynamic_neutral20 = R.color.material_dynamic_neutral20;
    public static final int material_dynamic_neutral30 = R.color.material_dynamic_neutral30;
    public static final int material_dynamic_neutral40 = R.color.material_dynamic_neutral40;
    public static final int material_dynamic_neutral50 = R.color.material_dynamic_neutral50;
    public static final int material_dynamic_neutral60 = R.color.material_dynamic_neutral60;
    public static final int material_dynamic_neutral70 = R.color.material_dynamic_neutral70;
    public static final int material_dynamic_neutral80 = R.color.material_dynamic_neutral80;
    public static final int material_dynamic_neutral90 = R.color.material_dynamic_neutral90;
    public static final int material_dynamic_neutral95 = R.color.material_dynamic_neutral95;
    public static final int material_dynamic_neutral99 = R.color.material_dynamic_neutral99;
    /**
     * The neutral_variant, primary, secondary and tertiary families under material_dynamic_ each
     * repeat the thirteen-step suffix set.
     */
    public static final int material_dynamic_neutral_variant0 = R.color.material_dynamic_neutral_variant0;
    public static final int material_dynamic_neutral_variant10 = R.color.material_dynamic_neutral_variant10;
    public static final int material_dynamic_neutral_variant100 = R.color.material_dynamic_neutral_variant100;
    public static final int material_dynamic_neutral_variant20 = R.color.material_dynamic_neutral_variant20;
    public static final int material_dynamic_neutral_variant30 = R.color.material_dynamic_neutral_variant30;
    public static final int material_dynamic_neutral_variant40 = R.color.material_dynamic_neutral_variant40;
    public static final int material_dynamic_neutral_variant50 = R.color.material_dynamic_neutral_variant50;
    public static final int material_dynamic_neutral_variant60 = R.color.material_dynamic_neutral_variant60;
    public static final int material_dynamic_neutral_variant70 = R.color.material_dynamic_neutral_variant70;
    public static final int material_dynamic_neutral_variant80 = R.color.material_dynamic_neutral_variant80;
    public static final int material_dynamic_neutral_variant90 = R.color.material_dynamic_neutral_variant90;
    public static final int material_dynamic_neutral_variant95 = R.color.material_dynamic_neutral_variant95;
    public static final int material_dynamic_neutral_variant99 = R.color.material_dynamic_neutral_variant99;
    public static final int material_dynamic_primary0 = R.color.material_dynamic_primary0;
    public static final int material_dynamic_primary10 = R.color.material_dynamic_primary10;
    public static final int material_dynamic_primary100 = R.color.material_dynamic_primary100;
    public static final int material_dynamic_primary20 = R.color.material_dynamic_primary20;
    public static final int material_dynamic_primary30 = R.color.material_dynamic_primary30;
    public static final int material_dynamic_primary40 = R.color.material_dynamic_primary40;
    public static final int material_dynamic_primary50 = R.color.material_dynamic_primary50;
    public static final int material_dynamic_primary60 = R.color.material_dynamic_primary60;
    public static final int material_dynamic_primary70 = R.color.material_dynamic_primary70;
    public static final int material_dynamic_primary80 = R.color.material_dynamic_primary80;
    public static final int material_dynamic_primary90 = R.color.material_dynamic_primary90;
    public static final int material_dynamic_primary95 = R.color.material_dynamic_primary95;
    public static final int material_dynamic_primary99 = R.color.material_dynamic_primary99;
    public static final int material_dynamic_secondary0 = R.color.material_dynamic_secondary0;
    public static final int material_dynamic_secondary10 = R.color.material_dynamic_secondary10;
    public static final int material_dynamic_secondary100 = R.color.material_dynamic_secondary100;
    public static final int material_dynamic_secondary20 = R.color.material_dynamic_secondary20;
    public static final int material_dynamic_secondary30 = R.color.material_dynamic_secondary30;
    public static final int material_dynamic_secondary40 = R.color.material_dynamic_secondary40;
    public static final int material_dynamic_secondary50 = R.color.material_dynamic_secondary50;
    public static final int material_dynamic_secondary60 = R.color.material_dynamic_secondary60;
    public static final int material_dynamic_secondary70 = R.color.material_dynamic_secondary70;
    public static final int material_dynamic_secondary80 = R.color.material_dynamic_secondary80;
    public static final int material_dynamic_secondary90 = R.color.material_dynamic_secondary90;
    public static final int material_dynamic_secondary95 = R.color.material_dynamic_secondary95;
    public static final int material_dynamic_secondary99 = R.color.material_dynamic_secondary99;
    public static final int material_dynamic_tertiary0 = R.color.material_dynamic_tertiary0;
    public static final int material_dynamic_tertiary10 = R.color.material_dynamic_tertiary10;
    public static final int material_dynamic_tertiary100 = R.color.material_dynamic_tertiary100;
    public static final int material_dynamic_tertiary20 = R.color.material_dynamic_tertiary20;
    public static final int material_dynamic_tertiary30 = R.color.material_dynamic_tertiary30;
    public static final int material_dynamic_tertiary40 = R.color.material_dynamic_tertiary40;
    public static final int material_dynamic_tertiary50 = R.color.material_dynamic_tertiary50;
    public static final int material_dynamic_tertiary60 = R.color.material_dynamic_tertiary60;
    public static final int material_dynamic_tertiary70 = R.color.material_dynamic_tertiary70;
    public static final int material_dynamic_tertiary80 = R.color.material_dynamic_tertiary80;
    public static final int material_dynamic_tertiary90 = R.color.material_dynamic_tertiary90;
    public static final int material_dynamic_tertiary95 = R.color.material_dynamic_tertiary95;
    public static final int material_dynamic_tertiary99 = R.color.material_dynamic_tertiary99;
    /**
     * In the glide grey fields, material_grey_50 sorts after material_grey_300, because "5"
     * follows "3" as text.
     */
    public static final int material_grey_100 = com.bumptech.glide.R.color.material_grey_100;
    public static final int material_grey_300 = com.bumptech.glide.R.color.material_grey_300;
    public static final int material_grey_50 = com.bumptech.glide.R.color.material_grey_50;
    public static final int material_grey_600 = com.bumptech.glide.R.color.material_grey_600;
    public static final int material_grey_800 = com.bumptech.glide.R.color.material_grey_800;
    public static final int material_grey_850 = com.bumptech.glide.R.color.material_grey_850;
    public static final int material_grey_900 = com.bumptech.glide.R.color.material_grey_900;
    /**
     * The four harmonized fields cover error, error_container, on_error and on_error_container.
     */
    public static final int material_harmonized_color_error = R.color.material_harmonized_color_error;
    public static final int material_harmonized_color_error_container = R.color.material_harmonized_color_error_container;
    public static final int material_harmonized_color_on_error = R.color.material_harmonized_color_on_error;
    public static final int material_harmonized_color_on_error_container = R.color.material_harmonized_color_on_error_container;
    /**
     * The on_background, on_primary and on_surface groups each have disabled, emphasis_high_type
     * and emphasis_medium. Only on_surface adds a fourth field, stroke.
     */
    public static final int material_on_background_disabled = R.color.material_on_background_disabled;
    public static final int material_on_background_emphasis_high_type = R.color.material_on_background_emphasis_high_type;
    public static final int material_on_background_emphasis_medium = R.color.material_on_background_emphasis_medium;
    public static final int material_on_primary_disabled = R.color.material_on_primary_disabled;
    public static final int material_on_primary_emphasis_high_type = R.color.material_on_primary_emphasis_high_type;
    public static final int material_on_primary_emphasis_medium = R.color.material_on_primary_emphasis_medium;
    public static final int material_on_surface_disabled = R.color.material_on_surface_disabled;
    public static final int material_on_surface_emphasis_high_type = R.color.material_on_surface_emphasis_high_type;
    public static final int material_on_surface_emphasis_medium = R.color.material_on_surface_emphasis_medium;
    public static final int material_on_surface_stroke = R.color.material_on_surface_stroke;
    /**
     * The two fields with a double underscore sort before material_personalized_color_ because '_'
     * precedes 'c'. Any reference must use the name exactly as written.
     */
    public static final int material_personalized__highlighted_text = R.color.material_personalized__highlighted_text;
    public static final int material_personalized__highlighted_text_inverse = R.color.material_personalized__highlighted_text_inverse;
    /**
     * The material_personalized_color_ block follows the same role names as the m3 sys sets. It
     * adds control_activated, control_highlight, control_normal and several text and inverse
     * forms.
     */
    public static final int material_personalized_color_background = R.color.material_personalized_color_background;
    public static final int material_personalized_color_control_activated = R.color.material_personalized_color_control_activated;
    public static final int material_personalized_color_control_highlight = R.color.material_personalized_color_control_highlight;
    public static final int material_personalized_color_control_normal = R.color.material_personalized_color_control_normal;
    public static final int material_personalized_color_error = R.color.material_personalized_color_error;
    public static final int material_personalized_color_error_container = R.color.material_personalized_color_error_container;
    public static final int material_personalized_color_on_background = R.color.material_personalized_color_on_background;
    public static final int material_personalized_color_on_error = R.color.material_personalized_color_on_error;
    public static final int material_personalized_color_on_error_container = R.color.material_personalized_color_on_error_container;
    public static final int material_personalized_color_on_primary = R.color.material_personalized_color_on_primary;
    public static final int material_personalized_color_on_primary_container = R.color.material_personalized_color_on_primary_container;
    public static final int material_personalized_color_on_secondary = R.color.material_personalized_color_on_secondary;
    public static final int material_personalized_color_on_secondary_container = R.color.material_personalized_color_on_secondary_container;
    public static final int material_personalized_color_on_surface = R.color.material_personalized_color_on_surface;
    public static final int material_personalized_color_on_surface_inverse = R.color.material_personalized_color_on_surface_inverse;
    public static final int material_personalized_color_on_surface_variant = R.color.material_personalized_color_on_surface_variant;
    public static final int material_personalized_color_on_tertiary = R.color.material_personalized_color_on_tertiary;
    public static final int material_personalized_color_on_tertiary_container = R.color.material_personalized_color_on_tertiary_container;
    public static final int material_personalized_color_outline = R.color.material_personalized_color_outline;
    public static final int material_personalized_color_outline_variant = R.color.material_personalized_color_outline_variant;
    public static final int material_personalized_color_primary = R.color.material_personalized_color_primary;
    public static final int material_personalized_color_primary_container = R.color.material_personalized_color_primary_container;
    public static final int material_personalized_color_primary_inverse = R.color.material_personalized_color_primary_inverse;
    public static final int material_personalized_color_primary_text = R.color.material_personalized_color_primary_text;
    public static final int material_personalized_color_primary_text_inverse = R.color.material_personalized_color_primary_text_inverse;
    public static final int material_personalized_color_secondary = R.color.material_personalized_color_secondary;
    public static final int material_personalized_color_secondary_container = R.color.material_personalized_color_secondary_container;
    public static final int material_personalized_color_secondary_text = R.color.material_personalized_color_secondary_text;
    public static final int material_personalized_color_secondary_text_inverse = R.color.material_personalized_color_secondary_text_inverse;
    public static final int material_personalized_color_surface = R.color.material_personalized_color_surface;
    public static final int material_personalized_color_surface_bright = R.color.material_personalized_color_surface_bright;
    public static final int material_personalized_color_surface_container = R.color.material_personalized_color_surface_container;
    public static final int material_personalized_color_surface_container_high = R.color.material_personalized_color_surface_container_high;
    public static final int material_personalized_color_surface_container_highest = R.color.material_personalized_color_surface_container_highest;
    public static final int material_personalized_color_surface_container_low = R.color.material_personalized_color_surface_container_low;
    public static final int material_personalized_color_surface_container_lowest = R.color.material_personalized_color_surface_container_lowest;
    public static final int material_personalized_color_surface_dim = R.color.material_personalized_color_surface_dim;
    public static final int material_personalized_color_surface_inverse = R.color.material_personalized_color_surface_inverse;
    public static final int material_personalized_color_surface_variant = R.color.material_personalized_color_surface_variant;
    public static final int material_personalized_color_tertiary = R.color.material_personalized_color_tertiary;
    public static final int material_personalized_color_tertiary_container = R.color.material_personalized_color_tertiary_container;
    public static final int material_personalized_color_text_hint_foreground_inverse = R.color.material_personalized_color_text_hint_foreground_inverse;
    public static final int material_personalized_color_text_primary_inverse = R.color.material_personalized_color_text_primary_inverse;
    public static final int material_personalized_color_text_primary_inverse_disable_only = R.color.material_personalized_color_text_primary_inverse_disable_only;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = R.color.material_personalized_color_text_secondary_and_tertiary_inverse;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = R.color.material_personalized_color_text_secondary_and_tertiary_inverse_disabled;
    /**
     * The last four personalized fields cover hint foreground and primary text disable-only, each
     * in a plain and an inverse form.
     */
    public static final int material_personalized_hint_foreground = R.color.material_personalized_hint_foreground;
    public static final int material_personalized_hint_foreground_inverse = R.color.material_personalized_hint_foreground_inverse;
    public static final int material_personalized_primary_inverse_text_disable_only = R.color.material_personalized_primary_inverse_text_disable_only;
    public static final int material_personalized_primary_text_disable_only = R.color.material_personalized_primary_text_disable_only;
    /**
     * The six slider fields include active and inactive tick marks, which have no m3_slider_
     * counterpart.
     */
    public static final int material_slider_active_tick_marks_color = R.color.material_slider_active_tick_marks_color;
    public static final int material_slider_active_track_color = R.color.material_slider_active_track_color;
    public static final int material_slider_halo_color = R.color.material_slider_halo_color;
    public static final int material_slider_inactive_tick_marks_color = R.color.material_slider_inactive_tick_marks_color;
    public static final int material_slider_inactive_track_color = R.color.material_slider_inactive_track_color;
    public static final int material_slider_thumb_color = R.color.material_slider_thumb_color;
    /**
     * The material_timepicker_ fields are five entries: button background, button stroke, clock
     * text, clockface and modebutton tint.
     */
    public static final int material_timepicker_button_background = R.color.material_timepicker_button_background;
    public static final int material_timepicker_button_stroke = R.color.material_timepicker_button_stroke;
    public static final int material_timepicker_clock_text_color = R.color.material_timepicker_clock_text_color;
    public static final int material_timepicker_clockface = R.color.material_timepicker_clockface;
    public static final int material_timepicker_modebutton_tint = R.color.material_timepicker_modebutton_tint;
    /**
     * Every mtrl_ field reads the unqualified R. Within buttons, the text_btn fields sort after
     * stroke and before text_color, and transparent_bg sorts last.
     */
    public static final int mtrl_btn_bg_color_selector = R.color.mtrl_btn_bg_color_selector;
    public static final int mtrl_btn_ripple_color = R.color.mtrl_btn_ripple_color;
    public static final int mtrl_btn_stroke_color_selector = R.color.mtrl_btn_stroke_color_selector;
    public static final int mtrl_btn_text_btn_bg_color_selector = R.color.mtrl_btn_text_btn_bg_color_selector;
    public static final int mtrl_btn_text_btn_ripple_color = R.color.mtrl_btn_text_btn_ripple_color;
    public static final int mtrl_btn_text_color_disabled = R.color.mtrl_btn_text_color_disabled;
    public static final int mtrl_btn_text_color_selector = R.color.mtrl_btn_text_color_selector;
    public static final int mtrl_btn_transparent_bg_color = R.color.mtrl_btn_transparent_bg_color;
    /**
     * The calendar, card and chip fields here are separate from the m3_ fields of similar names.
     * The two sets are not linked by code.
     */
    public static final int mtrl_calendar_item_stroke_color = R.color.mtrl_calendar_item_stroke_color;
    public static final int mtrl_calendar_selected_range = R.color.mtrl_calendar_selected_range;
    public static final int mtrl_card_view_foreground = R.color.mtrl_card_view_foreground;
    public static final int mtrl_card_view_ripple = R.color.mtrl_card_view_ripple;
    public static final int mtrl_chip_background_color = R.color.mtrl_chip_background_color;
    public static final int mtrl_chip_close_icon_tint = R.color.mtrl_chip_close_icon_tint;
    public static final int mtrl_chip_surface_color = R.color.mtrl_chip_surface_color;
    public static final int mtrl_chip_text_color = R.color.mtrl_chip_text_color;
    public static final int mtrl_choice_chip_background_color = R.color.mtrl_choice_chip_background_color;
    public static final int mtrl_choice_chip_ripple_color = R.color.mtrl_choice_chip_ripple_color;
    public static final int mtrl_choice_chip_text_color = R.color.mtrl_choice_chip_text_color;
    public static final int mtrl_error = R.color.mtrl_error;
    /**
     * The fab, filled, indicator, navigation, outlined and popupmenu fields follow in plain name
     * order.
     */
    public static final int mtrl_fab_bg_color_selector = R.color.mtrl_fab_bg_color_selector;
    public static final int mtrl_fab_icon_text_color_selector = R.color.mtrl_fab_icon_text_color_selector;
    public static final int mtrl_fab_ripple_color = R.color.mtrl_fab_ripple_color;
    public static final int mtrl_filled_background_color = R.color.mtrl_filled_background_color;
    public static final int mtrl_filled_icon_tint = R.color.mtrl_filled_icon_tint;
    public static final int mtrl_filled_stroke_color = R.color.mtrl_filled_stroke_color;
    public static final int mtrl_indicator_text_color = R.color.mtrl_indicator_text_color;
    /**
     * Navigation bar fields have a colored and a plain form for both item tint and ripple. The
     * navigation item fields cover background, icon tint and text color.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = R.color.mtrl_navigation_bar_colored_item_tint;
    public static final int mtrl_navigation_bar_colored_ripple_color = R.color.mtrl_navigation_bar_colored_ripple_color;
    public static final int mtrl_navigation_bar_item_tint = R.color.mtrl_navigation_bar_item_tint;
    public static final int mtrl_navigation_bar_ripple_color = R.color.mtrl_navigation_bar_ripple_color;
    public static final int mtrl_navigation_item_background_color = R.color.mtrl_navigation_item_background_color;
    public static final int mtrl_navigation_item_icon_tint = R.color.mtrl_navigation_item_icon_tint;
    public static final int mtrl_navigation_item_text_color = R.color.mtrl_navigation_item_text_color;
    public static final int mtrl_on_primary_text_btn_text_color_selector = R.color.mtrl_on_primary_text_btn_text_color_selector;
    public static final int mtrl_on_surface_ripple_color = R.color.mtrl_on_surface_ripple_color;
    public static final int mtrl_outlined_icon_tint = R.color.mtrl_outlined_icon_tint;
    public static final int mtrl_outlined_stroke_color = R.color.mtrl_outlined_stroke_color;
    public static final int mtrl_popupmenu_overlay_color = R.color.mtrl_popupmenu_overlay_color;
    /**
     * The scrim, switch and tabs fields continue the com.miller.parties.R run to the textinput
     * group.
     */
    public static final int mtrl_scrim_color = R.color.mtrl_scrim_color;
    public static final int mtrl_switch_thumb_icon_tint = R.color.mtrl_switch_thumb_icon_tint;
    public static final int mtrl_switch_thumb_tint = R.color.mtrl_switch_thumb_tint;
    public static final int mtrl_switch_track_decoration_tint = R.color.mtrl_switch_track_decoration_tint;
    public static final int mtrl_switch_track_tint = R.color.mtrl_switch_track_tint;
    /**
     * Tabs fields include a colored ripple, icon selectors with and without _colored, a legacy
     * text selector and a plain ripple.
     */
    public static final int mtrl_tabs_colored_ripple_color = R.color.mtrl_tabs_colored_ripple_color;
    public static final int mtrl_tabs_icon_color_selector = R.color.mtrl_tabs_icon_color_selector;
    public static final int mtrl_tabs_icon_color_selector_colored = R.color.mtrl_tabs_icon_color_selector_colored;
    public static final int mtrl_tabs_legacy_text_color_selector = R.color.mtrl_tabs_legacy_text_color_selector;
    public static final int mtrl_tabs_ripple_color = R.color.mtrl_tabs_ripple_color;
    public static final int mtrl_text_btn_text_color_selector = R.color.mtrl_text_btn_text_color_selector;
    /**
     * The five textinput fields are the last ones read from the unqualified R.
     */
    public static final int mtrl_textinput_default_box_stroke_color = R.color.mtrl_textinput_default_box_stroke_color;
    public static final int mtrl_textinput_disabled_color = R.color.mtrl_textinput_disabled_color;
    public static final int mtrl_textinput_filled_box_default_background_color = R.color.mtrl_textinput_filled_box_default_background_color;
    public static final int mtrl_textinput_focused_box_stroke_color = R.color.mtrl_textinput_focused_box_stroke_color;
    public static final int mtrl_textinput_hovered_box_stroke_color = R.color.mtrl_textinput_hovered_box_stroke_color;
    /**
     * From here to the end of the constants, every field reads the fully qualified glide class.
     * These are the notification, primary, ripple, secondary_text, switch_thumb and tooltip names.
     */
    public static final int notification_action_color_filter = com.bumptech.glide.R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = com.bumptech.glide.R.color.notification_icon_bg_color;
    public static final int primary_dark_material_dark = com.bumptech.glide.R.color.primary_dark_material_dark;
    public static final int primary_dark_material_light = com.bumptech.glide.R.color.primary_dark_material_light;
    public static final int primary_material_dark = com.bumptech.glide.R.color.primary_material_dark;
    public static final int primary_material_light = com.bumptech.glide.R.color.primary_material_light;
    /**
     * The primary_text default and disabled pairs are separate from primary_material and
     * primary_dark_material just above.
     */
    public static final int primary_text_default_material_dark = com.bumptech.glide.R.color.primary_text_default_material_dark;
    public static final int primary_text_default_material_light = com.bumptech.glide.R.color.primary_text_default_material_light;
    public static final int primary_text_disabled_material_dark = com.bumptech.glide.R.color.primary_text_disabled_material_dark;
    public static final int primary_text_disabled_material_light = com.bumptech.glide.R.color.primary_text_disabled_material_light;
    public static final int ripple_material_dark = com.bumptech.glide.R.color.ripple_material_dark;
    public static final int ripple_material_light = com.bumptech.glide.R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = com.bumptech.glide.R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = com.bumptech.glide.R.color.secondary_text_default_material_light;
    public static final int secondary_text_disabled_material_dark = com.bumptech.glide.R.color.secondary_text_disabled_material_dark;
    public static final int secondary_text_disabled_material_light = com.bumptech.glide.R.color.secondary_text_disabled_material_light;
    /**
     * Three switch_thumb pairs follow: disabled, plain and normal. Each is a separate dark and
     * light read.
     */
    public static final int switch_thumb_disabled_material_dark = com.bumptech.glide.R.color.switch_thumb_disabled_material_dark;
    public static final int switch_thumb_disabled_material_light = com.bumptech.glide.R.color.switch_thumb_disabled_material_light;
    public static final int switch_thumb_material_dark = com.bumptech.glide.R.color.switch_thumb_material_dark;
    public static final int switch_thumb_material_light = com.bumptech.glide.R.color.switch_thumb_material_light;
    public static final int switch_thumb_normal_material_dark = com.bumptech.glide.R.color.switch_thumb_normal_material_dark;
    public static final int switch_thumb_normal_material_light = com.bumptech.glide.R.color.switch_thumb_normal_material_light;
    /**
     * The tooltip background pair ends the constant list. The instance members follow.
     */
    public static final int tooltip_background_dark = com.bumptech.glide.R.color.tooltip_background_dark;
    public static final int tooltip_background_light = com.bumptech.glide.R.color.tooltip_background_light;

    @O20OptimizationData
    public transient char marker;
    /**
     * A per-instance long that starts at 0L. Like marker, it is transient and no code in this
     * class assigns or reads it.
     */
    @O20OptimizationData
    public transient long stamp;

    // Shifts the shared sign value right by 3 and back left by 1.
    @O20OptimizationData
    public int combineChars(char low,char high) {
        // Shifting right first discards the three lowest bits and shrinks the magnitude. The later
        // left shift therefore cannot push a non-negative value past its starting size. Doing the
        // left shift first could move a high bit into the sign. Right shift is arithmetic here, so
        // negative values round toward negative infinity: for example, -9 becomes -2.
        MillerParty.millerSign >>= 3;
        // Taken together, the two steps give floor(millerSign / 8) * 2. For example, 40 becomes 5
        // and then 10. Repeated calls go 40, 10, 2, 0 and then stay at 0. A negative start such as
        // -9 goes to -4, then settles at -2, because -2 shifted right by 3 is -1 and doubling that
        // gives -2 again.
        MillerParty.millerSign <<= 1;
        // Returns the constant 1 whatever millerSign held before or after the shifts. Callers
        // learn nothing about the shared value from the result.
        return 1;
    }

    @O20OptimizationData
    public float unitScale() {
        // Same first step as combineChars. Because both methods change the same static field, a
        // call to either one advances millerSign by one round. Any mix of calls to the two methods
        // has the same effect as the same number of calls to just one of them.
        MillerParty.millerSign >>= 3;
        // Completes the floor(value / 8) * 2 round. These two compound assignments are separate
        // read-modify-write steps, and this class takes no lock around them. Calls from several
        // threads can therefore interleave between the shifts.
        MillerParty.millerSign <<= 1;
        // The int literal 1 widens to the float 1.0f. As in combineChars, the result does not
        // depend on millerSign.
        return 1;
    }
}
