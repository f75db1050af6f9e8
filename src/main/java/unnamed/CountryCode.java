/*
 * Describes a country dialing entry, filled either by Gson from the annotated keys or by fromJson
 * from a JSON object with different key names. The fromJson method copies the names, parses the
 * dialing code into both numeric fields, stores the caller's label and picks a short code from one
 * of two alternative keys.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家区号
 */

public final class CountryCode implements Serializable {
    @SerializedName(value = "name")
    public String name;

    @SerializedName("nameEn")
    public String nameEn;

    @SerializedName("code")
    public int code;

    @SerializedName("shortCode")
    public String shortCode;

    @SerializedName("label")
    public String label;

    @SerializedName("mobileCode")
    public int mobileCode;

    @SerializedName("isShowLabel")
    public boolean isShowLabel=false;


    public static CountryCode fromJson(JSONObject data, String currLabel) throws JSONException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CountryCode countryCode = new CountryCode();
        countryCode.name = data.optString("country");
        countryCode.nameEn = data.optString("country_en");
        String codeStr=data.optString("code");
        // Strips the plus sign, so "+86" parses as 86; a remainder that is not an integer makes
        // parseInt throw NumberFormatException.
        codeStr=codeStr.replace("+","");
        // A missing or empty code leaves both mobileCode and code at 0.
        if(!TextUtils.isEmpty(codeStr)){
            countryCode.mobileCode=Integer.parseInt(codeStr);
            countryCode.code=Integer.parseInt(codeStr);
        }

        // The label comes from the caller rather than the JSON, so every entry built in one pass
        // can share it.
        countryCode.label = currLabel;

        // "fs_code" takes priority over "fscode"; when neither key is present, shortCode stays
        // null.
        if(data.has("fs_code")){
            countryCode.shortCode = data.optString("fs_code");
        }else if(data.has("fscode")){
            countryCode.shortCode = data.optString("fscode");
        }
        return countryCode;
    }

    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public float getWeight(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public void setTimestamp(long timestamp){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
