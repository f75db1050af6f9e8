/*
 * Holds named int constants for button, notification, fast-scroll and item-touch-helper
 * dimensions, and has no behaviour of its own.
 */
package unnamed;

/**
 * Each field is a static final int set from a literal, so Java inlines its value into every class
 * that reads it. Editing a value here reaches those callers only after they are recompiled too.
 */
public final class SupportDimens {
    /**
     * The compat values run consecutively, from compat_button_inset_horizontal_material through
     * compat_notification_large_icon_max_width.
     */
    public static final int compat_button_inset_horizontal_material = 2131099752;
    public static final int compat_button_inset_vertical_material = 2131099753;
    public static final int compat_button_padding_horizontal_material = 2131099754;
    public static final int compat_button_padding_vertical_material = 2131099755;
    public static final int compat_control_corner_material = 2131099756;
    public static final int compat_notification_large_icon_max_height = 2131099757;
    public static final int compat_notification_large_icon_max_width = 2131099758;
    /**
     * A separate consecutive run starts here: the fastscroll and item_touch_helper entries are not
     * contiguous with the compat entries above.
     */
    public static final int fastscroll_default_thickness = 2131099810;
    public static final int fastscroll_margin = 2131099811;
    public static final int fastscroll_minimum_range = 2131099812;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099820;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099821;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099822;
    /**
     * The notification entries form their own consecutive run, from here through
     * notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 2131100418;
    public static final int notification_action_text_size = 2131100419;
    public static final int notification_big_circle_margin = 2131100420;
    public static final int notification_content_margin_start = 2131100421;
    public static final int notification_large_icon_height = 2131100422;
    public static final int notification_large_icon_width = 2131100423;
    public static final int notification_main_column_padding_top = 2131100424;
    public static final int notification_media_narrow_margin = 2131100425;
    public static final int notification_right_icon_size = 2131100426;
    public static final int notification_right_side_padding_top = 2131100427;
    public static final int notification_small_icon_background_padding = 2131100428;
    public static final int notification_small_icon_size_as_large = 2131100429;
    public static final int notification_subtext_size = 2131100430;
    public static final int notification_top_pad = 2131100431;
    public static final int notification_top_pad_large_text = 2131100432;
}
