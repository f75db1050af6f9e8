/*
 * Produces random identifiers from one shared SecureRandom and returns them as URL-safe Base64
 * text.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SecureIds {
    @O20OptimizationData public transient long timestamp;
    @O20OptimizationData public transient float weight;
    @O20OptimizationData public transient int counter;

    public static final SecureRandom random = new SecureRandom();

    /**
     * Draws 16 random bytes (128 bits) and encodes them without padding or line breaks. Since 128
     * bits need ceil(128 / 6) = 22 Base64 digits, the result is 22 characters of letters, digits,
     * '-' and '_'.
     */
    public static String generateId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        byte bytes[] = new byte[16];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float weightAt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int compareWeights(float w, float p) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
