/*
 * A Serializable profile holding a numeric user id and a UserDetail, which Gson maps from the keys
 * mUid and mUserInfo. The transient fields are left out of both Gson parsing and Java
 * serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class UserProfile implements Serializable {
    @SerializedName("mUid")
    public int userId;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char code;

    /**
     * Java serialization of a profile also serializes this object, so UserDetail must be
     * Serializable too.
     */
    @SerializedName("mUserInfo")
    public UserDetail userInfo;

    @O20OptimizationData
    public long weigh(char value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1L;
    }

    @O20OptimizationData
    public int compare(long first, long second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1;
    }
}
