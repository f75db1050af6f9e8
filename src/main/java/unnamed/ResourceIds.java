/*
 * Holds drawable resource ids as static final ints, each copied once from one of two R classes.
 * Most come from the Glide library's R.drawable, and nine come from the R class imported at the
 * top. Other code reads them as ResourceIds fields, so it depends on this class rather than on
 * either R class directly. All copying happens in the static block, which runs when the class is
 * first initialized, for example on the first read of any of these fields.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResourceIds {
   @O20OptimizationData
   public transient float weight;
   @O20OptimizationData
   public transient int flags;

   @O20OptimizationData
   public long calculate(int first, int second) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   @O20OptimizationData
   public long sample() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1L;
   }

   /**
    * These fields are assigned in the static block rather than from a constant expression, so they
    * are not compile-time constants. Callers read the value at run time instead of having it
    * inlined, and none of these fields can be used as a switch case label.
    */
   public static final int abc_ab_share_pack_mtrl_alpha;
   public static final int abc_action_bar_item_background_material;
   public static final int abc_btn_borderless_material;
   public static final int abc_btn_check_material;
   public static final int abc_btn_check_material_anim;
   public static final int abc_btn_check_to_on_mtrl_000;
   public static final int abc_btn_check_to_on_mtrl_015;
   public static final int abc_btn_colored_material;
   public static final int abc_btn_default_mtrl_shape;
   public static final int abc_btn_radio_material;
   public static final int abc_btn_radio_material_anim;
   public static final int abc_btn_radio_to_on_mtrl_000;
   public static final int abc_btn_radio_to_on_mtrl_015;
   public static final int abc_btn_switch_to_on_mtrl_00001;
   public static final int abc_btn_switch_to_on_mtrl_00012;
   public static final int abc_cab_background_internal_bg;
   public static final int abc_cab_background_top_material;
   public static final int abc_cab_background_top_mtrl_alpha;
   public static final int abc_control_background_material;
   public static final int abc_dialog_material_background;
   public static final int abc_edit_text_material;
   public static final int abc_ic_ab_back_material;
   public static final int abc_ic_arrow_drop_right_black_24dp;
   public static final int abc_ic_clear_material;
   public static final int abc_ic_commit_search_api_mtrl_alpha;
   public static final int abc_ic_go_search_api_material;
   public static final int abc_ic_menu_copy_mtrl_am_alpha;
   public static final int abc_ic_menu_cut_mtrl_alpha;
   public static final int abc_ic_menu_overflow_material;
   public static final int abc_ic_menu_paste_mtrl_am_alpha;
   public static final int abc_ic_menu_selectall_mtrl_alpha;
   public static final int abc_ic_menu_share_mtrl_alpha;
   public static final int abc_ic_search_api_material;
   public static final int abc_ic_voice_search_api_material;
   public static final int abc_item_background_holo_dark;
   public static final int abc_item_background_holo_light;
   public static final int abc_list_divider_material;
   public static final int abc_list_divider_mtrl_alpha;
   public static final int abc_list_focused_holo;
   public static final int abc_list_longpressed_holo;
   public static final int abc_list_pressed_holo_dark;
   public static final int abc_list_pressed_holo_light;
   public static final int abc_list_selector_background_transition_holo_dark;
   public static final int abc_list_selector_background_transition_holo_light;
   public static final int abc_list_selector_disabled_holo_dark;
   public static final int abc_list_selector_disabled_holo_light;
   public static final int abc_list_selector_holo_dark;
   public static final int abc_list_selector_holo_light;
   public static final int abc_menu_hardkey_panel_mtrl_mult;
   public static final int abc_popup_background_mtrl_mult;
   public static final int abc_ratingbar_indicator_material;
   public static final int abc_ratingbar_material;
   public static final int abc_ratingbar_small_material;
   public static final int abc_scrubber_control_off_mtrl_alpha;
   public static final int abc_scrubber_control_to_pressed_mtrl_000;
   public static final int abc_scrubber_control_to_pressed_mtrl_005;
   public static final int abc_scrubber_primary_mtrl_alpha;
   public static final int abc_scrubber_track_mtrl_alpha;
   public static final int abc_seekbar_thumb_material;
   public static final int abc_seekbar_tick_mark_material;
   public static final int abc_seekbar_track_material;
   public static final int abc_spinner_mtrl_am_alpha;
   public static final int abc_spinner_textfield_background_material;
   public static final int abc_switch_thumb_material;
   public static final int abc_switch_track_mtrl_alpha;
   public static final int abc_tab_indicator_material;
   public static final int abc_tab_indicator_mtrl_alpha;
   public static final int abc_text_cursor_material;
   public static final int abc_textfield_activated_mtrl_alpha;
   public static final int abc_textfield_default_mtrl_alpha;
   public static final int abc_textfield_search_activated_mtrl_alpha;
   public static final int abc_textfield_search_default_mtrl_alpha;
   public static final int abc_textfield_search_material;
   public static final int abc_vector_test;
   public static final int btn_checkbox_checked_mtrl;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation;
   public static final int btn_checkbox_unchecked_mtrl;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation;
   public static final int btn_radio_off_mtrl;
   public static final int btn_radio_off_to_on_mtrl_animation;
   public static final int btn_radio_on_mtrl;
   public static final int btn_radio_on_to_off_mtrl_animation;
   /**
    * This group is filled from the imported R class, not from Glide's. Moving a field into or out
    * of this group means changing its source in the static block as well.
    */
   public static final int com_facebook_auth_dialog_background;
   public static final int com_facebook_auth_dialog_cancel_background;
   public static final int com_facebook_auth_dialog_header_background;
   public static final int com_facebook_button_background;
   public static final int com_facebook_button_icon;
   public static final int com_facebook_button_like_background;
   public static final int com_facebook_button_like_icon_selected;
   public static final int com_facebook_close;
   public static final int com_facebook_favicon_blue;
   /**
    * Filled from Glide's R.drawable, like the abc_ group.
    */
   public static final int notification_action_background;
   public static final int notification_bg;
   public static final int notification_bg_low;
   public static final int notification_bg_low_normal;
   public static final int notification_bg_low_pressed;
   public static final int notification_bg_normal;
   public static final int notification_bg_normal_pressed;
   public static final int notification_icon_background;
   public static final int notification_template_icon_bg;
   public static final int notification_template_icon_low_bg;
   public static final int notification_tile_bg;
   public static final int notify_panel_notification_icon_bg;
   public static final int tooltip_frame_dark;
   public static final int tooltip_frame_light;

   static {
      // Each line reads the same-named field of its source R class, so renaming or removing a
      // drawable there stops this class from compiling until the matching line changes. If a
      // source R class fails to initialize, this class fails with it: the first read throws
      // ExceptionInInitializerError and later reads throw NoClassDefFoundError.
      abc_ab_share_pack_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ab_share_pack_mtrl_alpha;
      abc_action_bar_item_background_material = com.bumptech.glide.R.drawable.abc_action_bar_item_background_material;
      abc_btn_borderless_material = com.bumptech.glide.R.drawable.abc_btn_borderless_material;
      abc_btn_check_material = com.bumptech.glide.R.drawable.abc_btn_check_material;
      abc_btn_check_material_anim = com.bumptech.glide.R.drawable.abc_btn_check_material_anim;
      abc_btn_check_to_on_mtrl_000 = com.bumptech.glide.R.drawable.abc_btn_check_to_on_mtrl_000;
      abc_btn_check_to_on_mtrl_015 = com.bumptech.glide.R.drawable.abc_btn_check_to_on_mtrl_015;
      abc_btn_colored_material = com.bumptech.glide.R.drawable.abc_btn_colored_material;
      abc_btn_default_mtrl_shape = com.bumptech.glide.R.drawable.abc_btn_default_mtrl_shape;
      abc_btn_radio_material = com.bumptech.glide.R.drawable.abc_btn_radio_material;
      abc_btn_radio_material_anim = com.bumptech.glide.R.drawable.abc_btn_radio_material_anim;
      abc_btn_radio_to_on_mtrl_000 = com.bumptech.glide.R.drawable.abc_btn_radio_to_on_mtrl_000;
      abc_btn_radio_to_on_mtrl_015 = com.bumptech.glide.R.drawable.abc_btn_radio_to_on_mtrl_015;
      abc_btn_switch_to_on_mtrl_00001 = com.bumptech.glide.R.drawable.abc_btn_switch_to_on_mtrl_00001;
      abc_btn_switch_to_on_mtrl_00012 = com.bumptech.glide.R.drawable.abc_btn_switch_to_on_mtrl_00012;
      abc_cab_background_internal_bg = com.bumptech.glide.R.drawable.abc_cab_background_internal_bg;
      abc_cab_background_top_material = com.bumptech.glide.R.drawable.abc_cab_background_top_material;
      abc_cab_background_top_mtrl_alpha = com.bumptech.glide.R.drawable.abc_cab_background_top_mtrl_alpha;
      abc_control_background_material = com.bumptech.glide.R.drawable.abc_control_background_material;
      abc_dialog_material_background = com.bumptech.glide.R.drawable.abc_dialog_material_background;
      abc_edit_text_material = com.bumptech.glide.R.drawable.abc_edit_text_material;
      abc_ic_ab_back_material = com.bumptech.glide.R.drawable.abc_ic_ab_back_material;
      abc_ic_arrow_drop_right_black_24dp = com.bumptech.glide.R.drawable.abc_ic_arrow_drop_right_black_24dp;
      abc_ic_clear_material = com.bumptech.glide.R.drawable.abc_ic_clear_material;
      abc_ic_commit_search_api_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_commit_search_api_mtrl_alpha;
      abc_ic_go_search_api_material = com.bumptech.glide.R.drawable.abc_ic_go_search_api_material;
      abc_ic_menu_copy_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
      abc_ic_menu_cut_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_cut_mtrl_alpha;
      abc_ic_menu_overflow_material = com.bumptech.glide.R.drawable.abc_ic_menu_overflow_material;
      abc_ic_menu_paste_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
      abc_ic_menu_selectall_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_selectall_mtrl_alpha;
      abc_ic_menu_share_mtrl_alpha = com.bumptech.glide.R.drawable.abc_ic_menu_share_mtrl_alpha;
      abc_ic_search_api_material = com.bumptech.glide.R.drawable.abc_ic_search_api_material;
      abc_ic_voice_search_api_material = com.bumptech.glide.R.drawable.abc_ic_voice_search_api_material;
      abc_item_background_holo_dark = com.bumptech.glide.R.drawable.abc_item_background_holo_dark;
      abc_item_background_holo_light = com.bumptech.glide.R.drawable.abc_item_background_holo_light;
      abc_list_divider_material = com.bumptech.glide.R.drawable.abc_list_divider_material;
      abc_list_divider_mtrl_alpha = com.bumptech.glide.R.drawable.abc_list_divider_mtrl_alpha;
      abc_list_focused_holo = com.bumptech.glide.R.drawable.abc_list_focused_holo;
      abc_list_longpressed_holo = com.bumptech.glide.R.drawable.abc_list_longpressed_holo;
      abc_list_pressed_holo_dark = com.bumptech.glide.R.drawable.abc_list_pressed_holo_dark;
      abc_list_pressed_holo_light = com.bumptech.glide.R.drawable.abc_list_pressed_holo_light;
      abc_list_selector_background_transition_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_background_transition_holo_dark;
      abc_list_selector_background_transition_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_background_transition_holo_light;
      abc_list_selector_disabled_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_disabled_holo_dark;
      abc_list_selector_disabled_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_disabled_holo_light;
      abc_list_selector_holo_dark = com.bumptech.glide.R.drawable.abc_list_selector_holo_dark;
      abc_list_selector_holo_light = com.bumptech.glide.R.drawable.abc_list_selector_holo_light;
      abc_menu_hardkey_panel_mtrl_mult = com.bumptech.glide.R.drawable.abc_menu_hardkey_panel_mtrl_mult;
      abc_popup_background_mtrl_mult = com.bumptech.glide.R.drawable.abc_popup_background_mtrl_mult;
      abc_ratingbar_indicator_material = com.bumptech.glide.R.drawable.abc_ratingbar_indicator_material;
      abc_ratingbar_material = com.bumptech.glide.R.drawable.abc_ratingbar_material;
      abc_ratingbar_small_material = com.bumptech.glide.R.drawable.abc_ratingbar_small_material;
      abc_scrubber_control_off_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_control_off_mtrl_alpha;
      abc_scrubber_control_to_pressed_mtrl_000 = com.bumptech.glide.R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
      abc_scrubber_control_to_pressed_mtrl_005 = com.bumptech.glide.R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
      abc_scrubber_primary_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_primary_mtrl_alpha;
      abc_scrubber_track_mtrl_alpha = com.bumptech.glide.R.drawable.abc_scrubber_track_mtrl_alpha;
      abc_seekbar_thumb_material = com.bumptech.glide.R.drawable.abc_seekbar_thumb_material;
      abc_seekbar_tick_mark_material = com.bumptech.glide.R.drawable.abc_seekbar_tick_mark_material;
      abc_seekbar_track_material = com.bumptech.glide.R.drawable.abc_seekbar_track_material;
      abc_spinner_mtrl_am_alpha = com.bumptech.glide.R.drawable.abc_spinner_mtrl_am_alpha;
      abc_spinner_textfield_background_material = com.bumptech.glide.R.drawable.abc_spinner_textfield_background_material;
      abc_switch_thumb_material = com.bumptech.glide.R.drawable.abc_switch_thumb_material;
      abc_switch_track_mtrl_alpha = com.bumptech.glide.R.drawable.abc_switch_track_mtrl_alpha;
      abc_tab_indicator_material = com.bumptech.glide.R.drawable.abc_tab_indicator_material;
      abc_tab_indicator_mtrl_alpha = com.bumptech.glide.R.drawable.abc_tab_indicator_mtrl_alpha;
      abc_text_cursor_material = com.bumptech.glide.R.drawable.abc_text_cursor_material;
      abc_textfield_activated_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_activated_mtrl_alpha;
      abc_textfield_default_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_default_mtrl_alpha;
      abc_textfield_search_activated_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_search_activated_mtrl_alpha;
      abc_textfield_search_default_mtrl_alpha = com.bumptech.glide.R.drawable.abc_textfield_search_default_mtrl_alpha;
      abc_textfield_search_material = com.bumptech.glide.R.drawable.abc_textfield_search_material;
      abc_vector_test = com.bumptech.glide.R.drawable.abc_vector_test;
      btn_checkbox_checked_mtrl = com.bumptech.glide.R.drawable.btn_checkbox_checked_mtrl;
      btn_checkbox_checked_to_unchecked_mtrl_animation = com.bumptech.glide.R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;
      btn_checkbox_unchecked_mtrl = com.bumptech.glide.R.drawable.btn_checkbox_unchecked_mtrl;
      btn_checkbox_unchecked_to_checked_mtrl_animation = com.bumptech.glide.R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;
      btn_radio_off_mtrl = com.bumptech.glide.R.drawable.btn_radio_off_mtrl;
      btn_radio_off_to_on_mtrl_animation = com.bumptech.glide.R.drawable.btn_radio_off_to_on_mtrl_animation;
      btn_radio_on_mtrl = com.bumptech.glide.R.drawable.btn_radio_on_mtrl;
      btn_radio_on_to_off_mtrl_animation = com.bumptech.glide.R.drawable.btn_radio_on_to_off_mtrl_animation;
      // These nine lines are the only use of the imported R class in this file.
      com_facebook_auth_dialog_background = R.drawable.com_facebook_auth_dialog_background;
      com_facebook_auth_dialog_cancel_background = R.drawable.com_facebook_auth_dialog_cancel_background;
      com_facebook_auth_dialog_header_background = R.drawable.com_facebook_auth_dialog_header_background;
      com_facebook_button_background = R.drawable.com_facebook_button_background;
      com_facebook_button_icon = R.drawable.com_facebook_button_icon;
      com_facebook_button_like_background = R.drawable.com_facebook_button_like_background;
      com_facebook_button_like_icon_selected = R.drawable.com_facebook_button_like_icon_selected;
      com_facebook_close = R.drawable.com_facebook_close;
      com_facebook_favicon_blue = R.drawable.com_facebook_favicon_blue;
      // The remaining fields, notification and tooltip ids included, come from Glide's R.drawable
      // again.
      notification_action_background = com.bumptech.glide.R.drawable.notification_action_background;
      notification_bg = com.bumptech.glide.R.drawable.notification_bg;
      notification_bg_low = com.bumptech.glide.R.drawable.notification_bg_low;
      notification_bg_low_normal = com.bumptech.glide.R.drawable.notification_bg_low_normal;
      notification_bg_low_pressed = com.bumptech.glide.R.drawable.notification_bg_low_pressed;
      notification_bg_normal = com.bumptech.glide.R.drawable.notification_bg_normal;
      notification_bg_normal_pressed = com.bumptech.glide.R.drawable.notification_bg_normal_pressed;
      notification_icon_background = com.bumptech.glide.R.drawable.notification_icon_background;
      notification_template_icon_bg = com.bumptech.glide.R.drawable.notification_template_icon_bg;
      notification_template_icon_low_bg = com.bumptech.glide.R.drawable.notification_template_icon_low_bg;
      notification_tile_bg = com.bumptech.glide.R.drawable.notification_tile_bg;
      notify_panel_notification_icon_bg = com.bumptech.glide.R.drawable.notify_panel_notification_icon_bg;
      tooltip_frame_dark = com.bumptech.glide.R.drawable.tooltip_frame_dark;
      tooltip_frame_light = com.bumptech.glide.R.drawable.tooltip_frame_light;
   }
}
