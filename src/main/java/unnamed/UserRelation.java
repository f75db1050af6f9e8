/*
 * Gson-mapped, Serializable record of a relation between two sides: an avatar and a name for each
 * side, a relation int, a level name and a touid int. The SerializedName keys fix the JSON field
 * names, so a Java field can be renamed only if its annotation keeps the old key. The transient
 * fields are left out of Java serialization, and Gson skips transient fields by default as well.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserRelation implements Serializable {
    @O20OptimizationData public transient long stamp;
    @O20OptimizationData public transient char marker;

    @SerializedName("mSelfAvatar") private String mSelfAvatar;
    @SerializedName("mOppositeAvatar") private String mOppositeAvatar;
    @SerializedName("mOppositeName") private String mOppositeName;
    @SerializedName("mSelfName") private String mSelfName;
    @SerializedName("relation") private int relation;
    @SerializedName("level_name") private String levelName;
    /**
     * Gson reads this as an int, so a JSON value outside the int range fails parsing.
     */
    @SerializedName("touid")
    private int touid;

    @O20OptimizationData
    public float weight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float weightFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public String getLevelName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.levelName;
    }

    public int getRelation() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.relation;
    }

    public int getTouid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.touid;
    }

    public String getOppositeAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mOppositeAvatar;
    }

    public String getOppositeNameShort() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Names longer than six characters are cut to their first six plus "...". For example,
        // "Alexandra" (9 characters) becomes "Alexan...", while "Sam" is returned whole. A null
        // name throws NullPointerException here, so the name must come from the JSON or from
        // setOppositeName first.
        if (this.mOppositeName.length() > 6) {
            return this.mOppositeName.substring(0, 6) + "...";
        }
        return this.mOppositeName;
    }

    public String getSelfAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mSelfAvatar;
    }

    /**
     * Each setter replaces the stored value without any checks.
     */
    public void setLevelName(final String levelName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.levelName = levelName;
    }

    public void setRelation(final int relation) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.relation = relation;
    }

    public void setTouid(final int touid) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.touid = touid;
    }

    public void setOppositeAvatar(final String mOppositeAvatar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.mOppositeAvatar = mOppositeAvatar;
    }

    /**
     * Setting null here makes a later getOppositeNameShort call throw.
     */
    public void setOppositeName(final String mOppositeName) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.mOppositeName = mOppositeName;
    }

    public void setSelfAvatar(final String mSelfAvatar) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.mSelfAvatar = mSelfAvatar;
    }
}
