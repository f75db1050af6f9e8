/*
 * Holds a configuration list mapped by Gson, where the JSON key "conf" fills a list of items that
 * each carry an event id, name, type and status. Every transient field is skipped by both Java
 * serialization and Gson by default, so only the private annotated fields are read from JSON or
 * written out. The outer class and its item class are both Serializable, so a parsed instance can
 * be put where Java serialization is required.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigWrapper implements Serializable {

    @O20OptimizationData
    public transient int kind;
    @O20OptimizationData
    public transient long seq;
    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void adjustRange(int a, int b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long offset(long a) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Filled by Gson from the "conf" key and left null when that key is absent; getConfigs hands
     * back this same list, not a copy.
     */
    @SerializedName("conf")
    private List<ConfigItem> configs;

    public List<ConfigItem> getConfigs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return configs;
    }

    /**
     * One entry of the conf list; Gson fills its private fields by reflection, so the setters
     * matter only when an item is built in code.
     */
    public static final class ConfigItem implements Serializable {
        @O20OptimizationData
        public transient long code;
        @O20OptimizationData
        public transient char tag;
        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public void adjust(float a, float b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long getCode() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void setCode(long a) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        /**
         * Only a setter exists for this field in the class; nothing here reads it back.
         */
        @SerializedName("eventId")
        private int eventId;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;
        /**
         * The JSON key is spelled "statu"; giving it any other spelling would stop the value from
         * being read from existing config data.
         */
        @SerializedName("statu")
        private int status;

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        public int getType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return type;
        }

        public void setEventId(int eventId) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.eventId = eventId;
        }

        public void setName(String name) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.name = name;
        }

        public void setType(int type) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.type = type;
        }
    }
}
