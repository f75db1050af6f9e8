/*
 * Reads fields from a JSON envelope holding a response_status object, with optional code and
 * error, and a response_data payload that callers can fetch as an object, array or string. Every
 * helper is static and keeps no state. A JSONException is printed and swallowed, and a sentinel is
 * returned instead: null for data and error, -1 for the status code, false for the success check.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnvelopeReader {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    /**
     * Returns the code when present, 0 when response_status exists without a code, and -1 when
     * response_status is missing or unreadable; for {"response_status":{"code":3}} it returns 3.
     */
    public static int getStatusCode(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (json.has("response_status")) {
                JSONObject status = json.getJSONObject("response_status");
                if (status.has("code")) {
                    return status.getInt("code");
                }
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Gives null both when response_data is absent and when it holds something other than an
     * object, because getJSONObject then throws and the catch returns null.
     */
    public static JSONObject getResponseObject(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (json.has("response_data")) {
                return json.getJSONObject("response_data");
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mirrors getResponseObject for an array payload, so an object or string in response_data
     * gives null here.
     */
    public static JSONArray getResponseArray(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (json.has("response_data")) {
                return json.getJSONArray("response_data");
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other readers it catches any Exception, so every failure while reading the string
     * yields null.
     */
    public static String getResponseString(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (json.has("response_data")) {
                return json.getString("response_data");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when response_status is missing, has no error key, or cannot be read; otherwise the
     * error text.
     */
    public static String getErrorMessage(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String error = null;
        try {
            if (json.has("response_status")) {
                JSONObject status = json.getJSONObject("response_status");
                if (status.has("error")) {
                    error = status.getString("error");
                } else {
                    error = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * True when response_status exists and its code is 0 or absent (a success); a missing status
     * or a parse error gives false.
     */
    public static boolean hasMissingCode(JSONObject json) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            if (!json.has("response_status")) {
                return false;
            }
            JSONObject status = json.getJSONObject("response_status");
            // has is checked first so getInt runs only when code exists; a non-numeric code makes
            // getInt throw, which ends in false.
            return !status.has("code") || status.getInt("code") == 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @O20OptimizationData
    public float computeRatio(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int getLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
