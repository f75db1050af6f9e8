/*
 * Static factories for user and activity API request parameters. Each one asks
 * ApiRequests.buildRequestParams for a base map keyed by a method name string, adds the entries
 * that call needs, and returns the map. showStatusParams, userIdentityParams, sensitivePathParams,
 * whiteListParams and hiddenSettingsParams add nothing, so they return the base map as given. The
 * instance members play no part in building any request.
 */
package unnamed;

import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserApiParams {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public int unitInt(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long scaleLong(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public static HashMap<String, Object> showStatusParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ApiRequests.buildRequestParams("activity.showStatus");
    }

    public static HashMap<String, Object> submitCodeParams(String activityCode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("activity.submitCode");
        // Stored under "code". HashMap accepts null values, so a null activityCode is passed on as
        // null rather than rejected.
        params.put("code", activityCode);
        return params;
    }

    public static HashMap<String, Object> countryConfigParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.getCountryConfig");
        // simCc is always sent as an empty string and sort always as the Integer 1, whatever the
        // device state.
        params.put("simCc", "");
        params.put("sort", 1);
        return params;
    }

    public static HashMap<String, Object> setCountryParams(String cc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.setCountry");
        // The country code goes under "cc" unchanged; no format check happens here.
        params.put("cc", cc);
        return params;
    }

    public static HashMap<String, Object> userIdentityParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ApiRequests.buildRequestParams("user.getUserIdentity");
    }

    public static HashMap<String, Object> updateLangParams(String lang) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.updateLang");
        // The new language is sent under "afterLang".
        params.put("afterLang", lang);
        return params;
    }

    public static HashMap<String, Object> registerFinishParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.registerFinish");
        // The device id is looked up again on each call from the application context rather than
        // cached in this class.
        params.put("deviceId", DeviceIdUtil.getDeviceId(WastorApplication.getContext()));
        return params;
    }

    public static HashMap<String, Object> newUserPrizesParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.getNewUserPrizes");
        // Uses the same device id lookup as registerFinishParams.
        params.put("deviceId", DeviceIdUtil.getDeviceId(WastorApplication.getContext()));
        return params;
    }

    public static HashMap<String, Object> sensitivePathParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ApiRequests.buildRequestParams("user.getSensitivePath");
    }

    public static HashMap<String, Object> whiteListParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ApiRequests.buildRequestParams("user.getWhiteList");
    }

    public static HashMap<String, Object> hiddenSettingsParams() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This method name is path-like, unlike the dotted names used elsewhere, and is passed
        // through as is.
        return ApiRequests.buildRequestParams("Action/HiddenSettings.getUserInfoHiddenSettings");
    }

    public static HashMap<String, Object> isSubscribeParams(String param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("user.bashGetIsSubscribe");
        // The caller's string is sent as is under "stars".
        params.put("stars", param);
        return params;
    }
}
