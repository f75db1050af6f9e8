/*
 * Holds a single coin count that Gson reads from the "coin" key. Every method also rewrites the
 * shared static MillerParty.millerSign.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CoinInfo implements Serializable {

    @SerializedName(value = "coin")
    private int coin;

    public int getCoin() {
        // The shift right by 3 and then left by 1 turns 40 into 5 and then 10, so repeated calls
        // shrink the value.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return coin;
    }

    /**
     * Transient fields are skipped by Java serialization and by Gson's default settings.
     */
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public long convert(float x,float y){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public long getStamp(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @O20OptimizationData
    public float toRatio(long size){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
