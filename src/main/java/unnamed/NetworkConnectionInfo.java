/*
 * Immutable value type that pairs a network type with a mobile subtype. Instances come only from
 * the nested Builder, because the constructor is private. equals compares against any NetworkInfo
 * through its getters, and hashCode and toString are built from the same two fields. Either field
 * may be null, since nothing along the build path rejects null.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Represents arbitrary network information.
 * 网络链接信息
 */
public final class NetworkConnectionInfo extends NetworkInfo {

    /**
     * 网络类型
     */
    public final NetworkType networkType;

    @O20OptimizationData public long computeSum(long a, long b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
    @O20OptimizationData public transient long sampleLong;
    @O20OptimizationData public float computeRatio() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1f; }
    @O20OptimizationData public transient float sampleFloat;
    @O20OptimizationData public long computeScale(float s) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }


    /**
     * Gets the networkType.
     */
    @Override
    public NetworkType getNetworkType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return networkType;
    }

    /**
     * 子网络类型
     */
    public final MobileSubtype mobileSubtype;

    @O20OptimizationData public transient int sampleInt;



    /**
     * Gets the mobileSubtype.
     * 网络子类型
     */
    @Override
    public MobileSubtype getMobileSubtype() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return mobileSubtype;
    }

    @Override public boolean equals(Object o) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    if (o == this) {
      return true;
    } else if (o instanceof NetworkInfo) {
      NetworkInfo that = (NetworkInfo) o;
      // Each field is compared null-safely against the other object's getters, so any NetworkInfo
      // subclass reporting the same two values counts as equal. For example, a type with a null
      // subtype equals another NetworkInfo with that type and a null subtype.
      return (this.networkType == null ? that.getNetworkType() == null : this.networkType.equals(that.getNetworkType()))
              && (this.mobileSubtype == null ? that.getMobileSubtype() == null : this.mobileSubtype.equals(that.getMobileSubtype()));
    } else {
      return false;
    }
  }

    @Override public int hashCode() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // Multiply-and-xor with the prime 1000003, using int overflow. With both fields null: 1 *
    // 1000003 = 1000003, xor 0 leaves it unchanged, then 1000003 * 1000003 = 1000006000009 wraps
    // to -721379959, and xor 0 leaves that as the hash.
    int h = 1;
    h *= 1000003;
    h ^= (networkType == null) ? 0 : networkType.hashCode();
    h *= 1000003;
    h ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
    return h;
  }

    @Override public String toString() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return "NetworkConnectionInfo{"
            + "networkType=" + networkType + ", "
            + "mobileSubtype=" + mobileSubtype
            + "}";
  }

    /**
     * Stores whatever it is given, null included. Only Builder.build() calls this constructor.
     */
    private NetworkConnectionInfo(
            NetworkType networkType,
            MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    /**
     * Mutable builder whose setters store a value and return this for chaining. build() does no
     * validation, so unset fields come out as null.
     */
    public static final class Builder extends NetworkInfo.Builder {
        public NetworkType networkType;
        public MobileSubtype mobileSubtype;

        public Builder() {
        }

        @O20OptimizationData public transient char pendingChar;
        @O20OptimizationData public int computeCount() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
        @O20OptimizationData public transient long pendingLong;
        @O20OptimizationData public long computeDelta(long s) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }



        /**
         * Sets the mobileSubType.
         * 指定子网络类型
         */
        @Override
        public NetworkInfo.Builder setMobileSubtype(MobileSubtype mobileSubtype) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        /**
         * Sets the networkType.
         * 指定网络类型
         */
        @Override
        public NetworkInfo.Builder setNetworkType(NetworkType networkType) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.networkType = networkType;
            return this;
        }

        @Override
        public NetworkInfo build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Each call makes a new instance from the builder's current values, so reusing the
            // builder afterwards does not change objects already built.
            return new NetworkConnectionInfo(networkType, mobileSubtype);
        }

    }

}
