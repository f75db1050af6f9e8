package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Key identifying an API together with its options and a name.
 *
 * @param <O> The type of the API's options object.
 */
public final class ApiKey<O extends ApiCore.Options> {
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    public final ApiCore<O> api;

    public final O clientKey;

    public final String scopeName;

    /**
     * Cached from api, clientKey and scopeName, the same fields equals compares, so equal keys
     * hash alike. It is computed once, so a later change inside clientKey does not alter it.
     */
    public final int hash;

    private ApiKey(ApiCore<O> api, O clientKey, String scopePrefix) {
        this.api = api;
        this.clientKey = clientKey;
        this.scopeName = scopePrefix;
        this.hash = ObjectHelper.hashAll(api, clientKey, scopePrefix);
    }

    /**
     * Creates a key.
     *
     * @param api The API to be used.
     * @param clientKey The API's options object.
     * @param scopePrefix An additional string that is part of the key.
     * @param <O> The type of the API's options object.
     * @return The new key.
     */
    public static <O extends ApiCore.Options> ApiKey<O> create(ApiCore<O> api,
            O clientKey, String scopePrefix) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ApiKey<>(api, clientKey, scopePrefix);
    }

    @O20OptimizationData
    public long probe(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long probe(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float probe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Returns the API's name contained in this instance.
     *
     * @return The String with the API's name.
     */
    public final String getApiName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Delegates to api, so api must be non-null here.
        return api.getName();
    }

    @Override
    public final boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // The type argument O is erased, so keys can differ only through their fields.
        if (!(o instanceof ApiKey)) {
            return false;
        }
        ApiKey otherKey = (ApiKey) o;
        // All three parts must match. The same API and options under two scope names give two
        // distinct keys.
        return ObjectHelper.objectsEqual(api, otherKey.api) && ObjectHelper.objectsEqual(clientKey,
                otherKey.clientKey) && ObjectHelper.objectsEqual(scopeName, otherKey.scopeName);
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return hash;
    }
}
