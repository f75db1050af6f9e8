/*
 * Republishes int values from the dimen tables of two R classes as public static final fields, so
 * other code can read them as DimenIds2.name. One source is the imported R; the other is written
 * out as com.bumptech.glide.R. Each field has exactly the name of the field it copies. Most
 * constants take their value where declared. A smaller set is declared blank and gets its value in
 * the static block at the end, which must assign each of them exactly once before class
 * initialization ends. Separately, two instance methods rewrite the shared MillerParty.millerSign
 * value and return a fixed 1.0F, and two transient instance fields hold per-object numbers.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Declared final, so no subclass can extend it. No constructor is written, so the compiler
 * supplies a public no-argument one, which callers need to reach the two instance methods. Every
 * resource constant is static and is read without an instance.
 */
public final class DimenIds2 {
    /**
     * Per-instance float that starts at 0.0F on each new object. The transient modifier makes
     * Java's built-in serialization skip it, and the static constants below are never instance
     * state in any case.
     */
    @O20OptimizationData
    public transient float sampleRatio;
    /**
     * Per-instance int, 0 on a new object and also transient. Each object has its own copy, unlike
     * MillerParty.millerSign, which the methods rewrite for every caller at once.
     */
    @O20OptimizationData
    public transient int sampleCount;

    /**
     * computeScale ignores total and height, so zero, negative or huge arguments all give 1.0F.
     * Its one effect maps x to (x >> 3) << 1 on MillerParty.millerSign, which is floor(x / 8) * 2
     * because >> keeps the sign. Worked: 29 becomes 3, then 6, and a second call gives 0. Starting
     * from -20, the calls give -6, then -2, and -2 stays -2 on every later call. The value shrinks
     * before it doubles, so the shift cannot overflow.
     */
    @O20OptimizationData
    public float computeScale(int total, int height) {
        // drops the low three bits of the shared sign value, then doubles it
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returned after the shared update and independent of it, so the caller gets 1.0F whatever
        // millerSign held. Scaling by this result leaves a value unchanged, for example 48 * 1.0F
        // is 48.0F.
        return 1.0F;
    }

    /**
     * unitScale applies the same transform to MillerParty.millerSign as computeScale, so for that
     * shared value the two are interchangeable and only the number of calls matters. Starting from
     * 100, one call of either gives 24, a second gives 6 and a third gives 0. It takes no
     * arguments and has no other effect.
     */
    @O20OptimizationData
    public float unitScale() {
        // drops the low three bits of the shared sign value, then doubles it
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same constant result as computeScale, so a caller sees no difference between the two
        // methods beyond their parameter lists.
        return 1.0F;
    }

    /**
     * The abc_ run that starts here, down to abc_text_size_title_material_toolbar, copies every
     * value from com.bumptech.glide.R. Writing bare R instead would switch the source to the
     * imported class, and compilation would fail wherever that class has no field of that name.
     */
    public static final int abc_action_bar_content_inset_material = com.bumptech.glide.R.dimen.abc_action_bar_content_inset_material;
    public static final int abc_action_bar_content_inset_with_nav = com.bumptech.glide.R.dimen.abc_action_bar_content_inset_with_nav;
    public static final int abc_action_bar_default_height_material = com.bumptech.glide.R.dimen.abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material = com.bumptech.glide.R.dimen.abc_action_bar_default_padding_end_material;
    public static final int abc_action_bar_default_padding_start_material = com.bumptech.glide.R.dimen.abc_action_bar_default_padding_start_material;
    /**
     * Each field keeps the exact name of the field it copies, and the code holds no other mapping
     * between the two. Renaming one side without the other breaks the pairing. A rename here also
     * breaks every caller that reads the old DimenIds2 name.
     */
    public static final int abc_action_bar_elevation_material = com.bumptech.glide.R.dimen.abc_action_bar_elevation_material;
    public static final int abc_action_bar_icon_vertical_padding_material = com.bumptech.glide.R.dimen.abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_overflow_padding_end_material = com.bumptech.glide.R.dimen.abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material = com.bumptech.glide.R.dimen.abc_action_bar_overflow_padding_start_material;
    public static final int abc_action_bar_stacked_max_height = com.bumptech.glide.R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = com.bumptech.glide.R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = com.bumptech.glide.R.dimen.abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material = com.bumptech.glide.R.dimen.abc_action_bar_subtitle_top_margin_material;
    public static final int abc_action_button_min_height_material = com.bumptech.glide.R.dimen.abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material = com.bumptech.glide.R.dimen.abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material = com.bumptech.glide.R.dimen.abc_action_button_min_width_overflow_material;
    /**
     * Because every value is a plain int, pointing a field at the wrong source still compiles and
     * runs. For example, abc_alert_dialog_button_bar_height could copy some other dimen field and
     * nothing would flag it. Only matching names reveal such a slip, so keep each name identical
     * to its source.
     */
    public static final int abc_alert_dialog_button_bar_height = com.bumptech.glide.R.dimen.abc_alert_dialog_button_bar_height;
    public static final int abc_alert_dialog_button_dimen = com.bumptech.glide.R.dimen.abc_alert_dialog_button_dimen;
    public static final int abc_button_inset_horizontal_material = com.bumptech.glide.R.dimen.abc_button_inset_horizontal_material;
    public static final int abc_button_inset_vertical_material = com.bumptech.glide.R.dimen.abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material = com.bumptech.glide.R.dimen.abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material = com.bumptech.glide.R.dimen.abc_button_padding_vertical_material;
    public static final int abc_cascading_menus_min_smallest_width = com.bumptech.glide.R.dimen.abc_cascading_menus_min_smallest_width;
    /**
     * The mixed case in abc_config_prefDialogWidth is copied from its source. Java names are
     * case-sensitive, so changing any capital letter on either side names a different field.
     */
    public static final int abc_config_prefDialogWidth = com.bumptech.glide.R.dimen.abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = com.bumptech.glide.R.dimen.abc_control_corner_material;
    public static final int abc_control_inset_material = com.bumptech.glide.R.dimen.abc_control_inset_material;
    public static final int abc_control_padding_material = com.bumptech.glide.R.dimen.abc_control_padding_material;
    public static final int abc_dialog_corner_radius_material = com.bumptech.glide.R.dimen.abc_dialog_corner_radius_material;
    public static final int abc_dialog_fixed_height_major = com.bumptech.glide.R.dimen.abc_dialog_fixed_height_major;
    public static final int abc_dialog_fixed_height_minor = com.bumptech.glide.R.dimen.abc_dialog_fixed_height_minor;
    public static final int abc_dialog_fixed_width_major = com.bumptech.glide.R.dimen.abc_dialog_fixed_width_major;
    public static final int abc_dialog_fixed_width_minor = com.bumptech.glide.R.dimen.abc_dialog_fixed_width_minor;
    /**
     * When a source field is itself a compile-time constant, the initializer here is a constant
     * expression, so this field becomes one too and javac copies its value into each calling
     * class. After such a source value changes, those callers keep the old number until they are
     * recompiled.
     */
    public static final int abc_dialog_list_padding_bottom_no_buttons = com.bumptech.glide.R.dimen.abc_dialog_list_padding_bottom_no_buttons;
    public static final int abc_dialog_list_padding_top_no_title = com.bumptech.glide.R.dimen.abc_dialog_list_padding_top_no_title;
    public static final int abc_dialog_min_width_major = com.bumptech.glide.R.dimen.abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor = com.bumptech.glide.R.dimen.abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material = com.bumptech.glide.R.dimen.abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material = com.bumptech.glide.R.dimen.abc_dialog_padding_top_material;
    public static final int abc_dialog_title_divider_material = com.bumptech.glide.R.dimen.abc_dialog_title_divider_material;
    public static final int abc_disabled_alpha_material_dark = com.bumptech.glide.R.dimen.abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light = com.bumptech.glide.R.dimen.abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width = com.bumptech.glide.R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = com.bumptech.glide.R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = com.bumptech.glide.R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material = com.bumptech.glide.R.dimen.abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material = com.bumptech.glide.R.dimen.abc_edit_text_inset_horizontal_material;
    public static final int abc_edit_text_inset_top_material = com.bumptech.glide.R.dimen.abc_edit_text_inset_top_material;
    /**
     * Nothing here checks that the values differ. If two source fields held the same int, the two
     * DimenIds2 names would hold it too and would compare equal with ==.
     */
    public static final int abc_floating_window_z = com.bumptech.glide.R.dimen.abc_floating_window_z;
    public static final int abc_list_item_height_large_material = com.bumptech.glide.R.dimen.abc_list_item_height_large_material;
    public static final int abc_list_item_height_material = com.bumptech.glide.R.dimen.abc_list_item_height_material;
    public static final int abc_list_item_height_small_material = com.bumptech.glide.R.dimen.abc_list_item_height_small_material;
    public static final int abc_list_item_padding_horizontal_material = com.bumptech.glide.R.dimen.abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width = com.bumptech.glide.R.dimen.abc_panel_menu_list_width;
    public static final int abc_progress_bar_height_material = com.bumptech.glide.R.dimen.abc_progress_bar_height_material;
    public static final int abc_search_view_preferred_height = com.bumptech.glide.R.dimen.abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width = com.bumptech.glide.R.dimen.abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = com.bumptech.glide.R.dimen.abc_seekbar_track_background_height_material;
    public static final int abc_seekbar_track_progress_height_material = com.bumptech.glide.R.dimen.abc_seekbar_track_progress_height_material;
    public static final int abc_select_dialog_padding_start_material = com.bumptech.glide.R.dimen.abc_select_dialog_padding_start_material;
    /**
     * The list is kept in name order, which is why abc_star_big, abc_star_medium and
     * abc_star_small appear in that sequence. A new entry's place follows from its name alone.
     */
    public static final int abc_star_big = com.bumptech.glide.R.dimen.abc_star_big;
    public static final int abc_star_medium = com.bumptech.glide.R.dimen.abc_star_medium;
    public static final int abc_star_small = com.bumptech.glide.R.dimen.abc_star_small;
    public static final int abc_switch_padding = com.bumptech.glide.R.dimen.abc_switch_padding;
    public static final int abc_text_size_body_1_material = com.bumptech.glide.R.dimen.abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material = com.bumptech.glide.R.dimen.abc_text_size_body_2_material;
    public static final int abc_text_size_button_material = com.bumptech.glide.R.dimen.abc_text_size_button_material;
    public static final int abc_text_size_caption_material = com.bumptech.glide.R.dimen.abc_text_size_caption_material;
    /**
     * Single digits keep name order and number order together, as in display_1 through display_4
     * here and body_1 and body_2 above. A two-digit suffix such as 10 would sort before 2.
     */
    public static final int abc_text_size_display_1_material = com.bumptech.glide.R.dimen.abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material = com.bumptech.glide.R.dimen.abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material = com.bumptech.glide.R.dimen.abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material = com.bumptech.glide.R.dimen.abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material = com.bumptech.glide.R.dimen.abc_text_size_headline_material;
    public static final int abc_text_size_large_material = com.bumptech.glide.R.dimen.abc_text_size_large_material;
    public static final int abc_text_size_medium_material = com.bumptech.glide.R.dimen.abc_text_size_medium_material;
    public static final int abc_text_size_menu_header_material = com.bumptech.glide.R.dimen.abc_text_size_menu_header_material;
    public static final int abc_text_size_menu_material = com.bumptech.glide.R.dimen.abc_text_size_menu_material;
    public static final int abc_text_size_small_material = com.bumptech.glide.R.dimen.abc_text_size_small_material;
    public static final int abc_text_size_subhead_material = com.bumptech.glide.R.dimen.abc_text_size_subhead_material;
    public static final int abc_text_size_subtitle_material_toolbar = com.bumptech.glide.R.dimen.abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material = com.bumptech.glide.R.dimen.abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar = com.bumptech.glide.R.dimen.abc_text_size_title_material_toolbar;
    /**
     * From appcompat_dialog_background_inset through clock_face_margin_start the qualifier is bare
     * R, so these five read the imported class. The two R classes interleave by name, so only a
     * field's own qualifier tells which table it reads; its position does not.
     */
    public static final int appcompat_dialog_background_inset = R.dimen.appcompat_dialog_background_inset;
    public static final int cardview_compat_inset_shadow = R.dimen.cardview_compat_inset_shadow;
    public static final int cardview_default_elevation = R.dimen.cardview_default_elevation;
    public static final int cardview_default_radius = R.dimen.cardview_default_radius;
    public static final int clock_face_margin_start = R.dimen.clock_face_margin_start;
    /**
     * The seven compat_ fields switch back to com.bumptech.glide.R, between runs that read the
     * imported class. A field moved into a neighbouring run must keep its full qualifier.
     */
    public static final int compat_button_inset_horizontal_material = com.bumptech.glide.R.dimen.compat_button_inset_horizontal_material;
    public static final int compat_button_inset_vertical_material = com.bumptech.glide.R.dimen.compat_button_inset_vertical_material;
    public static final int compat_button_padding_horizontal_material = com.bumptech.glide.R.dimen.compat_button_padding_horizontal_material;
    public static final int compat_button_padding_vertical_material = com.bumptech.glide.R.dimen.compat_button_padding_vertical_material;
    public static final int compat_control_corner_material = com.bumptech.glide.R.dimen.compat_control_corner_material;
    public static final int compat_notification_large_icon_max_height = com.bumptech.glide.R.dimen.compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width = com.bumptech.glide.R.dimen.compat_notification_large_icon_max_width;
    /**
     * The design_ run that follows reads only the imported R class. It mixes fields initialized
     * here with blank ones whose values come from the static block.
     */
    public static final int def_drawer_elevation = R.dimen.def_drawer_elevation;
    /**
     * design_appbar_elevation is a blank final: declared with no value and assigned in the static
     * block. Java requires a static blank final to be definitely assigned exactly once by the end
     * of class initialization. Dropping its line from the block, or assigning it a second time, is
     * therefore a compile error.
     */
    public static final int design_appbar_elevation;
    public static final int design_bottom_navigation_active_item_max_width = R.dimen.design_bottom_navigation_active_item_max_width;
    public static final int design_bottom_navigation_active_item_min_width = R.dimen.design_bottom_navigation_active_item_min_width;
    public static final int design_bottom_navigation_active_text_size = R.dimen.design_bottom_navigation_active_text_size;
    /**
     * The design_bottom_navigation_ entries are all initialized where declared. Any of them whose
     * source is a compile-time constant is therefore a constant itself and gets inlined into
     * callers.
     */
    public static final int design_bottom_navigation_elevation = R.dimen.design_bottom_navigation_elevation;
    public static final int design_bottom_navigation_height = R.dimen.design_bottom_navigation_height;
    public static final int design_bottom_navigation_icon_size = R.dimen.design_bottom_navigation_icon_size;
    public static final int design_bottom_navigation_item_max_width = R.dimen.design_bottom_navigation_item_max_width;
    public static final int design_bottom_navigation_item_min_width = R.dimen.design_bottom_navigation_item_min_width;
    public static final int design_bottom_navigation_label_padding = R.dimen.design_bottom_navigation_label_padding;
    public static final int design_bottom_navigation_margin = R.dimen.design_bottom_navigation_margin;
    public static final int design_bottom_navigation_shadow_height = R.dimen.design_bottom_navigation_shadow_height;
    public static final int design_bottom_navigation_text_size = R.dimen.design_bottom_navigation_text_size;
    public static final int design_bottom_sheet_elevation = R.dimen.design_bottom_sheet_elevation;
    public static final int design_bottom_sheet_modal_elevation = R.dimen.design_bottom_sheet_modal_elevation;
    /**
     * A blank final is never a constant variable, whatever value it later receives. So
     * design_bottom_sheet_peek_height_min is read by callers at run time rather than inlined, and
     * it cannot serve as a switch case label, unlike an initialized field whose source is
     * constant.
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int design_fab_border_width = R.dimen.design_fab_border_width;
    public static final int design_fab_elevation = R.dimen.design_fab_elevation;
    public static final int design_fab_image_size = R.dimen.design_fab_image_size;
    /**
     * design_fab_size_mini and design_fab_size_normal are both blank. Their static-block lines sit
     * next to each other in the same order as here, so the two lists can be compared line by line.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = R.dimen.design_fab_translation_z_hovered_focused;
    public static final int design_fab_translation_z_pressed = R.dimen.design_fab_translation_z_pressed;
    public static final int design_navigation_elevation = R.dimen.design_navigation_elevation;
    public static final int design_navigation_icon_padding = R.dimen.design_navigation_icon_padding;
    /**
     * Inside this class, reading design_navigation_icon_size by its simple name in an initializer
     * below it but above the static block would not compile, because it is not yet definitely
     * assigned. Written as DimenIds2.design_navigation_icon_size, the same read would compile and
     * yield 0, the default before the block runs.
     */
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = R.dimen.design_navigation_item_horizontal_padding;
    public static final int design_navigation_item_icon_padding = R.dimen.design_navigation_item_icon_padding;
    public static final int design_navigation_item_vertical_padding = R.dimen.design_navigation_item_vertical_padding;
    public static final int design_navigation_max_width = R.dimen.design_navigation_max_width;
    public static final int design_navigation_padding_bottom = R.dimen.design_navigation_padding_bottom;
    public static final int design_navigation_separator_vertical_padding = R.dimen.design_navigation_separator_vertical_padding;
    public static final int design_snackbar_action_inline_max_width = R.dimen.design_snackbar_action_inline_max_width;
    public static final int design_snackbar_action_text_color_alpha = R.dimen.design_snackbar_action_text_color_alpha;
    public static final int design_snackbar_background_corner_radius = R.dimen.design_snackbar_background_corner_radius;
    public static final int design_snackbar_elevation = R.dimen.design_snackbar_elevation;
    public static final int design_snackbar_extra_spacing_horizontal = R.dimen.design_snackbar_extra_spacing_horizontal;
    public static final int design_snackbar_max_width = R.dimen.design_snackbar_max_width;
    public static final int design_snackbar_min_width = R.dimen.design_snackbar_min_width;
    public static final int design_snackbar_padding_horizontal = R.dimen.design_snackbar_padding_horizontal;
    /**
     * Both design_snackbar_padding_vertical fields, the plain one and the _2lines one, are blank.
     * The static block assigns them in the order they are declared here.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = R.dimen.design_snackbar_text_size;
    public static final int design_tab_max_width = R.dimen.design_tab_max_width;
    /**
     * design_tab_scrollable_min_width is blank, while its neighbours design_tab_max_width and
     * design_tab_text_size are initialized in place. Both styles leave a fixed value once the
     * class is initialized, but only the in-place style can produce a compile-time constant.
     */
    public static final int design_tab_scrollable_min_width;
    public static final int design_tab_text_size = R.dimen.design_tab_text_size;
    /**
     * design_tab_text_size_2line and design_textinput_caption_translate_y close the design_ run
     * with two more blank finals. The static block assigns them from the imported R class.
     */
    public static final int design_tab_text_size_2line;
    public static final int design_textinput_caption_translate_y;
    /**
     * These two disabled_alpha_ fields read com.bumptech.glide.R again, a two-entry run between
     * fields that read the imported class.
     */
    public static final int disabled_alpha_material_dark = com.bumptech.glide.R.dimen.disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light = com.bumptech.glide.R.dimen.disabled_alpha_material_light;
    /**
     * The three fastscroll_ fields read the imported R class and are set where declared.
     */
    public static final int fastscroll_default_thickness = R.dimen.fastscroll_default_thickness;
    public static final int fastscroll_margin = R.dimen.fastscroll_margin;
    public static final int fastscroll_minimum_range = R.dimen.fastscroll_minimum_range;
    /**
     * From highlight_alpha_material_colored through hint_pressed_alpha_material_light, seven
     * fields, the source is com.bumptech.glide.R.
     */
    public static final int highlight_alpha_material_colored = com.bumptech.glide.R.dimen.highlight_alpha_material_colored;
    public static final int highlight_alpha_material_dark = com.bumptech.glide.R.dimen.highlight_alpha_material_dark;
    public static final int highlight_alpha_material_light = com.bumptech.glide.R.dimen.highlight_alpha_material_light;
    public static final int hint_alpha_material_dark = com.bumptech.glide.R.dimen.hint_alpha_material_dark;
    public static final int hint_alpha_material_light = com.bumptech.glide.R.dimen.hint_alpha_material_light;
    public static final int hint_pressed_alpha_material_dark = com.bumptech.glide.R.dimen.hint_pressed_alpha_material_dark;
    public static final int hint_pressed_alpha_material_light = com.bumptech.glide.R.dimen.hint_pressed_alpha_material_light;
    /**
     * From item_touch_helper_max_drag_scroll_per_frame down to
     * mtrl_transition_shared_axis_slide_distance, every field reads the imported R class, either
     * in its initializer or in the static block. No com.bumptech.glide reference appears in that
     * stretch.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = R.dimen.item_touch_helper_max_drag_scroll_per_frame;
    public static final int item_touch_helper_swipe_escape_max_velocity = R.dimen.item_touch_helper_swipe_escape_max_velocity;
    public static final int item_touch_helper_swipe_escape_velocity = R.dimen.item_touch_helper_swipe_escape_velocity;
    /**
     * The m3_ prefix starts here and continues to m3_toolbar_text_size_title. Because the list is
     * sorted by name, a new m3_ entry goes inside this run at the place its name dictates.
     */
    public static final int m3_alert_dialog_action_bottom_padding = R.dimen.m3_alert_dialog_action_bottom_padding;
    public static final int m3_alert_dialog_action_top_padding = R.dimen.m3_alert_dialog_action_top_padding;
    public static final int m3_alert_dialog_corner_size = R.dimen.m3_alert_dialog_corner_size;
    public static final int m3_alert_dialog_elevation = R.dimen.m3_alert_dialog_elevation;
    public static final int m3_alert_dialog_icon_margin = R.dimen.m3_alert_dialog_icon_margin;
    public static final int m3_alert_dialog_icon_size = R.dimen.m3_alert_dialog_icon_size;
    public static final int m3_alert_dialog_title_bottom_margin = R.dimen.m3_alert_dialog_title_bottom_margin;
    public static final int m3_appbar_expanded_title_margin_bottom = R.dimen.m3_appbar_expanded_title_margin_bottom;
    public static final int m3_appbar_expanded_title_margin_horizontal = R.dimen.m3_appbar_expanded_title_margin_horizontal;
    public static final int m3_appbar_scrim_height_trigger = R.dimen.m3_appbar_scrim_height_trigger;
    public static final int m3_appbar_scrim_height_trigger_large = R.dimen.m3_appbar_scrim_height_trigger_large;
    public static final int m3_appbar_scrim_height_trigger_medium = R.dimen.m3_appbar_scrim_height_trigger_medium;
    public static final int m3_appbar_size_compact = R.dimen.m3_appbar_size_compact;
    public static final int m3_appbar_size_large = R.dimen.m3_appbar_size_large;
    public static final int m3_appbar_size_medium = R.dimen.m3_appbar_size_medium;
    public static final int m3_badge_horizontal_offset = R.dimen.m3_badge_horizontal_offset;
    public static final int m3_badge_offset = R.dimen.m3_badge_offset;
    /**
     * m3_badge_size and, a few entries below, m3_badge_with_text_size are blank finals assigned in
     * the static block. The offset fields around them take their values where declared.
     */
    public static final int m3_badge_size;
    public static final int m3_badge_vertical_offset = R.dimen.m3_badge_vertical_offset;
    public static final int m3_badge_with_text_horizontal_offset = R.dimen.m3_badge_with_text_horizontal_offset;
    public static final int m3_badge_with_text_offset = R.dimen.m3_badge_with_text_offset;
    public static final int m3_badge_with_text_size;
    public static final int m3_badge_with_text_vertical_offset = R.dimen.m3_badge_with_text_vertical_offset;
    /**
     * m3_bottom_nav_ and m3_bottom_sheet_ sort before m3_bottomappbar_ because _ comes before a in
     * character order. That is why the m3_bottomappbar_ fields follow these.
     */
    public static final int m3_bottom_nav_item_active_indicator_height = R.dimen.m3_bottom_nav_item_active_indicator_height;
    public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = R.dimen.m3_bottom_nav_item_active_indicator_margin_horizontal;
    public static final int m3_bottom_nav_item_active_indicator_width = R.dimen.m3_bottom_nav_item_active_indicator_width;
    public static final int m3_bottom_nav_item_padding_bottom = R.dimen.m3_bottom_nav_item_padding_bottom;
    public static final int m3_bottom_nav_item_padding_top = R.dimen.m3_bottom_nav_item_padding_top;
    public static final int m3_bottom_nav_min_height = R.dimen.m3_bottom_nav_min_height;
    public static final int m3_bottom_sheet_drag_handle_bottom_padding = R.dimen.m3_bottom_sheet_drag_handle_bottom_padding;
    public static final int m3_bottom_sheet_elevation = R.dimen.m3_bottom_sheet_elevation;
    public static final int m3_bottom_sheet_modal_elevation = R.dimen.m3_bottom_sheet_modal_elevation;
    public static final int m3_bottomappbar_fab_cradle_margin = R.dimen.m3_bottomappbar_fab_cradle_margin;
    public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = R.dimen.m3_bottomappbar_fab_cradle_rounded_corner_radius;
    public static final int m3_bottomappbar_fab_cradle_vertical_offset = R.dimen.m3_bottomappbar_fab_cradle_vertical_offset;
    public static final int m3_bottomappbar_fab_end_margin = R.dimen.m3_bottomappbar_fab_end_margin;
    public static final int m3_bottomappbar_height = R.dimen.m3_bottomappbar_height;
    /**
     * m3_bottomappbar_horizontal_padding is blank among initialized m3_bottomappbar_ neighbours.
     * The static block assigns it right after m3_badge_with_text_size, following declaration
     * order.
     */
    public static final int m3_bottomappbar_horizontal_padding;
    public static final int m3_btn_dialog_btn_min_width = R.dimen.m3_btn_dialog_btn_min_width;
    public static final int m3_btn_dialog_btn_spacing = R.dimen.m3_btn_dialog_btn_spacing;
    public static final int m3_btn_disabled_elevation = R.dimen.m3_btn_disabled_elevation;
    public static final int m3_btn_disabled_translation_z = R.dimen.m3_btn_disabled_translation_z;
    public static final int m3_btn_elevated_btn_elevation = R.dimen.m3_btn_elevated_btn_elevation;
    public static final int m3_btn_elevation = R.dimen.m3_btn_elevation;
    public static final int m3_btn_icon_btn_padding_left = R.dimen.m3_btn_icon_btn_padding_left;
    public static final int m3_btn_icon_btn_padding_right = R.dimen.m3_btn_icon_btn_padding_right;
    public static final int m3_btn_icon_only_default_padding = R.dimen.m3_btn_icon_only_default_padding;
    public static final int m3_btn_icon_only_default_size = R.dimen.m3_btn_icon_only_default_size;
    public static final int m3_btn_icon_only_icon_padding = R.dimen.m3_btn_icon_only_icon_padding;
    public static final int m3_btn_icon_only_min_width = R.dimen.m3_btn_icon_only_min_width;
    public static final int m3_btn_inset = R.dimen.m3_btn_inset;
    public static final int m3_btn_max_width = R.dimen.m3_btn_max_width;
    public static final int m3_btn_padding_bottom = R.dimen.m3_btn_padding_bottom;
    public static final int m3_btn_padding_left = R.dimen.m3_btn_padding_left;
    public static final int m3_btn_padding_right = R.dimen.m3_btn_padding_right;
    public static final int m3_btn_padding_top = R.dimen.m3_btn_padding_top;
    public static final int m3_btn_stroke_size = R.dimen.m3_btn_stroke_size;
    public static final int m3_btn_text_btn_icon_padding_left = R.dimen.m3_btn_text_btn_icon_padding_left;
    public static final int m3_btn_text_btn_icon_padding_right = R.dimen.m3_btn_text_btn_icon_padding_right;
    public static final int m3_btn_text_btn_padding_left = R.dimen.m3_btn_text_btn_padding_left;
    public static final int m3_btn_text_btn_padding_right = R.dimen.m3_btn_text_btn_padding_right;
    public static final int m3_btn_translation_z_base = R.dimen.m3_btn_translation_z_base;
    public static final int m3_btn_translation_z_hovered = R.dimen.m3_btn_translation_z_hovered;
    public static final int m3_card_disabled_z = R.dimen.m3_card_disabled_z;
    public static final int m3_card_dragged_z = R.dimen.m3_card_dragged_z;
    public static final int m3_card_elevated_disabled_z = R.dimen.m3_card_elevated_disabled_z;
    public static final int m3_card_elevated_dragged_z = R.dimen.m3_card_elevated_dragged_z;
    public static final int m3_card_elevated_elevation = R.dimen.m3_card_elevated_elevation;
    public static final int m3_card_elevated_hovered_z = R.dimen.m3_card_elevated_hovered_z;
    public static final int m3_card_elevation = R.dimen.m3_card_elevation;
    public static final int m3_card_hovered_z = R.dimen.m3_card_hovered_z;
    public static final int m3_card_stroke_width = R.dimen.m3_card_stroke_width;
    /**
     * Four of the six m3_carousel_ fields are blank finals: m3_carousel_debug_keyline_width,
     * m3_carousel_gone_size and the two small_item_size bounds. The other two are initialized
     * here.
     */
    public static final int m3_carousel_debug_keyline_width;
    public static final int m3_carousel_extra_small_item_size = R.dimen.m3_carousel_extra_small_item_size;
    public static final int m3_carousel_gone_size;
    public static final int m3_carousel_small_item_default_corner_size = R.dimen.m3_carousel_small_item_default_corner_size;
    public static final int m3_carousel_small_item_size_max;
    public static final int m3_carousel_small_item_size_min;
    public static final int m3_chip_checked_hovered_translation_z = R.dimen.m3_chip_checked_hovered_translation_z;
    public static final int m3_chip_corner_size = R.dimen.m3_chip_corner_size;
    public static final int m3_chip_disabled_translation_z = R.dimen.m3_chip_disabled_translation_z;
    public static final int m3_chip_dragged_translation_z = R.dimen.m3_chip_dragged_translation_z;
    public static final int m3_chip_elevated_elevation = R.dimen.m3_chip_elevated_elevation;
    public static final int m3_chip_hovered_translation_z = R.dimen.m3_chip_hovered_translation_z;
    public static final int m3_chip_icon_size = R.dimen.m3_chip_icon_size;
    /**
     * The m3_comp_ run starts here and ends at
     * m3_comp_top_app_bar_small_on_scroll_container_elevation. Apart from
     * m3_comp_outlined_autocomplete_menu_container_elevation, each of its fields is initialized in
     * place.
     */
    public static final int m3_comp_assist_chip_container_height = R.dimen.m3_comp_assist_chip_container_height;
    public static final int m3_comp_assist_chip_elevated_container_elevation = R.dimen.m3_comp_assist_chip_elevated_container_elevation;
    public static final int m3_comp_assist_chip_flat_container_elevation = R.dimen.m3_comp_assist_chip_flat_container_elevation;
    public static final int m3_comp_assist_chip_flat_outline_width = R.dimen.m3_comp_assist_chip_flat_outline_width;
    public static final int m3_comp_assist_chip_with_icon_icon_size = R.dimen.m3_comp_assist_chip_with_icon_icon_size;
    public static final int m3_comp_badge_large_size = R.dimen.m3_comp_badge_large_size;
    public static final int m3_comp_badge_size = R.dimen.m3_comp_badge_size;
    public static final int m3_comp_bottom_app_bar_container_elevation = R.dimen.m3_comp_bottom_app_bar_container_elevation;
    public static final int m3_comp_bottom_app_bar_container_height = R.dimen.m3_comp_bottom_app_bar_container_height;
    /**
     * Names in this run contain words such as opacity, elevation or width, but every field holds
     * the same kind of value: the int copied from its source. Nothing in this class converts or
     * scales it.
     */
    public static final int m3_comp_checkbox_selected_disabled_container_opacity = R.dimen.m3_comp_checkbox_selected_disabled_container_opacity;
    public static final int m3_comp_circular_progress_indicator_active_indicator_width = R.dimen.m3_comp_circular_progress_indicator_active_indicator_width;
    public static final int m3_comp_divider_thickness = R.dimen.m3_comp_divider_thickness;
    public static final int m3_comp_elevated_button_container_elevation = R.dimen.m3_comp_elevated_button_container_elevation;
    public static final int m3_comp_elevated_button_disabled_container_elevation = R.dimen.m3_comp_elevated_button_disabled_container_elevation;
    public static final int m3_comp_elevated_card_container_elevation = R.dimen.m3_comp_elevated_card_container_elevation;
    public static final int m3_comp_elevated_card_icon_size = R.dimen.m3_comp_elevated_card_icon_size;
    public static final int m3_comp_extended_fab_primary_container_elevation = R.dimen.m3_comp_extended_fab_primary_container_elevation;
    public static final int m3_comp_extended_fab_primary_container_height = R.dimen.m3_comp_extended_fab_primary_container_height;
    public static final int m3_comp_extended_fab_primary_focus_container_elevation = R.dimen.m3_comp_extended_fab_primary_focus_container_elevation;
    public static final int m3_comp_extended_fab_primary_focus_state_layer_opacity = R.dimen.m3_comp_extended_fab_primary_focus_state_layer_opacity;
    public static final int m3_comp_extended_fab_primary_hover_container_elevation = R.dimen.m3_comp_extended_fab_primary_hover_container_elevation;
    public static final int m3_comp_extended_fab_primary_hover_state_layer_opacity = R.dimen.m3_comp_extended_fab_primary_hover_state_layer_opacity;
    public static final int m3_comp_extended_fab_primary_icon_size = R.dimen.m3_comp_extended_fab_primary_icon_size;
    public static final int m3_comp_extended_fab_primary_pressed_container_elevation = R.dimen.m3_comp_extended_fab_primary_pressed_container_elevation;
    public static final int m3_comp_extended_fab_primary_pressed_state_layer_opacity = R.dimen.m3_comp_extended_fab_primary_pressed_state_layer_opacity;
    public static final int m3_comp_fab_primary_container_elevation = R.dimen.m3_comp_fab_primary_container_elevation;
    public static final int m3_comp_fab_primary_container_height = R.dimen.m3_comp_fab_primary_container_height;
    public static final int m3_comp_fab_primary_focus_state_layer_opacity = R.dimen.m3_comp_fab_primary_focus_state_layer_opacity;
    public static final int m3_comp_fab_primary_hover_container_elevation = R.dimen.m3_comp_fab_primary_hover_container_elevation;
    public static final int m3_comp_fab_primary_hover_state_layer_opacity = R.dimen.m3_comp_fab_primary_hover_state_layer_opacity;
    public static final int m3_comp_fab_primary_icon_size = R.dimen.m3_comp_fab_primary_icon_size;
    public static final int m3_comp_fab_primary_large_container_height = R.dimen.m3_comp_fab_primary_large_container_height;
    public static final int m3_comp_fab_primary_large_icon_size = R.dimen.m3_comp_fab_primary_large_icon_size;
    public static final int m3_comp_fab_primary_pressed_container_elevation = R.dimen.m3_comp_fab_primary_pressed_container_elevation;
    public static final int m3_comp_fab_primary_pressed_state_layer_opacity = R.dimen.m3_comp_fab_primary_pressed_state_layer_opacity;
    public static final int m3_comp_fab_primary_small_container_height = R.dimen.m3_comp_fab_primary_small_container_height;
    public static final int m3_comp_fab_primary_small_icon_size = R.dimen.m3_comp_fab_primary_small_icon_size;
    /**
     * m3_comp_filled_autocomplete_menu_container_elevation is initialized in place, while its
     * outlined counterpart further down is blank. Both end up holding their source's value; only
     * the moment of assignment differs.
     */
    public static final int m3_comp_filled_autocomplete_menu_container_elevation = R.dimen.m3_comp_filled_autocomplete_menu_container_elevation;
    public static final int m3_comp_filled_button_container_elevation = R.dimen.m3_comp_filled_button_container_elevation;
    public static final int m3_comp_filled_button_with_icon_icon_size = R.dimen.m3_comp_filled_button_with_icon_icon_size;
    public static final int m3_comp_filled_card_container_elevation = R.dimen.m3_comp_filled_card_container_elevation;
    public static final int m3_comp_filled_card_dragged_state_layer_opacity = R.dimen.m3_comp_filled_card_dragged_state_layer_opacity;
    public static final int m3_comp_filled_card_focus_state_layer_opacity = R.dimen.m3_comp_filled_card_focus_state_layer_opacity;
    public static final int m3_comp_filled_card_hover_state_layer_opacity = R.dimen.m3_comp_filled_card_hover_state_layer_opacity;
    public static final int m3_comp_filled_card_icon_size = R.dimen.m3_comp_filled_card_icon_size;
    public static final int m3_comp_filled_card_pressed_state_layer_opacity = R.dimen.m3_comp_filled_card_pressed_state_layer_opacity;
    public static final int m3_comp_filled_text_field_disabled_active_indicator_opacity = R.dimen.m3_comp_filled_text_field_disabled_active_indicator_opacity;
    public static final int m3_comp_filter_chip_container_height = R.dimen.m3_comp_filter_chip_container_height;
    public static final int m3_comp_filter_chip_elevated_container_elevation = R.dimen.m3_comp_filter_chip_elevated_container_elevation;
    public static final int m3_comp_filter_chip_flat_container_elevation = R.dimen.m3_comp_filter_chip_flat_container_elevation;
    public static final int m3_comp_filter_chip_flat_unselected_outline_width = R.dimen.m3_comp_filter_chip_flat_unselected_outline_width;
    public static final int m3_comp_filter_chip_with_icon_icon_size = R.dimen.m3_comp_filter_chip_with_icon_icon_size;
    public static final int m3_comp_input_chip_container_elevation = R.dimen.m3_comp_input_chip_container_elevation;
    public static final int m3_comp_input_chip_container_height = R.dimen.m3_comp_input_chip_container_height;
    public static final int m3_comp_input_chip_unselected_outline_width = R.dimen.m3_comp_input_chip_unselected_outline_width;
    public static final int m3_comp_input_chip_with_avatar_avatar_size = R.dimen.m3_comp_input_chip_with_avatar_avatar_size;
    public static final int m3_comp_input_chip_with_leading_icon_leading_icon_size = R.dimen.m3_comp_input_chip_with_leading_icon_leading_icon_size;
    public static final int m3_comp_linear_progress_indicator_active_indicator_height = R.dimen.m3_comp_linear_progress_indicator_active_indicator_height;
    public static final int m3_comp_menu_container_elevation = R.dimen.m3_comp_menu_container_elevation;
    public static final int m3_comp_navigation_bar_active_indicator_height = R.dimen.m3_comp_navigation_bar_active_indicator_height;
    public static final int m3_comp_navigation_bar_active_indicator_width = R.dimen.m3_comp_navigation_bar_active_indicator_width;
    public static final int m3_comp_navigation_bar_container_elevation = R.dimen.m3_comp_navigation_bar_container_elevation;
    public static final int m3_comp_navigation_bar_container_height = R.dimen.m3_comp_navigation_bar_container_height;
    public static final int m3_comp_navigation_bar_focus_state_layer_opacity = R.dimen.m3_comp_navigation_bar_focus_state_layer_opacity;
    public static final int m3_comp_navigation_bar_hover_state_layer_opacity = R.dimen.m3_comp_navigation_bar_hover_state_layer_opacity;
    public static final int m3_comp_navigation_bar_icon_size = R.dimen.m3_comp_navigation_bar_icon_size;
    public static final int m3_comp_navigation_bar_pressed_state_layer_opacity = R.dimen.m3_comp_navigation_bar_pressed_state_layer_opacity;
    public static final int m3_comp_navigation_drawer_container_width = R.dimen.m3_comp_navigation_drawer_container_width;
    public static final int m3_comp_navigation_drawer_focus_state_layer_opacity = R.dimen.m3_comp_navigation_drawer_focus_state_layer_opacity;
    public static final int m3_comp_navigation_drawer_hover_state_layer_opacity = R.dimen.m3_comp_navigation_drawer_hover_state_layer_opacity;
    public static final int m3_comp_navigation_drawer_icon_size = R.dimen.m3_comp_navigation_drawer_icon_size;
    public static final int m3_comp_navigation_drawer_modal_container_elevation = R.dimen.m3_comp_navigation_drawer_modal_container_elevation;
    public static final int m3_comp_navigation_drawer_pressed_state_layer_opacity = R.dimen.m3_comp_navigation_drawer_pressed_state_layer_opacity;
    public static final int m3_comp_navigation_drawer_standard_container_elevation = R.dimen.m3_comp_navigation_drawer_standard_container_elevation;
    public static final int m3_comp_navigation_rail_active_indicator_height = R.dimen.m3_comp_navigation_rail_active_indicator_height;
    public static final int m3_comp_navigation_rail_active_indicator_width = R.dimen.m3_comp_navigation_rail_active_indicator_width;
    public static final int m3_comp_navigation_rail_container_elevation = R.dimen.m3_comp_navigation_rail_container_elevation;
    public static final int m3_comp_navigation_rail_container_width = R.dimen.m3_comp_navigation_rail_container_width;
    public static final int m3_comp_navigation_rail_icon_size = R.dimen.m3_comp_navigation_rail_icon_size;
    /**
     * This is the only blank final in the m3_comp_ run. Its assignment sits in the static block
     * between m3_carousel_small_item_size_min and m3_searchbar_margin_horizontal, matching its
     * place in the declaration list.
     */
    public static final int m3_comp_outlined_autocomplete_menu_container_elevation;
    public static final int m3_comp_outlined_button_disabled_outline_opacity = R.dimen.m3_comp_outlined_button_disabled_outline_opacity;
    public static final int m3_comp_outlined_button_outline_width = R.dimen.m3_comp_outlined_button_outline_width;
    public static final int m3_comp_outlined_card_container_elevation = R.dimen.m3_comp_outlined_card_container_elevation;
    public static final int m3_comp_outlined_card_disabled_outline_opacity = R.dimen.m3_comp_outlined_card_disabled_outline_opacity;
    public static final int m3_comp_outlined_card_icon_size = R.dimen.m3_comp_outlined_card_icon_size;
    public static final int m3_comp_outlined_card_outline_width = R.dimen.m3_comp_outlined_card_outline_width;
    public static final int m3_comp_outlined_icon_button_unselected_outline_width = R.dimen.m3_comp_outlined_icon_button_unselected_outline_width;
    public static final int m3_comp_outlined_text_field_disabled_input_text_opacity = R.dimen.m3_comp_outlined_text_field_disabled_input_text_opacity;
    public static final int m3_comp_outlined_text_field_disabled_label_text_opacity = R.dimen.m3_comp_outlined_text_field_disabled_label_text_opacity;
    public static final int m3_comp_outlined_text_field_disabled_supporting_text_opacity = R.dimen.m3_comp_outlined_text_field_disabled_supporting_text_opacity;
    public static final int m3_comp_outlined_text_field_focus_outline_width = R.dimen.m3_comp_outlined_text_field_focus_outline_width;
    public static final int m3_comp_outlined_text_field_outline_width = R.dimen.m3_comp_outlined_text_field_outline_width;
    public static final int m3_comp_primary_navigation_tab_active_focus_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_active_focus_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_active_hover_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_active_hover_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_active_indicator_height = R.dimen.m3_comp_primary_navigation_tab_active_indicator_height;
    public static final int m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_divider_height = R.dimen.m3_comp_primary_navigation_tab_divider_height;
    public static final int m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity = R.dimen.m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity;
    public static final int m3_comp_primary_navigation_tab_with_icon_icon_size = R.dimen.m3_comp_primary_navigation_tab_with_icon_icon_size;
    public static final int m3_comp_radio_button_disabled_selected_icon_opacity = R.dimen.m3_comp_radio_button_disabled_selected_icon_opacity;
    public static final int m3_comp_radio_button_disabled_unselected_icon_opacity = R.dimen.m3_comp_radio_button_disabled_unselected_icon_opacity;
    public static final int m3_comp_radio_button_selected_focus_state_layer_opacity = R.dimen.m3_comp_radio_button_selected_focus_state_layer_opacity;
    public static final int m3_comp_radio_button_selected_hover_state_layer_opacity = R.dimen.m3_comp_radio_button_selected_hover_state_layer_opacity;
    public static final int m3_comp_radio_button_selected_pressed_state_layer_opacity = R.dimen.m3_comp_radio_button_selected_pressed_state_layer_opacity;
    public static final int m3_comp_radio_button_unselected_focus_state_layer_opacity = R.dimen.m3_comp_radio_button_unselected_focus_state_layer_opacity;
    public static final int m3_comp_radio_button_unselected_hover_state_layer_opacity = R.dimen.m3_comp_radio_button_unselected_hover_state_layer_opacity;
    public static final int m3_comp_radio_button_unselected_pressed_state_layer_opacity = R.dimen.m3_comp_radio_button_unselected_pressed_state_layer_opacity;
    public static final int m3_comp_search_bar_avatar_size = R.dimen.m3_comp_search_bar_avatar_size;
    public static final int m3_comp_search_bar_container_elevation = R.dimen.m3_comp_search_bar_container_elevation;
    public static final int m3_comp_search_bar_container_height = R.dimen.m3_comp_search_bar_container_height;
    public static final int m3_comp_search_bar_hover_state_layer_opacity = R.dimen.m3_comp_search_bar_hover_state_layer_opacity;
    public static final int m3_comp_search_bar_pressed_state_layer_opacity = R.dimen.m3_comp_search_bar_pressed_state_layer_opacity;
    public static final int m3_comp_search_view_container_elevation = R.dimen.m3_comp_search_view_container_elevation;
    public static final int m3_comp_search_view_docked_header_container_height = R.dimen.m3_comp_search_view_docked_header_container_height;
    public static final int m3_comp_search_view_full_screen_header_container_height = R.dimen.m3_comp_search_view_full_screen_header_container_height;
    public static final int m3_comp_secondary_navigation_tab_active_indicator_height = R.dimen.m3_comp_secondary_navigation_tab_active_indicator_height;
    public static final int m3_comp_secondary_navigation_tab_focus_state_layer_opacity = R.dimen.m3_comp_secondary_navigation_tab_focus_state_layer_opacity;
    public static final int m3_comp_secondary_navigation_tab_hover_state_layer_opacity = R.dimen.m3_comp_secondary_navigation_tab_hover_state_layer_opacity;
    public static final int m3_comp_secondary_navigation_tab_pressed_state_layer_opacity = R.dimen.m3_comp_secondary_navigation_tab_pressed_state_layer_opacity;
    public static final int m3_comp_sheet_bottom_docked_modal_container_elevation = R.dimen.m3_comp_sheet_bottom_docked_modal_container_elevation;
    public static final int m3_comp_sheet_bottom_docked_standard_container_elevation = R.dimen.m3_comp_sheet_bottom_docked_standard_container_elevation;
    public static final int m3_comp_sheet_side_docked_container_width = R.dimen.m3_comp_sheet_side_docked_container_width;
    public static final int m3_comp_sheet_side_docked_modal_container_elevation = R.dimen.m3_comp_sheet_side_docked_modal_container_elevation;
    public static final int m3_comp_sheet_side_docked_standard_container_elevation = R.dimen.m3_comp_sheet_side_docked_standard_container_elevation;
    public static final int m3_comp_slider_disabled_active_track_opacity = R.dimen.m3_comp_slider_disabled_active_track_opacity;
    public static final int m3_comp_slider_disabled_handle_opacity = R.dimen.m3_comp_slider_disabled_handle_opacity;
    public static final int m3_comp_slider_disabled_inactive_track_opacity = R.dimen.m3_comp_slider_disabled_inactive_track_opacity;
    public static final int m3_comp_slider_inactive_track_height = R.dimen.m3_comp_slider_inactive_track_height;
    public static final int m3_comp_snackbar_container_elevation = R.dimen.m3_comp_snackbar_container_elevation;
    public static final int m3_comp_suggestion_chip_container_height = R.dimen.m3_comp_suggestion_chip_container_height;
    public static final int m3_comp_suggestion_chip_elevated_container_elevation = R.dimen.m3_comp_suggestion_chip_elevated_container_elevation;
    public static final int m3_comp_suggestion_chip_flat_container_elevation = R.dimen.m3_comp_suggestion_chip_flat_container_elevation;
    public static final int m3_comp_suggestion_chip_flat_outline_width = R.dimen.m3_comp_suggestion_chip_flat_outline_width;
    public static final int m3_comp_suggestion_chip_with_leading_icon_leading_icon_size = R.dimen.m3_comp_suggestion_chip_with_leading_icon_leading_icon_size;
    public static final int m3_comp_switch_disabled_selected_handle_opacity = R.dimen.m3_comp_switch_disabled_selected_handle_opacity;
    public static final int m3_comp_switch_disabled_selected_icon_opacity = R.dimen.m3_comp_switch_disabled_selected_icon_opacity;
    public static final int m3_comp_switch_disabled_track_opacity = R.dimen.m3_comp_switch_disabled_track_opacity;
    public static final int m3_comp_switch_disabled_unselected_handle_opacity = R.dimen.m3_comp_switch_disabled_unselected_handle_opacity;
    public static final int m3_comp_switch_disabled_unselected_icon_opacity = R.dimen.m3_comp_switch_disabled_unselected_icon_opacity;
    public static final int m3_comp_switch_selected_focus_state_layer_opacity = R.dimen.m3_comp_switch_selected_focus_state_layer_opacity;
    public static final int m3_comp_switch_selected_hover_state_layer_opacity = R.dimen.m3_comp_switch_selected_hover_state_layer_opacity;
    public static final int m3_comp_switch_selected_pressed_state_layer_opacity = R.dimen.m3_comp_switch_selected_pressed_state_layer_opacity;
    public static final int m3_comp_switch_track_height = R.dimen.m3_comp_switch_track_height;
    public static final int m3_comp_switch_track_width = R.dimen.m3_comp_switch_track_width;
    public static final int m3_comp_switch_unselected_focus_state_layer_opacity = R.dimen.m3_comp_switch_unselected_focus_state_layer_opacity;
    public static final int m3_comp_switch_unselected_hover_state_layer_opacity = R.dimen.m3_comp_switch_unselected_hover_state_layer_opacity;
    public static final int m3_comp_switch_unselected_pressed_state_layer_opacity = R.dimen.m3_comp_switch_unselected_pressed_state_layer_opacity;
    public static final int m3_comp_text_button_focus_state_layer_opacity = R.dimen.m3_comp_text_button_focus_state_layer_opacity;
    public static final int m3_comp_text_button_hover_state_layer_opacity = R.dimen.m3_comp_text_button_hover_state_layer_opacity;
    public static final int m3_comp_text_button_pressed_state_layer_opacity = R.dimen.m3_comp_text_button_pressed_state_layer_opacity;
    public static final int m3_comp_time_input_time_input_field_focus_outline_width = R.dimen.m3_comp_time_input_time_input_field_focus_outline_width;
    public static final int m3_comp_time_picker_container_elevation = R.dimen.m3_comp_time_picker_container_elevation;
    public static final int m3_comp_time_picker_period_selector_focus_state_layer_opacity = R.dimen.m3_comp_time_picker_period_selector_focus_state_layer_opacity;
    public static final int m3_comp_time_picker_period_selector_hover_state_layer_opacity = R.dimen.m3_comp_time_picker_period_selector_hover_state_layer_opacity;
    public static final int m3_comp_time_picker_period_selector_outline_width = R.dimen.m3_comp_time_picker_period_selector_outline_width;
    public static final int m3_comp_time_picker_period_selector_pressed_state_layer_opacity = R.dimen.m3_comp_time_picker_period_selector_pressed_state_layer_opacity;
    public static final int m3_comp_time_picker_time_selector_focus_state_layer_opacity = R.dimen.m3_comp_time_picker_time_selector_focus_state_layer_opacity;
    public static final int m3_comp_time_picker_time_selector_hover_state_layer_opacity = R.dimen.m3_comp_time_picker_time_selector_hover_state_layer_opacity;
    public static final int m3_comp_time_picker_time_selector_pressed_state_layer_opacity = R.dimen.m3_comp_time_picker_time_selector_pressed_state_layer_opacity;
    public static final int m3_comp_top_app_bar_large_container_height = R.dimen.m3_comp_top_app_bar_large_container_height;
    public static final int m3_comp_top_app_bar_medium_container_height = R.dimen.m3_comp_top_app_bar_medium_container_height;
    public static final int m3_comp_top_app_bar_small_container_elevation = R.dimen.m3_comp_top_app_bar_small_container_elevation;
    public static final int m3_comp_top_app_bar_small_container_height = R.dimen.m3_comp_top_app_bar_small_container_height;
    public static final int m3_comp_top_app_bar_small_on_scroll_container_elevation = R.dimen.m3_comp_top_app_bar_small_on_scroll_container_elevation;
    public static final int m3_datepicker_elevation = R.dimen.m3_datepicker_elevation;
    public static final int m3_divider_heavy_thickness = R.dimen.m3_divider_heavy_thickness;
    public static final int m3_extended_fab_bottom_padding = R.dimen.m3_extended_fab_bottom_padding;
    public static final int m3_extended_fab_end_padding = R.dimen.m3_extended_fab_end_padding;
    public static final int m3_extended_fab_icon_padding = R.dimen.m3_extended_fab_icon_padding;
    public static final int m3_extended_fab_min_height = R.dimen.m3_extended_fab_min_height;
    public static final int m3_extended_fab_start_padding = R.dimen.m3_extended_fab_start_padding;
    public static final int m3_extended_fab_top_padding = R.dimen.m3_extended_fab_top_padding;
    public static final int m3_fab_border_width = R.dimen.m3_fab_border_width;
    public static final int m3_fab_corner_size = R.dimen.m3_fab_corner_size;
    public static final int m3_fab_translation_z_hovered_focused = R.dimen.m3_fab_translation_z_hovered_focused;
    public static final int m3_fab_translation_z_pressed = R.dimen.m3_fab_translation_z_pressed;
    public static final int m3_large_fab_max_image_size = R.dimen.m3_large_fab_max_image_size;
    public static final int m3_large_fab_size = R.dimen.m3_large_fab_size;
    public static final int m3_menu_elevation = R.dimen.m3_menu_elevation;
    public static final int m3_navigation_drawer_layout_corner_size = R.dimen.m3_navigation_drawer_layout_corner_size;
    public static final int m3_navigation_item_horizontal_padding = R.dimen.m3_navigation_item_horizontal_padding;
    public static final int m3_navigation_item_icon_padding = R.dimen.m3_navigation_item_icon_padding;
    public static final int m3_navigation_item_shape_inset_bottom = R.dimen.m3_navigation_item_shape_inset_bottom;
    public static final int m3_navigation_item_shape_inset_end = R.dimen.m3_navigation_item_shape_inset_end;
    public static final int m3_navigation_item_shape_inset_start = R.dimen.m3_navigation_item_shape_inset_start;
    public static final int m3_navigation_item_shape_inset_top = R.dimen.m3_navigation_item_shape_inset_top;
    public static final int m3_navigation_item_vertical_padding = R.dimen.m3_navigation_item_vertical_padding;
    public static final int m3_navigation_menu_divider_horizontal_padding = R.dimen.m3_navigation_menu_divider_horizontal_padding;
    public static final int m3_navigation_menu_headline_horizontal_padding = R.dimen.m3_navigation_menu_headline_horizontal_padding;
    public static final int m3_navigation_rail_default_width = R.dimen.m3_navigation_rail_default_width;
    public static final int m3_navigation_rail_elevation = R.dimen.m3_navigation_rail_elevation;
    public static final int m3_navigation_rail_icon_size = R.dimen.m3_navigation_rail_icon_size;
    public static final int m3_navigation_rail_item_active_indicator_height = R.dimen.m3_navigation_rail_item_active_indicator_height;
    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = R.dimen.m3_navigation_rail_item_active_indicator_margin_horizontal;
    public static final int m3_navigation_rail_item_active_indicator_width = R.dimen.m3_navigation_rail_item_active_indicator_width;
    public static final int m3_navigation_rail_item_min_height = R.dimen.m3_navigation_rail_item_min_height;
    public static final int m3_navigation_rail_item_padding_bottom = R.dimen.m3_navigation_rail_item_padding_bottom;
    public static final int m3_navigation_rail_item_padding_top = R.dimen.m3_navigation_rail_item_padding_top;
    public static final int m3_ripple_default_alpha = R.dimen.m3_ripple_default_alpha;
    public static final int m3_ripple_focused_alpha = R.dimen.m3_ripple_focused_alpha;
    public static final int m3_ripple_hovered_alpha = R.dimen.m3_ripple_hovered_alpha;
    public static final int m3_ripple_pressed_alpha = R.dimen.m3_ripple_pressed_alpha;
    public static final int m3_ripple_selectable_pressed_alpha = R.dimen.m3_ripple_selectable_pressed_alpha;
    public static final int m3_searchbar_elevation = R.dimen.m3_searchbar_elevation;
    public static final int m3_searchbar_height = R.dimen.m3_searchbar_height;
    /**
     * m3_searchbar_margin_horizontal and m3_searchbar_margin_vertical are blank, and so is
     * m3_searchbar_text_margin_start_no_navigation_icon three lines further on. The remaining
     * searchbar fields are initialized here.
     */
    public static final int m3_searchbar_margin_horizontal;
    public static final int m3_searchbar_margin_vertical;
    public static final int m3_searchbar_outlined_stroke_width = R.dimen.m3_searchbar_outlined_stroke_width;
    public static final int m3_searchbar_padding_start = R.dimen.m3_searchbar_padding_start;
    public static final int m3_searchbar_text_margin_start_no_navigation_icon;
    public static final int m3_searchbar_text_size = R.dimen.m3_searchbar_text_size;
    public static final int m3_searchview_divider_size = R.dimen.m3_searchview_divider_size;
    /**
     * m3_searchview_elevation is blank, while its neighbours m3_searchview_divider_size and
     * m3_searchview_height are initialized where declared.
     */
    public static final int m3_searchview_elevation;
    public static final int m3_searchview_height = R.dimen.m3_searchview_height;
    public static final int m3_side_sheet_margin_detached = R.dimen.m3_side_sheet_margin_detached;
    public static final int m3_side_sheet_modal_elevation = R.dimen.m3_side_sheet_modal_elevation;
    public static final int m3_side_sheet_standard_elevation = R.dimen.m3_side_sheet_standard_elevation;
    public static final int m3_side_sheet_width = R.dimen.m3_side_sheet_width;
    public static final int m3_simple_item_color_hovered_alpha = R.dimen.m3_simple_item_color_hovered_alpha;
    public static final int m3_simple_item_color_selected_alpha = R.dimen.m3_simple_item_color_selected_alpha;
    public static final int m3_slider_inactive_track_height = R.dimen.m3_slider_inactive_track_height;
    public static final int m3_slider_thumb_elevation = R.dimen.m3_slider_thumb_elevation;
    public static final int m3_small_fab_max_image_size = R.dimen.m3_small_fab_max_image_size;
    public static final int m3_small_fab_size = R.dimen.m3_small_fab_size;
    public static final int m3_snackbar_action_text_color_alpha = R.dimen.m3_snackbar_action_text_color_alpha;
    public static final int m3_snackbar_margin = R.dimen.m3_snackbar_margin;
    /**
     * The six m3_sys_elevation_level fields run from level0 to level5. With single digits, name
     * order and numeric order agree; a level10 would sort between level1 and level2.
     */
    public static final int m3_sys_elevation_level0 = R.dimen.m3_sys_elevation_level0;
    public static final int m3_sys_elevation_level1 = R.dimen.m3_sys_elevation_level1;
    public static final int m3_sys_elevation_level2 = R.dimen.m3_sys_elevation_level2;
    public static final int m3_sys_elevation_level3 = R.dimen.m3_sys_elevation_level3;
    public static final int m3_sys_elevation_level4 = R.dimen.m3_sys_elevation_level4;
    public static final int m3_sys_elevation_level5 = R.dimen.m3_sys_elevation_level5;
    /**
     * The motion_easing fields come in sets of four, control_x1, control_x2, control_y1 and
     * control_y2. There is one set for each of nine name prefixes, 36 fields in all, each copied
     * from the field of the same name.
     */
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_x1;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_x2;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_y1;
    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = R.dimen.m3_sys_motion_easing_emphasized_accelerate_control_y2;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_x1;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_x2;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_y1;
    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = R.dimen.m3_sys_motion_easing_emphasized_decelerate_control_y2;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = R.dimen.m3_sys_motion_easing_legacy_accelerate_control_x1;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = R.dimen.m3_sys_motion_easing_legacy_accelerate_control_x2;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = R.dimen.m3_sys_motion_easing_legacy_accelerate_control_y1;
    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = R.dimen.m3_sys_motion_easing_legacy_accelerate_control_y2;
    /**
     * The m3_sys_motion_easing_legacy_control_ set sits between the legacy_accelerate and
     * legacy_decelerate sets because c sorts between a and d. The standard_ sets below follow the
     * same pattern.
     */
    public static final int m3_sys_motion_easing_legacy_control_x1 = R.dimen.m3_sys_motion_easing_legacy_control_x1;
    public static final int m3_sys_motion_easing_legacy_control_x2 = R.dimen.m3_sys_motion_easing_legacy_control_x2;
    public static final int m3_sys_motion_easing_legacy_control_y1 = R.dimen.m3_sys_motion_easing_legacy_control_y1;
    public static final int m3_sys_motion_easing_legacy_control_y2 = R.dimen.m3_sys_motion_easing_legacy_control_y2;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = R.dimen.m3_sys_motion_easing_legacy_decelerate_control_x1;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = R.dimen.m3_sys_motion_easing_legacy_decelerate_control_x2;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = R.dimen.m3_sys_motion_easing_legacy_decelerate_control_y1;
    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = R.dimen.m3_sys_motion_easing_legacy_decelerate_control_y2;
    public static final int m3_sys_motion_easing_linear_control_x1 = R.dimen.m3_sys_motion_easing_linear_control_x1;
    public static final int m3_sys_motion_easing_linear_control_x2 = R.dimen.m3_sys_motion_easing_linear_control_x2;
    public static final int m3_sys_motion_easing_linear_control_y1 = R.dimen.m3_sys_motion_easing_linear_control_y1;
    public static final int m3_sys_motion_easing_linear_control_y2 = R.dimen.m3_sys_motion_easing_linear_control_y2;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = R.dimen.m3_sys_motion_easing_standard_accelerate_control_x1;
    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = R.dimen.m3_sys_motion_easing_standard_accelerate_control_x2;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = R.dimen.m3_sys_motion_easing_standard_accelerate_control_y1;
    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = R.dimen.m3_sys_motion_easing_standard_accelerate_control_y2;
    public static final int m3_sys_motion_easing_standard_control_x1 = R.dimen.m3_sys_motion_easing_standard_control_x1;
    public static final int m3_sys_motion_easing_standard_control_x2 = R.dimen.m3_sys_motion_easing_standard_control_x2;
    public static final int m3_sys_motion_easing_standard_control_y1 = R.dimen.m3_sys_motion_easing_standard_control_y1;
    public static final int m3_sys_motion_easing_standard_control_y2 = R.dimen.m3_sys_motion_easing_standard_control_y2;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = R.dimen.m3_sys_motion_easing_standard_decelerate_control_x1;
    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = R.dimen.m3_sys_motion_easing_standard_decelerate_control_x2;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = R.dimen.m3_sys_motion_easing_standard_decelerate_control_y1;
    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = R.dimen.m3_sys_motion_easing_standard_decelerate_control_y2;
    /**
     * These four m3_sys_state_ fields share the _state_layer_opacity ending with many m3_comp_
     * fields above. They are still separate fields with their own sources, so changing one affects
     * none of the others.
     */
    public static final int m3_sys_state_dragged_state_layer_opacity = R.dimen.m3_sys_state_dragged_state_layer_opacity;
    public static final int m3_sys_state_focus_state_layer_opacity = R.dimen.m3_sys_state_focus_state_layer_opacity;
    public static final int m3_sys_state_hover_state_layer_opacity = R.dimen.m3_sys_state_hover_state_layer_opacity;
    public static final int m3_sys_state_pressed_state_layer_opacity = R.dimen.m3_sys_state_pressed_state_layer_opacity;
    public static final int m3_timepicker_display_stroke_width = R.dimen.m3_timepicker_display_stroke_width;
    public static final int m3_timepicker_window_elevation = R.dimen.m3_timepicker_window_elevation;
    public static final int m3_toolbar_text_size_title = R.dimen.m3_toolbar_text_size_title;
    /**
     * The material_ run starts here and continues through
     * material_timepicker_dialog_buttons_margin_top. It mixes initialized fields with several
     * groups of blank finals.
     */
    public static final int material_bottom_sheet_max_width = R.dimen.material_bottom_sheet_max_width;
    public static final int material_clock_display_height = R.dimen.material_clock_display_height;
    public static final int material_clock_display_padding = R.dimen.material_clock_display_padding;
    public static final int material_clock_display_width = R.dimen.material_clock_display_width;
    public static final int material_clock_face_margin_top = R.dimen.material_clock_face_margin_top;
    /**
     * The three material_clock_hand_ fields are blank, and so is material_clock_size below. The
     * other material_clock_ fields are initialized in place.
     */
    public static final int material_clock_hand_center_dot_radius;
    public static final int material_clock_hand_padding;
    public static final int material_clock_hand_stroke_width;
    public static final int material_clock_number_text_size = R.dimen.material_clock_number_text_size;
    public static final int material_clock_period_toggle_height = R.dimen.material_clock_period_toggle_height;
    public static final int material_clock_period_toggle_horizontal_gap = R.dimen.material_clock_period_toggle_horizontal_gap;
    public static final int material_clock_period_toggle_vertical_gap = R.dimen.material_clock_period_toggle_vertical_gap;
    public static final int material_clock_period_toggle_width = R.dimen.material_clock_period_toggle_width;
    public static final int material_clock_size;
    public static final int material_cursor_inset = R.dimen.material_cursor_inset;
    public static final int material_cursor_width = R.dimen.material_cursor_width;
    public static final int material_divider_thickness = R.dimen.material_divider_thickness;
    public static final int material_emphasis_disabled = R.dimen.material_emphasis_disabled;
    public static final int material_emphasis_disabled_background = R.dimen.material_emphasis_disabled_background;
    public static final int material_emphasis_high_type = R.dimen.material_emphasis_high_type;
    public static final int material_emphasis_medium = R.dimen.material_emphasis_medium;
    /**
     * Ten blank finals in a row, the longest unbroken stretch in the list, all assigned in the
     * static block in this same order. Digit groups such as font_1_3 and font_2_0 are part of the
     * source names and must match them exactly.
     */
    public static final int material_filled_edittext_font_1_3_padding_bottom;
    public static final int material_filled_edittext_font_1_3_padding_top;
    public static final int material_filled_edittext_font_2_0_padding_bottom;
    public static final int material_filled_edittext_font_2_0_padding_top;
    public static final int material_font_1_3_box_collapsed_padding_top;
    public static final int material_font_2_0_box_collapsed_padding_top;
    public static final int material_helper_text_default_padding_top;
    public static final int material_helper_text_font_1_3_padding_horizontal;
    public static final int material_helper_text_font_1_3_padding_top;
    public static final int material_input_text_to_prefix_suffix_padding;
    public static final int material_textinput_default_width = R.dimen.material_textinput_default_width;
    public static final int material_textinput_max_width = R.dimen.material_textinput_max_width;
    public static final int material_textinput_min_width = R.dimen.material_textinput_min_width;
    /**
     * material_time_picker_minimum_screen_height and material_time_picker_minimum_screen_width are
     * blank. They sort before material_timepicker_dialog_buttons_margin_top because _ comes before
     * p in character order.
     */
    public static final int material_time_picker_minimum_screen_height;
    public static final int material_time_picker_minimum_screen_width;
    public static final int material_timepicker_dialog_buttons_margin_top = R.dimen.material_timepicker_dialog_buttons_margin_top;
    /**
     * The mtrl_ run starts here and goes to mtrl_transition_shared_axis_slide_distance. It holds
     * more blank finals than any other prefix, beginning with these four
     * mtrl_alert_dialog_background_inset_ sides.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom;
    public static final int mtrl_alert_dialog_background_inset_end;
    public static final int mtrl_alert_dialog_background_inset_start;
    public static final int mtrl_alert_dialog_background_inset_top;
    public static final int mtrl_alert_dialog_picker_background_inset = R.dimen.mtrl_alert_dialog_picker_background_inset;
    /**
     * In the mtrl_badge_ group, horizontal_edge_offset, long_text_horizontal_padding and
     * text_horizontal_edge_offset are blank. The size, text size and toolbar offset fields between
     * them are set in place.
     */
    public static final int mtrl_badge_horizontal_edge_offset;
    public static final int mtrl_badge_long_text_horizontal_padding;
    public static final int mtrl_badge_size = R.dimen.mtrl_badge_size;
    public static final int mtrl_badge_text_horizontal_edge_offset;
    public static final int mtrl_badge_text_size = R.dimen.mtrl_badge_text_size;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = R.dimen.mtrl_badge_toolbar_action_menu_item_horizontal_offset;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = R.dimen.mtrl_badge_toolbar_action_menu_item_vertical_offset;
    public static final int mtrl_badge_with_text_size = R.dimen.mtrl_badge_with_text_size;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode sorts ahead of mtrl_bottomappbar_fab_bottom_margin
     * because uppercase O comes before _ in character order. Both are blank finals.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode;
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    public static final int mtrl_bottomappbar_fab_cradle_margin = R.dimen.mtrl_bottomappbar_fab_cradle_margin;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = R.dimen.mtrl_bottomappbar_fab_cradle_rounded_corner_radius;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = R.dimen.mtrl_bottomappbar_fab_cradle_vertical_offset;
    public static final int mtrl_bottomappbar_height = R.dimen.mtrl_bottomappbar_height;
    /**
     * The mtrl_btn_ fields, through mtrl_btn_z, are all initialized in place from the imported R
     * class.
     */
    public static final int mtrl_btn_corner_radius = R.dimen.mtrl_btn_corner_radius;
    public static final int mtrl_btn_dialog_btn_min_width = R.dimen.mtrl_btn_dialog_btn_min_width;
    public static final int mtrl_btn_disabled_elevation = R.dimen.mtrl_btn_disabled_elevation;
    public static final int mtrl_btn_disabled_z = R.dimen.mtrl_btn_disabled_z;
    public static final int mtrl_btn_elevation = R.dimen.mtrl_btn_elevation;
    public static final int mtrl_btn_focused_z = R.dimen.mtrl_btn_focused_z;
    public static final int mtrl_btn_hovered_z = R.dimen.mtrl_btn_hovered_z;
    public static final int mtrl_btn_icon_btn_padding_left = R.dimen.mtrl_btn_icon_btn_padding_left;
    public static final int mtrl_btn_icon_padding = R.dimen.mtrl_btn_icon_padding;
    public static final int mtrl_btn_inset = R.dimen.mtrl_btn_inset;
    public static final int mtrl_btn_letter_spacing = R.dimen.mtrl_btn_letter_spacing;
    public static final int mtrl_btn_max_width = R.dimen.mtrl_btn_max_width;
    public static final int mtrl_btn_padding_bottom = R.dimen.mtrl_btn_padding_bottom;
    public static final int mtrl_btn_padding_left = R.dimen.mtrl_btn_padding_left;
    public static final int mtrl_btn_padding_right = R.dimen.mtrl_btn_padding_right;
    public static final int mtrl_btn_padding_top = R.dimen.mtrl_btn_padding_top;
    public static final int mtrl_btn_pressed_z = R.dimen.mtrl_btn_pressed_z;
    public static final int mtrl_btn_snackbar_margin_horizontal = R.dimen.mtrl_btn_snackbar_margin_horizontal;
    public static final int mtrl_btn_stroke_size = R.dimen.mtrl_btn_stroke_size;
    public static final int mtrl_btn_text_btn_icon_padding = R.dimen.mtrl_btn_text_btn_icon_padding;
    public static final int mtrl_btn_text_btn_padding_left = R.dimen.mtrl_btn_text_btn_padding_left;
    public static final int mtrl_btn_text_btn_padding_right = R.dimen.mtrl_btn_text_btn_padding_right;
    public static final int mtrl_btn_text_size = R.dimen.mtrl_btn_text_size;
    public static final int mtrl_btn_z = R.dimen.mtrl_btn_z;
    /**
     * The mtrl_calendar_ run mixes two stretches of blank finals, six early ones and five month
     * and navigation ones, with header, selection, title and year fields that are initialized
     * here.
     */
    public static final int mtrl_calendar_action_confirm_button_min_width = R.dimen.mtrl_calendar_action_confirm_button_min_width;
    public static final int mtrl_calendar_action_height = R.dimen.mtrl_calendar_action_height;
    public static final int mtrl_calendar_action_padding = R.dimen.mtrl_calendar_action_padding;
    /**
     * mtrl_calendar_bottom_padding and mtrl_calendar_content_padding are blank, as are day_height,
     * day_width, days_of_week_height and dialog_background_inset just below. Their static-block
     * lines follow this same order.
     */
    public static final int mtrl_calendar_bottom_padding;
    public static final int mtrl_calendar_content_padding;
    public static final int mtrl_calendar_day_corner = R.dimen.mtrl_calendar_day_corner;
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = R.dimen.mtrl_calendar_day_horizontal_padding;
    public static final int mtrl_calendar_day_today_stroke = R.dimen.mtrl_calendar_day_today_stroke;
    public static final int mtrl_calendar_day_vertical_padding = R.dimen.mtrl_calendar_day_vertical_padding;
    public static final int mtrl_calendar_day_width;
    public static final int mtrl_calendar_days_of_week_height;
    public static final int mtrl_calendar_dialog_background_inset;
    public static final int mtrl_calendar_header_content_padding = R.dimen.mtrl_calendar_header_content_padding;
    public static final int mtrl_calendar_header_content_padding_fullscreen = R.dimen.mtrl_calendar_header_content_padding_fullscreen;
    public static final int mtrl_calendar_header_divider_thickness = R.dimen.mtrl_calendar_header_divider_thickness;
    public static final int mtrl_calendar_header_height = R.dimen.mtrl_calendar_header_height;
    public static final int mtrl_calendar_header_height_fullscreen = R.dimen.mtrl_calendar_header_height_fullscreen;
    public static final int mtrl_calendar_header_selection_line_height = R.dimen.mtrl_calendar_header_selection_line_height;
    public static final int mtrl_calendar_header_text_padding = R.dimen.mtrl_calendar_header_text_padding;
    public static final int mtrl_calendar_header_toggle_margin_bottom = R.dimen.mtrl_calendar_header_toggle_margin_bottom;
    public static final int mtrl_calendar_header_toggle_margin_top = R.dimen.mtrl_calendar_header_toggle_margin_top;
    public static final int mtrl_calendar_landscape_header_width = R.dimen.mtrl_calendar_landscape_header_width;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = R.dimen.mtrl_calendar_maximum_default_fullscreen_minor_axis;
    /**
     * The two month paddings and three navigation fields here form an unbroken stretch of blank
     * finals. The static block assigns them in the same order, just before
     * mtrl_exposed_dropdown_menu_popup_elevation.
     */
    public static final int mtrl_calendar_month_horizontal_padding;
    public static final int mtrl_calendar_month_vertical_padding;
    public static final int mtrl_calendar_navigation_bottom_padding;
    public static final int mtrl_calendar_navigation_height;
    public static final int mtrl_calendar_navigation_top_padding;
    public static final int mtrl_calendar_pre_l_text_clip_padding = R.dimen.mtrl_calendar_pre_l_text_clip_padding;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = R.dimen.mtrl_calendar_selection_baseline_to_top_fullscreen;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = R.dimen.mtrl_calendar_selection_text_baseline_to_bottom;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = R.dimen.mtrl_calendar_selection_text_baseline_to_bottom_fullscreen;
    public static final int mtrl_calendar_selection_text_baseline_to_top = R.dimen.mtrl_calendar_selection_text_baseline_to_top;
    public static final int mtrl_calendar_text_input_padding_top = R.dimen.mtrl_calendar_text_input_padding_top;
    public static final int mtrl_calendar_title_baseline_to_top = R.dimen.mtrl_calendar_title_baseline_to_top;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = R.dimen.mtrl_calendar_title_baseline_to_top_fullscreen;
    public static final int mtrl_calendar_year_corner = R.dimen.mtrl_calendar_year_corner;
    public static final int mtrl_calendar_year_height = R.dimen.mtrl_calendar_year_height;
    public static final int mtrl_calendar_year_horizontal_padding = R.dimen.mtrl_calendar_year_horizontal_padding;
    public static final int mtrl_calendar_year_vertical_padding = R.dimen.mtrl_calendar_year_vertical_padding;
    public static final int mtrl_calendar_year_width = R.dimen.mtrl_calendar_year_width;
    public static final int mtrl_card_checked_icon_margin = R.dimen.mtrl_card_checked_icon_margin;
    public static final int mtrl_card_checked_icon_size = R.dimen.mtrl_card_checked_icon_size;
    public static final int mtrl_card_corner_radius = R.dimen.mtrl_card_corner_radius;
    public static final int mtrl_card_dragged_z = R.dimen.mtrl_card_dragged_z;
    public static final int mtrl_card_elevation = R.dimen.mtrl_card_elevation;
    public static final int mtrl_card_spacing = R.dimen.mtrl_card_spacing;
    public static final int mtrl_chip_pressed_translation_z = R.dimen.mtrl_chip_pressed_translation_z;
    public static final int mtrl_chip_text_size = R.dimen.mtrl_chip_text_size;
    /**
     * Of the three mtrl_exposed_dropdown_menu_popup_ fields, elevation and vertical_padding are
     * blank, while vertical_offset between them is initialized.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = R.dimen.mtrl_exposed_dropdown_menu_popup_vertical_offset;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public static final int mtrl_extended_fab_bottom_padding = R.dimen.mtrl_extended_fab_bottom_padding;
    public static final int mtrl_extended_fab_disabled_elevation = R.dimen.mtrl_extended_fab_disabled_elevation;
    public static final int mtrl_extended_fab_disabled_translation_z = R.dimen.mtrl_extended_fab_disabled_translation_z;
    public static final int mtrl_extended_fab_elevation = R.dimen.mtrl_extended_fab_elevation;
    public static final int mtrl_extended_fab_end_padding = R.dimen.mtrl_extended_fab_end_padding;
    public static final int mtrl_extended_fab_end_padding_icon = R.dimen.mtrl_extended_fab_end_padding_icon;
    public static final int mtrl_extended_fab_icon_size = R.dimen.mtrl_extended_fab_icon_size;
    public static final int mtrl_extended_fab_icon_text_spacing = R.dimen.mtrl_extended_fab_icon_text_spacing;
    public static final int mtrl_extended_fab_min_height = R.dimen.mtrl_extended_fab_min_height;
    public static final int mtrl_extended_fab_min_width = R.dimen.mtrl_extended_fab_min_width;
    public static final int mtrl_extended_fab_start_padding = R.dimen.mtrl_extended_fab_start_padding;
    public static final int mtrl_extended_fab_start_padding_icon = R.dimen.mtrl_extended_fab_start_padding_icon;
    public static final int mtrl_extended_fab_top_padding = R.dimen.mtrl_extended_fab_top_padding;
    public static final int mtrl_extended_fab_translation_z_base = R.dimen.mtrl_extended_fab_translation_z_base;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = R.dimen.mtrl_extended_fab_translation_z_hovered_focused;
    public static final int mtrl_extended_fab_translation_z_pressed = R.dimen.mtrl_extended_fab_translation_z_pressed;
    public static final int mtrl_fab_elevation = R.dimen.mtrl_fab_elevation;
    /**
     * mtrl_fab_min_touch_target is blank, and so is mtrl_min_touch_target_size below. Their
     * static-block lines are adjacent, even though several initialized fields separate them here.
     */
    public static final int mtrl_fab_min_touch_target;
    public static final int mtrl_fab_translation_z_hovered_focused = R.dimen.mtrl_fab_translation_z_hovered_focused;
    public static final int mtrl_fab_translation_z_pressed = R.dimen.mtrl_fab_translation_z_pressed;
    /**
     * The mtrl_high_ripple_ and mtrl_low_ripple_ sets each cover the same four suffixes, default,
     * focused, hovered and pressed, in the same order.
     */
    public static final int mtrl_high_ripple_default_alpha = R.dimen.mtrl_high_ripple_default_alpha;
    public static final int mtrl_high_ripple_focused_alpha = R.dimen.mtrl_high_ripple_focused_alpha;
    public static final int mtrl_high_ripple_hovered_alpha = R.dimen.mtrl_high_ripple_hovered_alpha;
    public static final int mtrl_high_ripple_pressed_alpha = R.dimen.mtrl_high_ripple_pressed_alpha;
    public static final int mtrl_low_ripple_default_alpha = R.dimen.mtrl_low_ripple_default_alpha;
    public static final int mtrl_low_ripple_focused_alpha = R.dimen.mtrl_low_ripple_focused_alpha;
    public static final int mtrl_low_ripple_hovered_alpha = R.dimen.mtrl_low_ripple_hovered_alpha;
    public static final int mtrl_low_ripple_pressed_alpha = R.dimen.mtrl_low_ripple_pressed_alpha;
    public static final int mtrl_min_touch_target_size;
    public static final int mtrl_navigation_bar_item_default_icon_size = R.dimen.mtrl_navigation_bar_item_default_icon_size;
    public static final int mtrl_navigation_bar_item_default_margin = R.dimen.mtrl_navigation_bar_item_default_margin;
    public static final int mtrl_navigation_elevation = R.dimen.mtrl_navigation_elevation;
    public static final int mtrl_navigation_item_horizontal_padding = R.dimen.mtrl_navigation_item_horizontal_padding;
    public static final int mtrl_navigation_item_icon_padding = R.dimen.mtrl_navigation_item_icon_padding;
    public static final int mtrl_navigation_item_icon_size = R.dimen.mtrl_navigation_item_icon_size;
    public static final int mtrl_navigation_item_shape_horizontal_margin = R.dimen.mtrl_navigation_item_shape_horizontal_margin;
    public static final int mtrl_navigation_item_shape_vertical_margin = R.dimen.mtrl_navigation_item_shape_vertical_margin;
    public static final int mtrl_navigation_rail_active_text_size = R.dimen.mtrl_navigation_rail_active_text_size;
    public static final int mtrl_navigation_rail_compact_width = R.dimen.mtrl_navigation_rail_compact_width;
    public static final int mtrl_navigation_rail_default_width = R.dimen.mtrl_navigation_rail_default_width;
    public static final int mtrl_navigation_rail_elevation = R.dimen.mtrl_navigation_rail_elevation;
    public static final int mtrl_navigation_rail_icon_margin = R.dimen.mtrl_navigation_rail_icon_margin;
    public static final int mtrl_navigation_rail_icon_size = R.dimen.mtrl_navigation_rail_icon_size;
    public static final int mtrl_navigation_rail_margin = R.dimen.mtrl_navigation_rail_margin;
    public static final int mtrl_navigation_rail_text_bottom_margin = R.dimen.mtrl_navigation_rail_text_bottom_margin;
    public static final int mtrl_navigation_rail_text_size = R.dimen.mtrl_navigation_rail_text_size;
    public static final int mtrl_progress_circular_inset = R.dimen.mtrl_progress_circular_inset;
    public static final int mtrl_progress_circular_inset_extra_small = R.dimen.mtrl_progress_circular_inset_extra_small;
    public static final int mtrl_progress_circular_inset_medium = R.dimen.mtrl_progress_circular_inset_medium;
    public static final int mtrl_progress_circular_inset_small = R.dimen.mtrl_progress_circular_inset_small;
    public static final int mtrl_progress_circular_radius = R.dimen.mtrl_progress_circular_radius;
    public static final int mtrl_progress_circular_size = R.dimen.mtrl_progress_circular_size;
    public static final int mtrl_progress_circular_size_extra_small = R.dimen.mtrl_progress_circular_size_extra_small;
    public static final int mtrl_progress_circular_size_medium = R.dimen.mtrl_progress_circular_size_medium;
    public static final int mtrl_progress_circular_size_small = R.dimen.mtrl_progress_circular_size_small;
    public static final int mtrl_progress_circular_track_thickness_extra_small = R.dimen.mtrl_progress_circular_track_thickness_extra_small;
    public static final int mtrl_progress_circular_track_thickness_medium = R.dimen.mtrl_progress_circular_track_thickness_medium;
    public static final int mtrl_progress_circular_track_thickness_small = R.dimen.mtrl_progress_circular_track_thickness_small;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius = R.dimen.mtrl_progress_indicator_full_rounded_corner_radius;
    public static final int mtrl_progress_track_thickness = R.dimen.mtrl_progress_track_thickness;
    public static final int mtrl_shape_corner_size_large_component = R.dimen.mtrl_shape_corner_size_large_component;
    public static final int mtrl_shape_corner_size_medium_component = R.dimen.mtrl_shape_corner_size_medium_component;
    /**
     * mtrl_shape_corner_size_small_component is blank, while its large and medium siblings are set
     * in place. Name order puts large, medium and small in that sequence.
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_slider_halo_radius = R.dimen.mtrl_slider_halo_radius;
    public static final int mtrl_slider_label_padding = R.dimen.mtrl_slider_label_padding;
    public static final int mtrl_slider_label_radius = R.dimen.mtrl_slider_label_radius;
    public static final int mtrl_slider_label_square_side = R.dimen.mtrl_slider_label_square_side;
    public static final int mtrl_slider_thumb_elevation = R.dimen.mtrl_slider_thumb_elevation;
    public static final int mtrl_slider_thumb_radius = R.dimen.mtrl_slider_thumb_radius;
    public static final int mtrl_slider_tick_radius = R.dimen.mtrl_slider_tick_radius;
    public static final int mtrl_slider_track_height = R.dimen.mtrl_slider_track_height;
    public static final int mtrl_slider_track_side_padding = R.dimen.mtrl_slider_track_side_padding;
    public static final int mtrl_slider_widget_height = R.dimen.mtrl_slider_widget_height;
    public static final int mtrl_snackbar_action_text_color_alpha = R.dimen.mtrl_snackbar_action_text_color_alpha;
    /**
     * mtrl_snackbar_background_corner_radius is the one blank final among the mtrl_snackbar_
     * fields.
     */
    public static final int mtrl_snackbar_background_corner_radius;
    public static final int mtrl_snackbar_background_overlay_color_alpha = R.dimen.mtrl_snackbar_background_overlay_color_alpha;
    public static final int mtrl_snackbar_margin = R.dimen.mtrl_snackbar_margin;
    public static final int mtrl_snackbar_message_margin_horizontal = R.dimen.mtrl_snackbar_message_margin_horizontal;
    public static final int mtrl_snackbar_padding_horizontal = R.dimen.mtrl_snackbar_padding_horizontal;
    public static final int mtrl_switch_text_padding = R.dimen.mtrl_switch_text_padding;
    /**
     * mtrl_switch_thumb_elevation is blank; the thumb size and track fields around it are
     * initialized where declared.
     */
    public static final int mtrl_switch_thumb_elevation;
    public static final int mtrl_switch_thumb_size = R.dimen.mtrl_switch_thumb_size;
    public static final int mtrl_switch_track_height = R.dimen.mtrl_switch_track_height;
    public static final int mtrl_switch_track_width = R.dimen.mtrl_switch_track_width;
    public static final int mtrl_textinput_box_corner_radius_medium = R.dimen.mtrl_textinput_box_corner_radius_medium;
    public static final int mtrl_textinput_box_corner_radius_small = R.dimen.mtrl_textinput_box_corner_radius_small;
    /**
     * These four mtrl_textinput_ fields are the last blank finals in the list, and their
     * assignments close the static block in this order.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    public static final int mtrl_textinput_counter_margin_start;
    public static final int mtrl_textinput_end_icon_margin_start = R.dimen.mtrl_textinput_end_icon_margin_start;
    public static final int mtrl_textinput_outline_box_expanded_padding = R.dimen.mtrl_textinput_outline_box_expanded_padding;
    public static final int mtrl_textinput_start_icon_margin_end = R.dimen.mtrl_textinput_start_icon_margin_end;
    public static final int mtrl_toolbar_default_height = R.dimen.mtrl_toolbar_default_height;
    /**
     * The mtrl_tooltip_ names carry capitals such as arrowSize and minHeight, copied from their
     * sources. Unlike the tooltip_ fields at the end, these read the imported R class.
     */
    public static final int mtrl_tooltip_arrowSize = R.dimen.mtrl_tooltip_arrowSize;
    public static final int mtrl_tooltip_cornerSize = R.dimen.mtrl_tooltip_cornerSize;
    public static final int mtrl_tooltip_minHeight = R.dimen.mtrl_tooltip_minHeight;
    public static final int mtrl_tooltip_minWidth = R.dimen.mtrl_tooltip_minWidth;
    public static final int mtrl_tooltip_padding = R.dimen.mtrl_tooltip_padding;
    public static final int mtrl_transition_shared_axis_slide_distance = R.dimen.mtrl_transition_shared_axis_slide_distance;
    /**
     * From notification_action_icon_size to the last field, tooltip_y_offset_touch, every value
     * comes from com.bumptech.glide.R again, and all of these are initialized in place.
     */
    public static final int notification_action_icon_size = com.bumptech.glide.R.dimen.notification_action_icon_size;
    public static final int notification_action_text_size = com.bumptech.glide.R.dimen.notification_action_text_size;
    public static final int notification_big_circle_margin = com.bumptech.glide.R.dimen.notification_big_circle_margin;
    public static final int notification_content_margin_start = com.bumptech.glide.R.dimen.notification_content_margin_start;
    public static final int notification_large_icon_height = com.bumptech.glide.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = com.bumptech.glide.R.dimen.notification_large_icon_width;
    public static final int notification_main_column_padding_top = com.bumptech.glide.R.dimen.notification_main_column_padding_top;
    public static final int notification_media_narrow_margin = com.bumptech.glide.R.dimen.notification_media_narrow_margin;
    public static final int notification_right_icon_size = com.bumptech.glide.R.dimen.notification_right_icon_size;
    public static final int notification_right_side_padding_top = com.bumptech.glide.R.dimen.notification_right_side_padding_top;
    public static final int notification_small_icon_background_padding = com.bumptech.glide.R.dimen.notification_small_icon_background_padding;
    public static final int notification_small_icon_size_as_large = com.bumptech.glide.R.dimen.notification_small_icon_size_as_large;
    public static final int notification_subtext_size = com.bumptech.glide.R.dimen.notification_subtext_size;
    public static final int notification_top_pad = com.bumptech.glide.R.dimen.notification_top_pad;
    public static final int notification_top_pad_large_text = com.bumptech.glide.R.dimen.notification_top_pad_large_text;
    /**
     * These tooltip_ fields share words with the mtrl_tooltip_ fields above but not their source.
     * These read com.bumptech.glide.R, while those read the imported R class.
     */
    public static final int tooltip_corner_radius = com.bumptech.glide.R.dimen.tooltip_corner_radius;
    public static final int tooltip_horizontal_padding = com.bumptech.glide.R.dimen.tooltip_horizontal_padding;
    public static final int tooltip_margin = com.bumptech.glide.R.dimen.tooltip_margin;
    public static final int tooltip_precise_anchor_extra_offset = com.bumptech.glide.R.dimen.tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold = com.bumptech.glide.R.dimen.tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = com.bumptech.glide.R.dimen.tooltip_vertical_padding;
    public static final int tooltip_y_offset_non_touch = com.bumptech.glide.R.dimen.tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch = com.bumptech.glide.R.dimen.tooltip_y_offset_touch;

    static {
        // The static block runs once, while DimenIds2 is being initialized. Static initializers
        // and field initializers execute in textual order, so it runs after every field
        // initializer above. It assigns only blank finals, and only from the imported R class.
        // Each line must name a field declared above without a value, and each such field must
        // appear here exactly once.
        design_appbar_elevation = R.dimen.design_appbar_elevation;
        design_bottom_sheet_peek_height_min = R.dimen.design_bottom_sheet_peek_height_min;
        design_fab_size_mini = R.dimen.design_fab_size_mini;
        design_fab_size_normal = R.dimen.design_fab_size_normal;
        design_navigation_icon_size = R.dimen.design_navigation_icon_size;
        design_snackbar_padding_vertical = R.dimen.design_snackbar_padding_vertical;
        design_snackbar_padding_vertical_2lines = R.dimen.design_snackbar_padding_vertical_2lines;
        design_tab_scrollable_min_width = R.dimen.design_tab_scrollable_min_width;
        design_tab_text_size_2line = R.dimen.design_tab_text_size_2line;
        design_textinput_caption_translate_y = R.dimen.design_textinput_caption_translate_y;
        // The m3_ assignments follow the design_ ones, matching declaration order. Reordering
        // lines inside the block would change no value, because each line reads only its own R
        // field.
        m3_badge_size = R.dimen.m3_badge_size;
        m3_badge_with_text_size = R.dimen.m3_badge_with_text_size;
        m3_bottomappbar_horizontal_padding = R.dimen.m3_bottomappbar_horizontal_padding;
        m3_carousel_debug_keyline_width = R.dimen.m3_carousel_debug_keyline_width;
        m3_carousel_gone_size = R.dimen.m3_carousel_gone_size;
        m3_carousel_small_item_size_max = R.dimen.m3_carousel_small_item_size_max;
        m3_carousel_small_item_size_min = R.dimen.m3_carousel_small_item_size_min;
        // This single m3_comp_ assignment sits between the carousel and searchbar ones, mirroring
        // where its field is declared.
        m3_comp_outlined_autocomplete_menu_container_elevation = R.dimen.m3_comp_outlined_autocomplete_menu_container_elevation;
        m3_searchbar_margin_horizontal = R.dimen.m3_searchbar_margin_horizontal;
        m3_searchbar_margin_vertical = R.dimen.m3_searchbar_margin_vertical;
        m3_searchbar_text_margin_start_no_navigation_icon = R.dimen.m3_searchbar_text_margin_start_no_navigation_icon;
        m3_searchview_elevation = R.dimen.m3_searchview_elevation;
        // The material_ assignments begin here. Further down they include the ten consecutive
        // lines for the edittext, collapsed box and helper text paddings.
        material_clock_hand_center_dot_radius = R.dimen.material_clock_hand_center_dot_radius;
        material_clock_hand_padding = R.dimen.material_clock_hand_padding;
        material_clock_hand_stroke_width = R.dimen.material_clock_hand_stroke_width;
        material_clock_size = R.dimen.material_clock_size;
        material_filled_edittext_font_1_3_padding_bottom = R.dimen.material_filled_edittext_font_1_3_padding_bottom;
        material_filled_edittext_font_1_3_padding_top = R.dimen.material_filled_edittext_font_1_3_padding_top;
        material_filled_edittext_font_2_0_padding_bottom = R.dimen.material_filled_edittext_font_2_0_padding_bottom;
        material_filled_edittext_font_2_0_padding_top = R.dimen.material_filled_edittext_font_2_0_padding_top;
        material_font_1_3_box_collapsed_padding_top = R.dimen.material_font_1_3_box_collapsed_padding_top;
        material_font_2_0_box_collapsed_padding_top = R.dimen.material_font_2_0_box_collapsed_padding_top;
        material_helper_text_default_padding_top = R.dimen.material_helper_text_default_padding_top;
        material_helper_text_font_1_3_padding_horizontal = R.dimen.material_helper_text_font_1_3_padding_horizontal;
        material_helper_text_font_1_3_padding_top = R.dimen.material_helper_text_font_1_3_padding_top;
        material_input_text_to_prefix_suffix_padding = R.dimen.material_input_text_to_prefix_suffix_padding;
        material_time_picker_minimum_screen_height = R.dimen.material_time_picker_minimum_screen_height;
        material_time_picker_minimum_screen_width = R.dimen.material_time_picker_minimum_screen_width;
        // The mtrl_ assignments start with the four alert dialog insets and run to the end of the
        // block.
        mtrl_alert_dialog_background_inset_bottom = R.dimen.mtrl_alert_dialog_background_inset_bottom;
        mtrl_alert_dialog_background_inset_end = R.dimen.mtrl_alert_dialog_background_inset_end;
        mtrl_alert_dialog_background_inset_start = R.dimen.mtrl_alert_dialog_background_inset_start;
        mtrl_alert_dialog_background_inset_top = R.dimen.mtrl_alert_dialog_background_inset_top;
        mtrl_badge_horizontal_edge_offset = R.dimen.mtrl_badge_horizontal_edge_offset;
        mtrl_badge_long_text_horizontal_padding = R.dimen.mtrl_badge_long_text_horizontal_padding;
        mtrl_badge_text_horizontal_edge_offset = R.dimen.mtrl_badge_text_horizontal_edge_offset;
        // fabOffsetEndMode is assigned before fab_bottom_margin, following the same
        // character-order rule as the declarations.
        mtrl_bottomappbar_fabOffsetEndMode = R.dimen.mtrl_bottomappbar_fabOffsetEndMode;
        mtrl_bottomappbar_fab_bottom_margin = R.dimen.mtrl_bottomappbar_fab_bottom_margin;
        mtrl_calendar_bottom_padding = R.dimen.mtrl_calendar_bottom_padding;
        mtrl_calendar_content_padding = R.dimen.mtrl_calendar_content_padding;
        mtrl_calendar_day_height = R.dimen.mtrl_calendar_day_height;
        mtrl_calendar_day_width = R.dimen.mtrl_calendar_day_width;
        mtrl_calendar_days_of_week_height = R.dimen.mtrl_calendar_days_of_week_height;
        mtrl_calendar_dialog_background_inset = R.dimen.mtrl_calendar_dialog_background_inset;
        mtrl_calendar_month_horizontal_padding = R.dimen.mtrl_calendar_month_horizontal_padding;
        mtrl_calendar_month_vertical_padding = R.dimen.mtrl_calendar_month_vertical_padding;
        mtrl_calendar_navigation_bottom_padding = R.dimen.mtrl_calendar_navigation_bottom_padding;
        mtrl_calendar_navigation_height = R.dimen.mtrl_calendar_navigation_height;
        mtrl_calendar_navigation_top_padding = R.dimen.mtrl_calendar_navigation_top_padding;
        // The exposed dropdown and touch target blanks are assigned here in declaration order,
        // even where initialized fields sit between them above.
        mtrl_exposed_dropdown_menu_popup_elevation = R.dimen.mtrl_exposed_dropdown_menu_popup_elevation;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = R.dimen.mtrl_exposed_dropdown_menu_popup_vertical_padding;
        mtrl_fab_min_touch_target = R.dimen.mtrl_fab_min_touch_target;
        mtrl_min_touch_target_size = R.dimen.mtrl_min_touch_target_size;
        mtrl_shape_corner_size_small_component = R.dimen.mtrl_shape_corner_size_small_component;
        mtrl_snackbar_background_corner_radius = R.dimen.mtrl_snackbar_background_corner_radius;
        mtrl_switch_thumb_elevation = R.dimen.mtrl_switch_thumb_elevation;
        mtrl_textinput_box_label_cutout_padding = R.dimen.mtrl_textinput_box_label_cutout_padding;
        mtrl_textinput_box_stroke_width_default = R.dimen.mtrl_textinput_box_stroke_width_default;
        mtrl_textinput_box_stroke_width_focused = R.dimen.mtrl_textinput_box_stroke_width_focused;
        // After this last assignment every blank final has its value. No code in the class can
        // change any constant again, since a final field admits no further assignment.
        mtrl_textinput_counter_margin_start = R.dimen.mtrl_textinput_counter_margin_start;
    }
}
