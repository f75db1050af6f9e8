/*
 * Nests an AutoValue pair of two strings; ofFirst builds one whose second string is null, and of
 * returns an InstallIds holding both given values.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import miller.MillerParty;

public interface TokenHolder {
    @AutoValue
    public abstract class TokenPair {
        public abstract String getFirst();

        public abstract String getSecond();

        public static TokenPair ofFirst(String first) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return of(first, null);
        }

        public static TokenPair of(String first, String second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new InstallIds(first, second);
        }
    }
}
