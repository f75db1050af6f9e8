/*
 * Lazily created singleton that names the Firebase Performance network request sampling rate
 * setting, with a base value of 1.0. getName and getTag give the setting's two keys, and
 * getBaseValue supplies its value. The other numeric methods return fixed constants whatever
 * arguments they get.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NetworkSamplingConfig extends AbstractNamedItem<Double> {
    public static NetworkSamplingConfig instance;
    @O20OptimizationData
    public transient long reservedStamp;
    @O20OptimizationData
    public transient int reservedCount;
    @O20OptimizationData
    public transient float reservedRatio;

    private NetworkSamplingConfig() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the stored one.
     */
    public static synchronized NetworkSamplingConfig getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            instance = new NetworkSamplingConfig();
        }
        return instance;
    }

    @O20OptimizationData
    public long scaleDuration(long duration) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int combine(int a, int b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getDefaultRate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "com.google.firebase.perf.NetworkRequestSamplingRate";
    }

    @Override
    public String getTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "fpr_vc_network_request_sampling_rate";
    }

    public Double getBaseValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0;
    }

    public Double getBaseValueSeconds() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Divides the base value by 1000, so 1.0 / 1000 gives 0.001.
        return getBaseValue() / 1000;
    }
}
