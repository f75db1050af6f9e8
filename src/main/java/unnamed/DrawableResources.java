/*
 * Gathers drawable resource IDs under one class, so callers use one set of names without knowing
 * which R class defines each resource. Each public static final int copies the same-named field
 * from either Glide's R.drawable or the imported R class's drawable table. Beside those constants,
 * the class has three annotated instance fields and three methods. Each method ignores its
 * arguments and only rewrites the shared static MillerParty.millerSign by shifting it right three
 * bits and then left one.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

// ============= DRAWABLE R =============

public final class DrawableResources {
    /**
     * The fields from here through abc_vector_test read com.bumptech.glide.R.drawable. The fully
     * qualified name is needed because the simple name R is already bound by the import to the
     * other R class. Writing plain R here would look the name up in that other table instead.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ab_share_pack_mtrl_alpha;

    /**
     * Each initializer reads another static final field. If that field is a compile-time constant,
     * its value is copied in when this class is compiled; otherwise it is read when this class is
     * initialised. Either way, regenerating an R class without recompiling this one can leave a
     * stale ID here.
     */
    public static final int abc_action_bar_item_background_material = com.bumptech.glide.R.drawable.abc_action_bar_item_background_material;

    /**
     * Each constant's name must match a field that exists in the referenced R.drawable, or this
     * class stops compiling. Renaming or deleting a drawable resource therefore means editing the
     * matching line here as well.
     */
    public static final int abc_btn_borderless_material = com.bumptech.glide.R.drawable.abc_btn_borderless_material;

    public static final int abc_btn_check_material = com.bumptech.glide.R.drawable.abc_btn_check_material;

    public static final int abc_btn_check_material_anim = com.bumptech.glide.R.drawable.abc_btn_check_material_anim;

    /**
     * Declaration order has no effect on values. Each initializer depends only on an R field and
     * never on another constant in this class, so entries can be moved or inserted anywhere
     * without changing any result.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = com.bumptech.glide.R.drawable.abc_btn_check_to_on_mtrl_000;

    public static final int abc_btn_check_to_on_mtrl_015 = com.bumptech.glide.R.drawable.abc_btn_check_to_on_mtrl_015;

    public static final int abc_btn_colored_material = com.bumptech.glide.R.drawable.abc_btn_colored_material;

    public static final int abc_btn_default_mtrl_shape = com.bumptech.glide.R.drawable.abc_btn_default_mtrl_shape;

    /**
     * The values are Android resource IDs: plain ints to pass to resource-loading APIs, not
     * indexes or counts. Arithmetic or ordering comparisons on them carry no meaning.
     */
    public static final int abc_btn_radio_material = com.bumptech.glide.R.drawable.abc_btn_radio_material;

    public static final int abc_btn_radio_material_anim = com.bumptech.glide.R.drawable.abc_btn_radio_material_anim;

    public static final int abc_btn_radio_to_on_mtrl_000 = com.bumptech.glide.R.drawable.abc_btn_radio_to_on_mtrl_000;

    public static final int abc_btn_radio_to_on_mtrl_015 = com.bumptech.glide.R.drawable.abc_btn_radio_to_on_mtrl_015;

    public static final int abc_btn_switch_to_on_mtrl_00001 = com.bumptech.glide.R.drawable.abc_btn_switch_to_on_mtrl_00001;

    public static final int abc_btn_switch_to_on_mtrl_00012 = com.bumptech.glide.R.drawable.abc_btn_switch_to_on_mtrl_00012;

    public static final int abc_cab_background_internal_bg = com.bumptech.glide.R.drawable.abc_cab_background_internal_bg;

    public static final int abc_cab_background_top_material = com.bumptech.glide.R.drawable.abc_cab_background_top_material;

    public static final int abc_cab_background_top_mtrl_alpha = com.bumptech.glide.R.drawable.abc_cab_background_top_mtrl_alpha;

    public static final int abc_control_background_material = com.bumptech.glide.R.drawable.abc_control_background_material;

    public static final int abc_dialog_material_background = com.bumptech.glide.R.drawable.abc_dialog_material_background;

    public static final int abc_edit_text_material = com.bumptech.glide.R.drawable.abc_edit_text_material;

    /**
     * The constants are static, so callers read them without an instance. The class still has an
     * implicit public constructor, which only matters for the instance fields and methods declared
     * at the end.
     */
    public static final int abc_ic_ab_back_material = com.bumptech.glide.R.drawable.abc_ic_ab_back_material;

    public static final int abc_ic_arrow_drop_right_black_24dp = com.bumptech.glide.R.drawable.abc_ic_arrow_drop_right_black_24dp;

    public static final int abc_ic_clear_material = com.bumptech.glide.R.drawable.abc_ic_clear_material;

    public static final int abc_ic_commit_search_api_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_commit_search_api_mtrl_alpha;

    public static final int abc_ic_go_search_api_material = com.bumptech.glide.R.drawable.abc_ic_go_search_api_material;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

    public static final int abc_ic_menu_cut_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_cut_mtrl_alpha;

    public static final int abc_ic_menu_overflow_material = com.bumptech.glide.R.drawable.abc_ic_menu_overflow_material;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

    public static final int abc_ic_menu_selectall_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_selectall_mtrl_alpha;

    public static final int abc_ic_menu_share_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_share_mtrl_alpha;

    public static final int abc_ic_search_api_material = com.bumptech.glide.R.drawable.abc_ic_search_api_material;

    public static final int abc_ic_voice_search_api_material = com.bumptech.glide.R.drawable.abc_ic_voice_search_api_material;

    public static final int abc_item_background_holo_dark = com.bumptech.glide.R.drawable.abc_item_background_holo_dark;

    public static final int abc_item_background_holo_light = com.bumptech.glide.R.drawable.abc_item_background_holo_light;

    public static final int abc_list_divider_material = com.bumptech.glide.R.drawable.abc_list_divider_material;

    /**
     * A constant that reads Glide's table holds the same int as a direct reference to the matching
     * com.bumptech.glide.R.drawable field. Code may therefore mix the two spellings, provided both
     * are compiled against the same generated R class.
     */
    public static final int abc_list_divider_mtrl_alpha = com.bumptech.glide.R.drawable.abc_list_divider_mtrl_alpha;

    public static final int abc_list_focused_holo = com.bumptech.glide.R.drawable.abc_list_focused_holo;

    public static final int abc_list_longpressed_holo = com.bumptech.glide.R.drawable.abc_list_longpressed_holo;

    public static final int abc_list_pressed_holo_dark = com.bumptech.glide.R.drawable.abc_list_pressed_holo_dark;

    public static final int abc_list_pressed_holo_light = com.bumptech.glide.R.drawable.abc_list_pressed_holo_light;

    public static final int abc_list_selector_background_transition_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_background_transition_holo_dark;

    public static final int abc_list_selector_background_transition_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_background_transition_holo_light;

    public static final int abc_list_selector_disabled_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_disabled_holo_dark;

    public static final int abc_list_selector_disabled_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_disabled_holo_light;

    public static final int abc_list_selector_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_holo_dark;

    public static final int abc_list_selector_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_holo_light;

    public static final int abc_menu_hardkey_panel_mtrl_mult = com.bumptech.glide.R.drawable.abc_menu_hardkey_panel_mtrl_mult;

    public static final int abc_popup_background_mtrl_mult = com.bumptech.glide.R.drawable.abc_popup_background_mtrl_mult;

    /**
     * Two constants here hold the same int only if their R fields do. Code that keys a map or
     * lookup on these values relies on the generated R tables assigning distinct IDs, not on
     * anything in this class.
     */
    public static final int abc_ratingbar_indicator_material = com.bumptech.glide.R.drawable.abc_ratingbar_indicator_material;

    public static final int abc_ratingbar_material = com.bumptech.glide.R.drawable.abc_ratingbar_material;

    public static final int abc_ratingbar_small_material = com.bumptech.glide.R.drawable.abc_ratingbar_small_material;

    public static final int abc_scrubber_control_off_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_control_off_mtrl_alpha;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = com.bumptech.glide.R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = com.bumptech.glide.R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

    public static final int abc_scrubber_primary_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_primary_mtrl_alpha;

    public static final int abc_scrubber_track_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_track_mtrl_alpha;

    public static final int abc_seekbar_thumb_material = com.bumptech.glide.R.drawable.abc_seekbar_thumb_material;

    public static final int abc_seekbar_tick_mark_material = com.bumptech.glide.R.drawable.abc_seekbar_tick_mark_material;

    public static final int abc_seekbar_track_material = com.bumptech.glide.R.drawable.abc_seekbar_track_material;

    public static final int abc_spinner_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_spinner_mtrl_am_alpha;

    /**
     * The list runs in name order rather than by source table, which is why the referenced R class
     * switches back and forth further down. To add a drawable, add a line in name order and pick
     * the R class that actually declares the field. The compiler rejects a name missing from the
     * chosen table.
     */
    public static final int abc_spinner_textfield_background_material = com.bumptech.glide.R.drawable.abc_spinner_textfield_background_material;

    public static final int abc_star_black_48dp = com.bumptech.glide.R.drawable.abc_star_black_48dp;

    public static final int abc_star_half_black_48dp = com.bumptech.glide.R.drawable.abc_star_half_black_48dp;

    public static final int abc_switch_thumb_material = com.bumptech.glide.R.drawable.abc_switch_thumb_material;

    public static final int abc_switch_track_mtrl_alpha = com.bumptech.glide.R.drawable.abc_switch_track_mtrl_alpha;

    public static final int abc_tab_indicator_material = com.bumptech.glide.R.drawable.abc_tab_indicator_material;

    public static final int abc_tab_indicator_mtrl_alpha = com.bumptech.glide.R.drawable.abc_tab_indicator_mtrl_alpha;

    public static final int abc_text_cursor_material = com.bumptech.glide.R.drawable.abc_text_cursor_material;

    public static final int abc_text_select_handle_left_mtrl = com.bumptech.glide.R.drawable.abc_text_select_handle_left_mtrl;

    public static final int abc_text_select_handle_middle_mtrl = com.bumptech.glide.R.drawable.abc_text_select_handle_middle_mtrl;

    public static final int abc_text_select_handle_right_mtrl = com.bumptech.glide.R.drawable.abc_text_select_handle_right_mtrl;

    public static final int abc_textfield_activated_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_activated_mtrl_alpha;

    public static final int abc_textfield_default_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_default_mtrl_alpha;

    public static final int abc_textfield_search_activated_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_search_activated_mtrl_alpha;

    public static final int abc_textfield_search_default_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_search_default_mtrl_alpha;

    public static final int abc_textfield_search_material = com.bumptech.glide.R.drawable.abc_textfield_search_material;

    public static final int abc_vector_test = com.bumptech.glide.R.drawable.abc_vector_test;

    /**
     * avd_hide_password and avd_show_password switch to the imported R class. In this file an
     * unqualified R always means that import, never Glide's R.
     */
    public static final int avd_hide_password = R.drawable.avd_hide_password;

    public static final int avd_show_password = R.drawable.avd_show_password;

    /**
     * From btn_checkbox_checked_mtrl through btn_radio_on_to_off_mtrl_animation, the source is
     * Glide's R.drawable again. Moving a constant between the two tables changes which generated
     * ID it resolves to, even when the resource name is identical.
     */
    public static final int btn_checkbox_checked_mtrl = com.bumptech.glide.R.drawable.btn_checkbox_checked_mtrl;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = com.bumptech.glide.R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;

    public static final int btn_checkbox_unchecked_mtrl = com.bumptech.glide.R.drawable.btn_checkbox_unchecked_mtrl;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = com.bumptech.glide.R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;

    public static final int btn_radio_off_mtrl = com.bumptech.glide.R.drawable.btn_radio_off_mtrl;

    public static final int btn_radio_off_to_on_mtrl_animation = com.bumptech.glide.R.drawable.btn_radio_off_to_on_mtrl_animation;

    public static final int btn_radio_on_mtrl = com.bumptech.glide.R.drawable.btn_radio_on_mtrl;

    public static final int btn_radio_on_to_off_mtrl_animation = com.bumptech.glide.R.drawable.btn_radio_on_to_off_mtrl_animation;

    /**
     * The constants from design_fab_background through navigation_empty_icon all read the imported
     * R class. Their values follow that class's generated IDs, not Glide's.
     */
    public static final int design_fab_background = R.drawable.design_fab_background;

    public static final int design_ic_visibility = R.drawable.design_ic_visibility;

    public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;

    public static final int design_password_eye = R.drawable.design_password_eye;

    public static final int design_snackbar_background = R.drawable.design_snackbar_background;

    public static final int ic_arrow_back_black_24 = R.drawable.ic_arrow_back_black_24;

    public static final int ic_clear_black_24 = R.drawable.ic_clear_black_24;

    public static final int ic_clock_black_24dp = R.drawable.ic_clock_black_24dp;

    public static final int ic_keyboard_black_24dp = R.drawable.ic_keyboard_black_24dp;

    public static final int ic_m3_chip_check = R.drawable.ic_m3_chip_check;

    public static final int ic_m3_chip_checked_circle = R.drawable.ic_m3_chip_checked_circle;

    public static final int ic_m3_chip_close = R.drawable.ic_m3_chip_close;

    public static final int ic_mtrl_checked_circle = R.drawable.ic_mtrl_checked_circle;

    public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;

    public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;

    public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;

    public static final int ic_search_black_24 = R.drawable.ic_search_black_24;

    public static final int m3_appbar_background = R.drawable.m3_appbar_background;

    public static final int m3_avd_hide_password = R.drawable.m3_avd_hide_password;

    public static final int m3_avd_show_password = R.drawable.m3_avd_show_password;

    public static final int m3_password_eye = R.drawable.m3_password_eye;

    public static final int m3_popupmenu_background_overlay = R.drawable.m3_popupmenu_background_overlay;

    public static final int m3_radiobutton_ripple = R.drawable.m3_radiobutton_ripple;

    public static final int m3_selection_control_ripple = R.drawable.m3_selection_control_ripple;

    public static final int m3_tabs_background = R.drawable.m3_tabs_background;

    public static final int m3_tabs_line_indicator = R.drawable.m3_tabs_line_indicator;

    public static final int m3_tabs_rounded_line_indicator = R.drawable.m3_tabs_rounded_line_indicator;

    public static final int m3_tabs_transparent_background = R.drawable.m3_tabs_transparent_background;

    /**
     * Constants with similar stems, such as the checkbox and switch groups below, each map to
     * their own R field. None takes its value from a neighbour, so editing one line never shifts
     * another.
     */
    public static final int material_cursor_drawable = R.drawable.material_cursor_drawable;

    public static final int material_ic_calendar_black_24dp = R.drawable.material_ic_calendar_black_24dp;

    public static final int material_ic_clear_black_24dp = R.drawable.material_ic_clear_black_24dp;

    public static final int material_ic_edit_black_24dp = R.drawable.material_ic_edit_black_24dp;

    public static final int material_ic_keyboard_arrow_left_black_24dp = R.drawable.material_ic_keyboard_arrow_left_black_24dp;

    public static final int material_ic_keyboard_arrow_next_black_24dp = R.drawable.material_ic_keyboard_arrow_next_black_24dp;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = R.drawable.material_ic_keyboard_arrow_previous_black_24dp;

    public static final int material_ic_keyboard_arrow_right_black_24dp = R.drawable.material_ic_keyboard_arrow_right_black_24dp;

    public static final int material_ic_menu_arrow_down_black_24dp = R.drawable.material_ic_menu_arrow_down_black_24dp;

    public static final int material_ic_menu_arrow_up_black_24dp = R.drawable.material_ic_menu_arrow_up_black_24dp;

    public static final int mtrl_bottomsheet_drag_handle = R.drawable.mtrl_bottomsheet_drag_handle;

    public static final int mtrl_checkbox_button = R.drawable.mtrl_checkbox_button;

    public static final int mtrl_checkbox_button_checked_unchecked = R.drawable.mtrl_checkbox_button_checked_unchecked;

    public static final int mtrl_checkbox_button_icon = R.drawable.mtrl_checkbox_button_icon;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = R.drawable.mtrl_checkbox_button_icon_checked_indeterminate;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = R.drawable.mtrl_checkbox_button_icon_checked_unchecked;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = R.drawable.mtrl_checkbox_button_icon_indeterminate_checked;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = R.drawable.mtrl_checkbox_button_icon_indeterminate_unchecked;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = R.drawable.mtrl_checkbox_button_icon_unchecked_checked;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = R.drawable.mtrl_checkbox_button_icon_unchecked_indeterminate;

    public static final int mtrl_checkbox_button_unchecked_checked = R.drawable.mtrl_checkbox_button_unchecked_checked;

    public static final int mtrl_dialog_background = R.drawable.mtrl_dialog_background;

    public static final int mtrl_dropdown_arrow = R.drawable.mtrl_dropdown_arrow;

    public static final int mtrl_ic_arrow_drop_down = R.drawable.mtrl_ic_arrow_drop_down;

    public static final int mtrl_ic_arrow_drop_up = R.drawable.mtrl_ic_arrow_drop_up;

    public static final int mtrl_ic_cancel = R.drawable.mtrl_ic_cancel;

    public static final int mtrl_ic_check_mark = R.drawable.mtrl_ic_check_mark;

    public static final int mtrl_ic_checkbox_checked = R.drawable.mtrl_ic_checkbox_checked;

    public static final int mtrl_ic_checkbox_unchecked = R.drawable.mtrl_ic_checkbox_unchecked;

    public static final int mtrl_ic_error = R.drawable.mtrl_ic_error;

    public static final int mtrl_ic_indeterminate = R.drawable.mtrl_ic_indeterminate;

    public static final int mtrl_navigation_bar_item_background = R.drawable.mtrl_navigation_bar_item_background;

    public static final int mtrl_popupmenu_background = R.drawable.mtrl_popupmenu_background;

    public static final int mtrl_popupmenu_background_overlay = R.drawable.mtrl_popupmenu_background_overlay;

    public static final int mtrl_switch_thumb = R.drawable.mtrl_switch_thumb;

    public static final int mtrl_switch_thumb_checked = R.drawable.mtrl_switch_thumb_checked;

    public static final int mtrl_switch_thumb_checked_pressed = R.drawable.mtrl_switch_thumb_checked_pressed;

    public static final int mtrl_switch_thumb_checked_unchecked = R.drawable.mtrl_switch_thumb_checked_unchecked;

    public static final int mtrl_switch_thumb_pressed = R.drawable.mtrl_switch_thumb_pressed;

    public static final int mtrl_switch_thumb_pressed_checked = R.drawable.mtrl_switch_thumb_pressed_checked;

    public static final int mtrl_switch_thumb_pressed_unchecked = R.drawable.mtrl_switch_thumb_pressed_unchecked;

    public static final int mtrl_switch_thumb_unchecked = R.drawable.mtrl_switch_thumb_unchecked;

    public static final int mtrl_switch_thumb_unchecked_checked = R.drawable.mtrl_switch_thumb_unchecked_checked;

    public static final int mtrl_switch_thumb_unchecked_pressed = R.drawable.mtrl_switch_thumb_unchecked_pressed;

    public static final int mtrl_switch_track = R.drawable.mtrl_switch_track;

    public static final int mtrl_switch_track_decoration = R.drawable.mtrl_switch_track_decoration;

    public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;

    public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;

    /**
     * The notification_ and notify_ entries, through notify_panel_notification_icon_bg, read
     * Glide's R.drawable again.
     */
    public static final int notification_action_background = com.bumptech.glide.R.drawable.notification_action_background;

    public static final int notification_bg = com.bumptech.glide.R.drawable.notification_bg;

    public static final int notification_bg_low = com.bumptech.glide.R.drawable.notification_bg_low;

    public static final int notification_bg_low_normal = com.bumptech.glide.R.drawable.notification_bg_low_normal;

    public static final int notification_bg_low_pressed = com.bumptech.glide.R.drawable.notification_bg_low_pressed;

    public static final int notification_bg_normal = com.bumptech.glide.R.drawable.notification_bg_normal;

    public static final int notification_bg_normal_pressed = com.bumptech.glide.R.drawable.notification_bg_normal_pressed;

    public static final int notification_icon_background = com.bumptech.glide.R.drawable.notification_icon_background;

    public static final int notification_template_icon_bg = com.bumptech.glide.R.drawable.notification_template_icon_bg;

    public static final int notification_template_icon_low_bg = com.bumptech.glide.R.drawable.notification_template_icon_low_bg;

    public static final int notification_tile_bg = com.bumptech.glide.R.drawable.notification_tile_bg;

    public static final int notify_panel_notification_icon_bg = com.bumptech.glide.R.drawable.notify_panel_notification_icon_bg;

    /**
     * test_level_drawable is the only entry between the notification block and the tooltip pair
     * that reads the imported R class.
     */
    public static final int test_level_drawable = R.drawable.test_level_drawable;

    /**
     * The two tooltip frames end the list and read Glide's R.drawable.
     */
    public static final int tooltip_frame_dark = com.bumptech.glide.R.drawable.tooltip_frame_dark;

    public static final int tooltip_frame_light = com.bumptech.glide.R.drawable.tooltip_frame_light;

    /**
     * These three instance fields are separate from the static constants. No method in this class
     * reads or writes them, so each keeps its default (0, 0.0f and 0L) unless other code assigns
     * it.
     */
    @O20OptimizationData
    public transient int flags;
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long sequence;

    /**
     * Both arguments are ignored. The only effect is on the shared static MillerParty.millerSign,
     * so calls on any instance, from any thread, act on that one value.
     */
    @O20OptimizationData
    public void merge(long first, long second) {
        // Shifting right by three and then left by one gives floor(x/8)*2. For example, 40 becomes
        // 5 and then 10, 7 becomes 0, and -9 becomes -2 and then -4. Repeated calls drive positive
        // values to 0 and negative ones to -2, because -2 >> 3 is -1 and -1 << 1 is -2.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    /**
     * Makes the same update as merge, takes no argument and touches no other state. It leaves
     * flags, scale and sequence as they are.
     */
    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    /**
     * The value argument is ignored, and the method returns 1 whatever millerSign held before or
     * after the update.
     */
    @O20OptimizationData
    public long measure(float value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
