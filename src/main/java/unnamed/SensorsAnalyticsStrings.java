/*
 * Holds one int field per Android string resource, each copied from the R.string field of the same
 * name, so other code can pass SensorsAnalyticsStrings ids to resource lookups such as
 * Context.getString. The fields are grouped under the Chinese section comments. After the ids come
 * two transient instance fields and two methods that update MillerParty.millerSign and return a
 * fixed 1L; these share no state with the ids.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SensorsAnalyticsStrings {

    // 通用弹窗
    public static final int sensors_analytics_common_cancel = R.string.sensors_analytics_common_cancel;
    /**
     * Each field holds a resource id, not text; pass it to Context.getString or
     * Resources.getString to get the string for the current locale.
     */
    public static final int sensors_analytics_common_title = R.string.sensors_analytics_common_title;
    /**
     * Names copy the R.string names exactly, so renaming or deleting a string resource breaks
     * compilation at its line here until both are changed together.
     */
    public static final int sensors_analytics_common_ok = R.string.sensors_analytics_common_ok;
    /**
     * Values are set once when the class is initialized and, being final, never change after that.
     */
    public static final int sensors_analytics_common_continue = R.string.sensors_analytics_common_continue;
    public static final int sensors_analytics_common_no = R.string.sensors_analytics_common_no;

    // 广告
    public static final int sensors_analytics_ad_channel = R.string.sensors_analytics_ad_channel;
    /**
     * Each create_link id is its own resource; the shared prefix only groups the names and offers
     * no lookup by prefix at run time.
     */
    public static final int sensors_analytics_ad_create_link_callback_missing = R.string.sensors_analytics_ad_create_link_callback_missing;
    public static final int sensors_analytics_ad_create_link_channel_name_missing = R.string.sensors_analytics_ad_create_link_channel_name_missing;
    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = R.string.sensors_analytics_ad_create_link_common_redirect_url_missing;
    public static final int sensors_analytics_ad_create_link_custom_url_error = R.string.sensors_analytics_ad_create_link_custom_url_error;
    public static final int sensors_analytics_ad_create_link_no_network = R.string.sensors_analytics_ad_create_link_no_network;
    public static final int sensors_analytics_ad_create_link_response_data_error = R.string.sensors_analytics_ad_create_link_response_data_error;
    public static final int sensors_analytics_ad_create_link_success = R.string.sensors_analytics_ad_create_link_success;
    public static final int sensors_analytics_ad_create_link_template_id_missing = R.string.sensors_analytics_ad_create_link_template_id_missing;
    public static final int sensors_analytics_ad_create_link_token_missing = R.string.sensors_analytics_ad_create_link_token_missing;
    /**
     * These dialog ids are separate from the common group's cancel and ok ids, so editing one
     * resource does not affect the other.
     */
    public static final int sensors_analytics_ad_dialog_activate = R.string.sensors_analytics_ad_dialog_activate;
    public static final int sensors_analytics_ad_dialog_cancel = R.string.sensors_analytics_ad_dialog_cancel;
    public static final int sensors_analytics_ad_dialog_content = R.string.sensors_analytics_ad_dialog_content;
    public static final int sensors_analytics_ad_dialog_ok = R.string.sensors_analytics_ad_dialog_ok;
    public static final int sensors_analytics_ad_dialog_starting = R.string.sensors_analytics_ad_dialog_starting;
    public static final int sensors_analytics_ad_dialog_title = R.string.sensors_analytics_ad_dialog_title;
    /**
     * Field order within a group has no effect on any value; this group keeps its names in
     * alphabetical order, which a new id can follow.
     */
    public static final int sensors_analytics_ad_error_debug_fail_content = R.string.sensors_analytics_ad_error_debug_fail_content;
    public static final int sensors_analytics_ad_error_debug_fail_title = R.string.sensors_analytics_ad_error_debug_fail_title;
    public static final int sensors_analytics_ad_error_network = R.string.sensors_analytics_ad_error_network;
    public static final int sensors_analytics_ad_error_project = R.string.sensors_analytics_ad_error_project;
    public static final int sensors_analytics_ad_error_request = R.string.sensors_analytics_ad_error_request;
    public static final int sensors_analytics_ad_error_retry = R.string.sensors_analytics_ad_error_retry;
    public static final int sensors_analytics_ad_error_url = R.string.sensors_analytics_ad_error_url;
    public static final int sensors_analytics_ad_error_whitelist = R.string.sensors_analytics_ad_error_whitelist;
    public static final int sensors_analytics_ad_listener = R.string.sensors_analytics_ad_listener;
    public static final int sensors_analytics_ad_whitelist_platform_error = R.string.sensors_analytics_ad_whitelist_platform_error;
    public static final int sensors_analytics_ad_whitelist_project_error = R.string.sensors_analytics_ad_whitelist_project_error;
    public static final int sensors_analytics_ad_whitelist_request_falied = R.string.sensors_analytics_ad_whitelist_request_falied;
    public static final int sensors_analytics_ad_whitelist_request_success = R.string.sensors_analytics_ad_whitelist_request_success;

    // 加密
    public static final int sensors_analytics_encrypt_disable = R.string.sensors_analytics_encrypt_disable;
    /**
     * verify_fail_type and verify_fail_version are two distinct resources under one prefix; a
     * caller picks between them by field.
     */
    public static final int sensors_analytics_encrypt_fail = R.string.sensors_analytics_encrypt_fail;
    public static final int sensors_analytics_encrypt_key_null = R.string.sensors_analytics_encrypt_key_null;
    public static final int sensors_analytics_encrypt_pass = R.string.sensors_analytics_encrypt_pass;
    public static final int sensors_analytics_encrypt_sdk_fail = R.string.sensors_analytics_encrypt_sdk_fail;
    public static final int sensors_analytics_encrypt_verify_fail_type = R.string.sensors_analytics_encrypt_verify_fail_type;
    public static final int sensors_analytics_encrypt_verify_fail_version = R.string.sensors_analytics_encrypt_verify_fail_version;

    // 热图
    public static final int sensors_analytics_heatmap = R.string.sensors_analytics_heatmap;
    /**
     * sensors_analytics_popwindow_fail sits in this group although its name lacks the heatmap
     * part; placement in the class is only for reading and changes nothing at run time.
     */
    public static final int sensors_analytics_heatmap_dialog_error = R.string.sensors_analytics_heatmap_dialog_error;
    public static final int sensors_analytics_heatmap_mobile_name = R.string.sensors_analytics_heatmap_mobile_name;
    public static final int sensors_analytics_heatmap_network_fail = R.string.sensors_analytics_heatmap_network_fail;
    public static final int sensors_analytics_heatmap_sdk_fail = R.string.sensors_analytics_heatmap_sdk_fail;
    /**
     * The mobile_name and wifi_name ids here have matching visual ids further down; each pair
     * points to two resources, so both need editing to keep their texts alike.
     */
    public static final int sensors_analytics_heatmap_wifi_name = R.string.sensors_analytics_heatmap_wifi_name;
    public static final int sensors_analytics_popwindow_fail = R.string.sensors_analytics_popwindow_fail;

    // 远程配置
    public static final int sensors_analytics_remote_config = R.string.sensors_analytics_remote_config;
    public static final int sensors_analytics_remote_fail = R.string.sensors_analytics_remote_fail;
    public static final int sensors_analytics_remote_other_error = R.string.sensors_analytics_remote_other_error;
    public static final int sensors_analytics_remote_succeed = R.string.sensors_analytics_remote_succeed;
    /**
     * The tip_error ids share one prefix and differ by suffix; callers select the field directly,
     * since nothing here maps an error code to an id.
     */
    public static final int sensors_analytics_remote_tip_error_appid = R.string.sensors_analytics_remote_tip_error_appid;
    public static final int sensors_analytics_remote_tip_error_disable_network = R.string.sensors_analytics_remote_tip_error_disable_network;
    public static final int sensors_analytics_remote_tip_error_disable_remote = R.string.sensors_analytics_remote_tip_error_disable_remote;
    public static final int sensors_analytics_remote_tip_error_network = R.string.sensors_analytics_remote_tip_error_network;
    public static final int sensors_analytics_remote_tip_error_os = R.string.sensors_analytics_remote_tip_error_os;
    public static final int sensors_analytics_remote_tip_error_project = R.string.sensors_analytics_remote_tip_error_project;
    public static final int sensors_analytics_remote_tip_error_qrcode = R.string.sensors_analytics_remote_tip_error_qrcode;
    public static final int sensors_analytics_remote_version_error = R.string.sensors_analytics_remote_version_error;
    public static final int sensors_analytics_remote_version_tip = R.string.sensors_analytics_remote_version_tip;

    // 数据校验
    public static final int sensors_analytics_debug_and_track = R.string.sensors_analytics_debug_and_track;
    /**
     * The debug_name ids end in default, only and track, and the debug_tip ids end in off, only
     * and track. Matching one set to the other is left to the code that reads them.
     */
    public static final int sensors_analytics_debug_name_default = R.string.sensors_analytics_debug_name_default;
    public static final int sensors_analytics_debug_name_only = R.string.sensors_analytics_debug_name_only;
    public static final int sensors_analytics_debug_name_track = R.string.sensors_analytics_debug_name_track;
    public static final int sensors_analytics_debug_only = R.string.sensors_analytics_debug_only;
    public static final int sensors_analytics_debug_tip_off = R.string.sensors_analytics_debug_tip_off;
    public static final int sensors_analytics_debug_tip_only = R.string.sensors_analytics_debug_tip_only;
    public static final int sensors_analytics_debug_tip_track = R.string.sensors_analytics_debug_tip_track;
    public static final int sensors_analytics_debug_view_title = R.string.sensors_analytics_debug_view_title;

    //可视化
    public static final int sensors_analytics_visual = R.string.sensors_analytics_visual;
    /**
     * Field names keep the resource names' mixed case, as in getProperty and parseProperty below,
     * because Java resolves R.string fields by exact, case-sensitive name.
     */
    public static final int sensors_analytics_visual_heatmap_sdk_fail = R.string.sensors_analytics_visual_heatmap_sdk_fail;
    public static final int sensors_analytics_visual_network_fail = R.string.sensors_analytics_visual_network_fail;
    public static final int sensors_analytics_visual_mobile_name = R.string.sensors_analytics_visual_mobile_name;
    public static final int sensors_analytics_visual_wifi_name = R.string.sensors_analytics_visual_wifi_name;
    public static final int sensors_analytics_visual_event_error = R.string.sensors_analytics_visual_event_error;
    public static final int sensors_analytics_visual_cache_error = R.string.sensors_analytics_visual_cache_error;
    public static final int sensors_analytics_visual_switch_error = R.string.sensors_analytics_visual_switch_error;
    public static final int sensors_analytics_visual_property_error = R.string.sensors_analytics_visual_property_error;
    public static final int sensors_analytics_visual_other_error = R.string.sensors_analytics_visual_other_error;
    public static final int sensors_analytics_visual_appid_error = R.string.sensors_analytics_visual_appid_error;
    public static final int sensors_analytics_visual_dialog_error = R.string.sensors_analytics_visual_dialog_error;
    public static final int sensors_analytics_visual_cache_no_property_error = R.string.sensors_analytics_visual_cache_no_property_error;
    public static final int sensors_analytics_visual_config_error = R.string.sensors_analytics_visual_config_error;
    public static final int sensors_analytics_visual_sdk_fail = R.string.sensors_analytics_visual_sdk_fail;
    public static final int sensors_analytics_visual_code_title = R.string.sensors_analytics_visual_code_title;
    public static final int sensors_analytics_visual_code_loading = R.string.sensors_analytics_visual_code_loading;
    public static final int sensors_analytics_visual_getProperty_error = R.string.sensors_analytics_visual_getProperty_error;
    public static final int sensors_analytics_visual_parseProperty_error = R.string.sensors_analytics_visual_parseProperty_error;
    public static final int sensors_analytics_visual_property_switch_error = R.string.sensors_analytics_visual_property_switch_error;
    public static final int sensors_analytics_visual_regex_error = R.string.sensors_analytics_visual_regex_error;
    public static final int sensors_analytics_visual_sa_h5 = R.string.sensors_analytics_visual_sa_h5;
    public static final int sensors_analytics_visual_sa_h5_error = R.string.sensors_analytics_visual_sa_h5_error;
    public static final int sensors_analytics_visual_sa_h5_error_link = R.string.sensors_analytics_visual_sa_h5_error_link;
    public static final int sensors_analytics_visual_sa_flutter_error = R.string.sensors_analytics_visual_sa_flutter_error;

    /**
     * Unlike the ids, this field and the next belong to each instance, and transient keeps them
     * out of Java serialization. No code in this class sets them, so a new instance holds 0 and
     * 0.0f.
     */
    @O20OptimizationData
    public transient int sessionCount;
    @O20OptimizationData
    public transient float loadFactor;
    @O20OptimizationData
    public long computeScore(int minSupport, int windowSize) {
        // Both arguments are ignored; the method only updates MillerParty.millerSign (for example
        // 40 becomes 5, then 10) and returns 1L.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }
    @O20OptimizationData
    public long getLastStamp() {
        // Like computeScore, it returns 1L on every call after the same millerSign update, which
        // always leaves that value even.
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }
}
