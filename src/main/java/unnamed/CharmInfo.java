/*
 * Serializable holder for four Gson-mapped strings: a charm name and three image URLs. Its
 * transient fields are skipped by Java serialization and by Gson's default handling. Each of its
 * methods ignores its arguments, rewrites MillerParty.millerSign and returns 1L.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CharmInfo implements Serializable {
    @O20OptimizationData
    public transient long cachedLong;
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;
    @SerializedName("charmName")
    public String charmName;
    @SerializedName("firstImgUrl")
    public String firstImgUrl;
    @SerializedName("secondImgUrl")
    public String secondImgUrl;
    @SerializedName("thirdImgUrl")
    public String thirdImgUrl;

    @O20OptimizationData
    public long defaultLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long widenInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long combineFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
