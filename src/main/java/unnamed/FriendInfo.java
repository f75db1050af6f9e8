/*
 * Carries one friend entry read from JSON. Each SerializedName field is filled from the key it
 * names, for example nick into nickname and isBanned into the int banned. The transient fields are
 * skipped by Gson and by Java serialization. Every method first shifts the shared
 * MillerParty.millerSign right 3 and then left 1. Only four fields have getters, and the rest are
 * read as public fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FriendInfo implements Serializable {
    @O20OptimizationData
    public transient long optimizationLong;
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    @SerializedName("uid")
    public int uid;

    @SerializedName("cp_name")
    public String cpName;

    @SerializedName("online")
    public int[] onlineUids;

    @SerializedName("in_room")
    public int inRoom;

    /**
     * Gson keeps this at -1 when the JSON has no type key, because the class can be built through
     * its implicit no-arg constructor.
     */
    @SerializedName("type")
    public int type = -1;

    @SerializedName("nick")
    public String nickname;

    @SerializedName("avatar")
    public String avatarUrl;

    @SerializedName("sign")
    public String signature;

    @SerializedName("symbol")
    public int symbol;

    @SerializedName("tag")
    public String tag;

    @SerializedName("total")
    public int total;

    @SerializedName("star")
    public String star;

    @SerializedName("relation")
    public int relation;

    @SerializedName("value")
    public String value;

    @SerializedName("value_all")
    public String valueAll;

    @SerializedName("isBanned")
    public int banned;

    @O20OptimizationData
    public float constantFloat(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int constantInt(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float constantFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public String getAvatarUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.avatarUrl;
    }

    public int getInRoom() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.inRoom;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public int[] getOnlineUids() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.onlineUids;
    }

    public int getUid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.uid;
    }
}
