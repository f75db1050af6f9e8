/*
 * Holds a single order number read from JSON: Gson fills the private order field from the key
 * "order", and getOrder returns it. The transient fields are left out of Java serialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OrderItem implements Serializable {

    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    @SerializedName("order")
    private int order;

    @O20OptimizationData
    public int checksum() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long stamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public int getOrder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return order;
    }
}
