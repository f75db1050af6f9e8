/*
 * Resolves a string through two map levels: the full text of a Uri selects an inner LookupMap, and
 * key then selects a String inside it. A null uri, or one with no inner map, yields null.
 */
package unnamed;

import android.net.Uri;

import javax.annotation.Nullable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UriLookup {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;
    public final LookupMap map;

    public UriLookup(LookupMap map) {
        this.map = map;
    }

    @O20OptimizationData
    public int countChar(char c){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long sumValues(long a, long b){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Nullable
    public final String lookupValue(@Nullable Uri uri, @Nullable String type, @Nullable String host, String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LookupMap components;
        if (uri != null) {
            String uriString = uri.toString();
            // The whole string form of the Uri is used as the key, query and fragment included.
            components = (LookupMap) this.map.get(uriString);
        } else {
            components = null;
        }
        if (components == null) {
            return null;
        } else {
            // Reached only with an inner map: "".concat(key) throws NullPointerException for a
            // null key, while a null key with no inner map returns null instead.
            String k = "".concat(key);
            return (String)components.get(k);
        }
    }
}
