/*
 * Re-exports view id ints under one class, so callers can reach ids from the Glide library's R and
 * the app's own R, imported from com.miller.parties, through a single name. Each constant copies
 * its value from exactly one of those two sources, chosen line by line. Names are listed close to
 * alphabetical order, with the app-sourced ids mixed in among the library ones. The instance
 * fields and methods at the end never touch the constants.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * View id constants gathered from the app's and the libraries' resources.
 */
public final class ViewIds {
    /**
     * Fully qualified com.bumptech.glide.R.id names read the library's ids. Unqualified R.id names
     * read the app's class through the import, so changing that import redirects every unqualified
     * line at once.
     */
    public static final int accessibility_action_clickable_span = com.bumptech.glide.R.id.accessibility_action_clickable_span;
    /**
     * The 32 custom action slots, 0 to 31, are listed in string order: 10 to 19 sit between 1 and
     * 2, and 30 and 31 come right after 3. Find a slot by its name, not by counting lines.
     */
    public static final int accessibility_custom_action_0 = com.bumptech.glide.R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = com.bumptech.glide.R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = com.bumptech.glide.R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = com.bumptech.glide.R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = com.bumptech.glide.R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = com.bumptech.glide.R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = com.bumptech.glide.R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = com.bumptech.glide.R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = com.bumptech.glide.R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = com.bumptech.glide.R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = com.bumptech.glide.R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = com.bumptech.glide.R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = com.bumptech.glide.R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = com.bumptech.glide.R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = com.bumptech.glide.R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = com.bumptech.glide.R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = com.bumptech.glide.R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = com.bumptech.glide.R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = com.bumptech.glide.R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = com.bumptech.glide.R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = com.bumptech.glide.R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = com.bumptech.glide.R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = com.bumptech.glide.R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = com.bumptech.glide.R.id.accessibility_custom_action_3;
    /**
     * All 32 slots, like the clickable span id above them, come from the library R. A slot 32
     * would need a matching field in that class, or its line would not compile.
     */
    public static final int accessibility_custom_action_30 = com.bumptech.glide.R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = com.bumptech.glide.R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = com.bumptech.glide.R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = com.bumptech.glide.R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = com.bumptech.glide.R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = com.bumptech.glide.R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = com.bumptech.glide.R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = com.bumptech.glide.R.id.accessibility_custom_action_9;
    /**
     * The action bar, action mode and action menu ids that follow all come from the library R.
     */
    public static final int action_bar = com.bumptech.glide.R.id.action_bar;
    public static final int action_bar_activity_content = com.bumptech.glide.R.id.action_bar_activity_content;
    public static final int action_bar_container = com.bumptech.glide.R.id.action_bar_container;
    public static final int action_bar_root = com.bumptech.glide.R.id.action_bar_root;
    public static final int action_bar_spinner = com.bumptech.glide.R.id.action_bar_spinner;
    public static final int action_bar_subtitle = com.bumptech.glide.R.id.action_bar_subtitle;
    public static final int action_bar_title = com.bumptech.glide.R.id.action_bar_title;
    public static final int action_container = com.bumptech.glide.R.id.action_container;
    public static final int action_context_bar = com.bumptech.glide.R.id.action_context_bar;
    public static final int action_divider = com.bumptech.glide.R.id.action_divider;
    public static final int action_image = com.bumptech.glide.R.id.action_image;
    public static final int action_menu_divider = com.bumptech.glide.R.id.action_menu_divider;
    public static final int action_menu_presenter = com.bumptech.glide.R.id.action_menu_presenter;
    public static final int action_mode_bar = com.bumptech.glide.R.id.action_mode_bar;
    public static final int action_mode_bar_stub = com.bumptech.glide.R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = com.bumptech.glide.R.id.action_mode_close_button;
    public static final int action_text = com.bumptech.glide.R.id.action_text;
    /**
     * action0 is the first id here taken from the app's R. It is listed after the action_ names
     * rather than before them, so search by name rather than by position.
     */
    public static final int action0 = R.id.action0;
    /**
     * From actions onward, the source switches back to the library R until bottom.
     */
    public static final int actions = com.bumptech.glide.R.id.actions;
    public static final int activity_chooser_view_content = com.bumptech.glide.R.id.activity_chooser_view_content;
    public static final int add = com.bumptech.glide.R.id.add;
    public static final int alertTitle = com.bumptech.glide.R.id.alertTitle;
    public static final int async = com.bumptech.glide.R.id.async;
    public static final int blocking = com.bumptech.glide.R.id.blocking;
    /**
     * bottom through button, eight constants in a row, read the app's R.
     */
    public static final int bottom = R.id.bottom;
    public static final int box_count = R.id.box_count;
    /**
     * The five browser_actions ids share a prefix and a source, the app's R; change them together
     * if that class changes.
     */
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    public static final int button = R.id.button;
    /**
     * buttonPanel returns to the library R, even though it sits right after the app-sourced
     * button.
     */
    public static final int buttonPanel = com.bumptech.glide.R.id.buttonPanel;
    /**
     * cancel_action, cancel_button and center read the app's R; checkbox through chronometer then
     * return to the library.
     */
    public static final int cancel_action = R.id.cancel_action;
    public static final int cancel_button = R.id.cancel_button;
    public static final int center = R.id.center;
    public static final int checkbox = com.bumptech.glide.R.id.checkbox;
    public static final int checked = com.bumptech.glide.R.id.checked;
    public static final int chronometer = com.bumptech.glide.R.id.chronometer;
    /**
     * The five com_facebook_ ids, and confirmation_code after them, read the app's R and keep that
     * prefix in one block.
     */
    public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;
    public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;
    public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;
    public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;
    public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;
    public static final int confirmation_code = R.id.confirmation_code;
    /**
     * content through edit_query, eight ids, are library values.
     */
    public static final int content = com.bumptech.glide.R.id.content;
    public static final int contentPanel = com.bumptech.glide.R.id.contentPanel;
    public static final int custom = com.bumptech.glide.R.id.custom;
    public static final int customPanel = com.bumptech.glide.R.id.customPanel;
    public static final int decor_content_parent = com.bumptech.glide.R.id.decor_content_parent;
    public static final int default_activity_button = com.bumptech.glide.R.id.default_activity_button;
    public static final int dialog_button = com.bumptech.glide.R.id.dialog_button;
    public static final int edit_query = com.bumptech.glide.R.id.edit_query;
    /**
     * end and end_padder read the app's R, while expand_activities_button onward reads the library
     * again.
     */
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int expand_activities_button = com.bumptech.glide.R.id.expand_activities_button;
    public static final int expanded_menu = com.bumptech.glide.R.id.expanded_menu;
    /**
     * forever through info come from the library; the next app-sourced id is inline.
     */
    public static final int forever = com.bumptech.glide.R.id.forever;
    public static final int fragment_container_view_tag = com.bumptech.glide.R.id.fragment_container_view_tag;
    public static final int group_divider = com.bumptech.glide.R.id.group_divider;
    public static final int home = com.bumptech.glide.R.id.home;
    public static final int icon = com.bumptech.glide.R.id.icon;
    public static final int icon_group = com.bumptech.glide.R.id.icon_group;
    public static final int image = com.bumptech.glide.R.id.image;
    public static final int info = com.bumptech.glide.R.id.info;
    /**
     * inline and left are the only app-sourced ids between info and media_actions; italic, line1
     * and the rest are library ids.
     */
    public static final int inline = R.id.inline;
    public static final int italic = com.bumptech.glide.R.id.italic;
    public static final int left = R.id.left;
    /**
     * Names with numeric suffixes, such as line1, line3 and text2, are separate fields; no value
     * is computed from the suffix.
     */
    public static final int line1 = com.bumptech.glide.R.id.line1;
    public static final int line3 = com.bumptech.glide.R.id.line3;
    public static final int listMode = com.bumptech.glide.R.id.listMode;
    public static final int list_item = com.bumptech.glide.R.id.list_item;
    /**
     * media_actions reads the app's R; message through on, which follow it, are library ids.
     */
    public static final int media_actions = R.id.media_actions;
    public static final int message = com.bumptech.glide.R.id.message;
    public static final int multiply = com.bumptech.glide.R.id.multiply;
    public static final int none = com.bumptech.glide.R.id.none;
    public static final int normal = com.bumptech.glide.R.id.normal;
    public static final int notification_background = com.bumptech.glide.R.id.notification_background;
    public static final int notification_main_column = com.bumptech.glide.R.id.notification_main_column;
    public static final int notification_main_column_container = com.bumptech.glide.R.id.notification_main_column_container;
    public static final int off = com.bumptech.glide.R.id.off;
    public static final int on = com.bumptech.glide.R.id.on;
    /**
     * open_graph, page and progress_bar read the app's R, while parentPanel between them reads the
     * library.
     */
    public static final int open_graph = R.id.open_graph;
    public static final int page = R.id.page;
    public static final int parentPanel = com.bumptech.glide.R.id.parentPanel;
    public static final int progress_bar = R.id.progress_bar;
    /**
     * progress_circular and progress_horizontal switch back to the library, despite sharing the
     * progress_ prefix with the app-sourced progress_bar.
     */
    public static final int progress_circular = com.bumptech.glide.R.id.progress_circular;
    public static final int progress_horizontal = com.bumptech.glide.R.id.progress_horizontal;
    public static final int radio = com.bumptech.glide.R.id.radio;
    /**
     * right reads the app's R, while right_icon and right_side read the library, so ids with the
     * same prefix can come from different sources.
     */
    public static final int right = R.id.right;
    public static final int right_icon = com.bumptech.glide.R.id.right_icon;
    public static final int right_side = com.bumptech.glide.R.id.right_side;
    /**
     * screen through src_over, twenty-two ids, come from the library; the search_ ids among them
     * form one unbroken group.
     */
    public static final int screen = com.bumptech.glide.R.id.screen;
    public static final int scrollIndicatorDown = com.bumptech.glide.R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = com.bumptech.glide.R.id.scrollIndicatorUp;
    public static final int scrollView = com.bumptech.glide.R.id.scrollView;
    public static final int search_badge = com.bumptech.glide.R.id.search_badge;
    public static final int search_bar = com.bumptech.glide.R.id.search_bar;
    public static final int search_button = com.bumptech.glide.R.id.search_button;
    public static final int search_close_btn = com.bumptech.glide.R.id.search_close_btn;
    public static final int search_edit_frame = com.bumptech.glide.R.id.search_edit_frame;
    public static final int search_go_btn = com.bumptech.glide.R.id.search_go_btn;
    public static final int search_mag_icon = com.bumptech.glide.R.id.search_mag_icon;
    public static final int search_plate = com.bumptech.glide.R.id.search_plate;
    public static final int search_src_text = com.bumptech.glide.R.id.search_src_text;
    public static final int search_voice_btn = com.bumptech.glide.R.id.search_voice_btn;
    public static final int select_dialog_listview = com.bumptech.glide.R.id.select_dialog_listview;
    public static final int shortcut = com.bumptech.glide.R.id.shortcut;
    public static final int spacer = com.bumptech.glide.R.id.spacer;
    public static final int special_effects_controller_view_tag = com.bumptech.glide.R.id.special_effects_controller_view_tag;
    public static final int split_action_bar = com.bumptech.glide.R.id.split_action_bar;
    public static final int src_atop = com.bumptech.glide.R.id.src_atop;
    public static final int src_in = com.bumptech.glide.R.id.src_in;
    public static final int src_over = com.bumptech.glide.R.id.src_over;
    /**
     * standard, start and status_bar_latest_event_content read the app's R; submenuarrow after
     * them reads the library.
     */
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int submenuarrow = com.bumptech.glide.R.id.submenuarrow;
    public static final int submit_area = com.bumptech.glide.R.id.submit_area;
    public static final int tabMode = com.bumptech.glide.R.id.tabMode;
    /**
     * The tag_ ids form one unbroken library block of eight.
     */
    public static final int tag_accessibility_actions = com.bumptech.glide.R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = com.bumptech.glide.R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = com.bumptech.glide.R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = com.bumptech.glide.R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = com.bumptech.glide.R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = com.bumptech.glide.R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = com.bumptech.glide.R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = com.bumptech.glide.R.id.tag_unhandled_key_listeners;
    /**
     * text through title_template come from the library; top after them reads the app's R.
     */
    public static final int text = com.bumptech.glide.R.id.text;
    public static final int text2 = com.bumptech.glide.R.id.text2;
    public static final int textSpacerNoButtons = com.bumptech.glide.R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = com.bumptech.glide.R.id.textSpacerNoTitle;
    public static final int time = com.bumptech.glide.R.id.time;
    public static final int title = com.bumptech.glide.R.id.title;
    public static final int titleDividerNoCustom = com.bumptech.glide.R.id.titleDividerNoCustom;
    public static final int title_template = com.bumptech.glide.R.id.title_template;
    /**
     * top and unknown are the last two app-sourced ids; every constant after unknown reads the
     * library.
     */
    public static final int top = R.id.top;
    public static final int topPanel = com.bumptech.glide.R.id.topPanel;
    public static final int unchecked = com.bumptech.glide.R.id.unchecked;
    public static final int uniform = com.bumptech.glide.R.id.uniform;
    public static final int unknown = R.id.unknown;
    public static final int up = com.bumptech.glide.R.id.up;
    /**
     * The three view_tree_ ids and visible_removing_fragment_view_tag read the library R, as does
     * wrap_content, which closes the list.
     */
    public static final int view_tree_lifecycle_owner = com.bumptech.glide.R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = com.bumptech.glide.R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = com.bumptech.glide.R.id.view_tree_view_model_store_owner;
    public static final int visible_removing_fragment_view_tag = com.bumptech.glide.R.id.visible_removing_fragment_view_tag;
    public static final int wrap_content = com.bumptech.glide.R.id.wrap_content;

    /**
     * These transient instance fields carry the same annotation as the methods below, and nothing
     * in this class reads or writes them.
     */
    @O20OptimizationData
    public transient long cachedLong;

    @O20OptimizationData
    public transient int cachedInt;

    @O20OptimizationData
    public transient float cachedFloat;

    /**
     * Returns the fixed value 1.0F after shifting the shared static right by three and left by
     * one, so 40 becomes 10.
     */
    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Ignores both arguments; its only effect is the same shift on the shared static, which every
     * method shown in these classes also applies.
     */
    @O20OptimizationData
    public void adjustRange(long param1, long param2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Ignores its float argument and returns 1L whatever it is given.
     */
    @O20OptimizationData
    public long toDuration(float param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
