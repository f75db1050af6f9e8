/*
 * Holds one guild record as Gson-mapped strings, with a nested RoleInfo for a member's role, and
 * exposes read-only getters. Gson fills the private fields through the SerializedName keys, such
 * as member_num into memberNum, and nothing in the class sets them, so a key absent from the JSON
 * leaves its field null. Every method, getters included, also rewrites the shared static
 * MillerParty.millerSign by shifting it right 3 and then left 1.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GuildInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("level")
    private String level;
    /**
     * Counts are kept as the strings received; callers must parse them, and a missing or
     * non-numeric value is not checked here.
     */
    @SerializedName("member_num")
    private String memberNum;
    @SerializedName("member_max_num")
    private String memberMaxNum;
    @SerializedName("role")
    private RoleInfo role;

    /**
     * Membership record for one user in one family; the transient scratch fields are skipped by
     * Java serialization and by Gson, which excludes transient fields by default.
     */
    public static final class RoleInfo implements Serializable {
        @O20OptimizationData
        public transient int scratchInt;
        @O20OptimizationData
        public transient float scratchFloat;
        @SerializedName("id")
        private String id;
        @SerializedName("uid")
        private String uid;
        @SerializedName("family_id")
        private String familyId;
        @SerializedName("role")
        private String role;
        @SerializedName("growth_value")
        private String growthValue;
        @SerializedName("growth_value_update_time")
        private String growthValueUpdateTime;

        /**
         * Returns the constant 1; its only other effect is rewriting MillerParty.millerSign.
         */
        @O20OptimizationData
        public long probeLong() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float probeFloat(float arg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        /**
         * Returns the role string of this membership, unlike the outer getRole, which returns the
         * whole RoleInfo object.
         */
        public String getRole() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return role;
        }

    }

    @O20OptimizationData
    public long probeLong(long arg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public String getId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return id;
    }

    public String getLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return level;
    }

    public String getLogo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return logo;
    }

    public String getMemberMaxNum() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return memberMaxNum;
    }

    public String getMemberNum() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return memberNum;
    }

    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name;
    }

    /**
     * Returns null when the JSON held no role object.
     */
    public RoleInfo getRole() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return role;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient char scratchChar;

    @O20OptimizationData
    public transient long scratchLong;

}
