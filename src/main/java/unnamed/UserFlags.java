/*
 * Boolean role flags for a user, read from and written to JSON by Gson under the keys given in
 * each SerializedName, and Java-serializable as well.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserFlags implements Serializable {
    /**
     * transient keeps these three fields out of both Java serialization and Gson's default
     * mapping, so only the six flags are exchanged.
     */
    @O20OptimizationData
    public transient long optimizationStamp;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationWeight;
    /**
     * A key missing from the JSON leaves its field at false.
     */
    @SerializedName("isAnchor")
    public boolean isAnchor;
    @SerializedName("isVideoChatUser")
    public boolean isVideoChatUser;
    @SerializedName("isVideoOrderUser")
    public boolean isVideoOrderUser;
    @SerializedName("isBD")
    public boolean isBD;
    @SerializedName("isCoinsMerchant")
    public boolean isCoinsMerchant;
    @SerializedName("isSuperCoinsMerchant")
    public boolean isSuperCoinsMerchant;

    @O20OptimizationData
    public long defaultOptimizationStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void applyOptimizationIndex(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void applyOptimizationWeights(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
