/*
 * Extends UserDetail with VIP medal info plus relation and pretty-UID strings, which Gson fills
 * from matching JSON keys; each method also rewrites the shared static MillerParty.millerSign.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Gson-mapped profile extending UserDetail, and each SerializedName key must match the JSON field
 * name exactly.
 */
public final class RoomOnlineUser extends UserDetail
{
    /**
     * Transient, so Gson skips this field both when parsing and when writing JSON.
     */
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    @SerializedName("vipMedalInfo")
    public WastorVipMedalInfo vipMedalInfo;
    /**
     * Stays null when the JSON object omits this key.
     */
    @SerializedName("relation")
    public String relation;
    @SerializedName("prettyUid")
    public String prettyUid;
    @SerializedName("prettyUidLevel")
    public String prettyUidLevel;

    @O20OptimizationData
    public void consume(int first, int second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float defaultFloat()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
