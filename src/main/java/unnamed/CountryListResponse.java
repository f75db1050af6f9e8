/*
 * Gson-mapped response that holds a country list. The top-level "list" key fills a list of
 * CountryInfo entries, and each entry is read from the keys "country_id", "name", "icon" and
 * "default". Callers reach entries through getCountries and the getters. Only the default flag has
 * a setter, so it can be changed after parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CountryListResponse implements Serializable {
    /**
     * Transient, so Gson and Java serialization both skip these fields, and they are never filled
     * from the response.
     */
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public static final class CountryInfo implements Serializable {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public long unitLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float unitFloat(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public String getCountryId() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return countryId;
        }

        public int getDefaultFlag() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return defaultFlag;
        }

        public String getIcon() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return icon;
        }

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        /**
         * Changes only this parsed entry; nothing here clears the flag on the other entries or
         * writes the change back.
         */
        public void setDefaultFlag(int defaultFlag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.defaultFlag = defaultFlag;
        }

        @SerializedName("country_id")
        private String countryId;
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        /**
         * Read from the JSON key "default" as an int; when that key is missing, Gson leaves it at
         * 0.
         */
        @SerializedName("default")
        private int defaultFlag;

    }

    @O20OptimizationData
    public int unitInt(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public List<CountryInfo> getCountries() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return countries;
    }

    /**
     * Stays null when the response has no "list" key, and getCountries then returns null rather
     * than an empty list.
     */
    @SerializedName("list")
    private List<CountryInfo> countries;

}
