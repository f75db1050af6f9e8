/*
 * Static helpers that choose animation asset paths for a two-sided contest. pkSvgaPath picks one
 * of three result files in a variant chosen by the string EnvConfig.resolveDeviceId(false)
 * returns. timerSvgaPath picks by layout direction. resolveIndex mirrors a position for
 * right-to-left layouts and clamps it into range.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PkSvgaPaths {
    @O20OptimizationData
    public transient float floatSeed;
    @O20OptimizationData
    public transient char charSeed;
    @O20OptimizationData
    public transient long longSeed;

    /**
     * Within each variant, countA above countB selects the hs file, countB above countA selects
     * the lan file, and equal counts select the pingju file. For example, 3 versus 3 gives the
     * pingju file.
     */
    public static String pkSvgaPath(long countA, long countB) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String sl = EnvConfig.resolveDeviceId(false);
        String svgaPath = "";
        if (StringFormatter.equalsText(sl, "vi")) {
            if (countA > countB) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_hs_yuenan.svga";
            }
            else if (countB > countA) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_lan_yuenan.svga";
            }
            else {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_pingju_yuenan.svga";
            }
        }
        else if (StringFormatter.equalsText(sl, "in")) {
            if (countA > countB) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_hs_yinni.svga";
            }
            else if (countB > countA) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_lan_yinni.svga";
            }
            else {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_pingju_yinni.svga";
            }
        }
        else if (StringFormatter.equalsText(sl, "ar")) {
            if (countA > countB) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_hs_zd.svga";
            }
            else if (countB > countA) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_lan_zd.svga";
            }
            else {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_pingju_zd.svga";
            }
        }
        else if (StringFormatter.equalsText(sl, "tr")) {
            if (countA > countB) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_hs_teq.svga";
            }
            else if (countB > countA) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_lan_teq.svga";
            }
            else {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_pingju_teq.svga";
            }
        }
        else {
            if (countA > countB) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_hs_yuenan.svga";
            }
            else if (countB > countA) {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_lan_yuenan.svga";
            }
            else {
                svgaPath = "wastor_svga/wastor_kroom/wastor_pk_pingju_yuenan.svga";
            }
        }
        return svgaPath;
    }

    public static String timerSvgaPath() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The right-to-left case gets its own file. Every other direction uses the plain one.
        return StringFormatter.isRtl() ? "wastor_svga/wastor_kroom/wastor_pk_time_kaichang_zd.svga" : "wastor_svga/wastor_kroom/wastor_pk_time_kaichang.svga";
    }

    public static int resolveIndex(int position, int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // right-to-left layouts count from the other end
        if (StringFormatter.isRtl()) {
            // Mirrors the position. With count 5, position 0 becomes 4 and position 4 becomes 0.
            position = count - position - 1;
        }
        // Clamping runs after mirroring, so an out-of-range input ends at a bound. With count 5 in
        // right-to-left layout, position 7 mirrors to -3 and clamps to 0.
        if (position < 0) {
            position = 0;
        }
        if (position >= count) {
            // With count 0 the result is 0 even though no valid index exists, so callers must
            // handle an empty count themselves.
            position = count > 0 ? count - 1 : 0;
        }
        return position;
    }

    public static boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns true unconditionally.
        return true;
    }

    @O20OptimizationData
    public float floatMark(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void charPairMark(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longMark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
