/*
 * Stores one CacheEntry, built from the MIME type, the url value and the expiry, under the encoded
 * key in the owner's store. When the url is null, it stores null under that key instead.
 */
package unnamed;

public final class CacheWriteTask implements Runnable {
    public final DataRepository owner;
    public final String url;
    public final String key;
    public final String mimeType;
    /**
     * Passed to CacheEntry exactly as given to the constructor.
     */
    public final long expiresAt;

    public CacheWriteTask(DataRepository owner, String url, String encodedKey, String mimeType, long cacheExpiryMs) {
        this.owner = owner;
        this.url = url;
        this.key = encodedKey;
        this.mimeType = mimeType;
        this.expiresAt = cacheExpiryMs;
    }

    @Override
    public final void run() {
        String key = this.key;
        DataRepository repo = this.owner;
        String value = this.url;
        if (value == null) {
            // Stores null rather than skipping, so the key is still written.
            DataRepository.getStore(repo).put(key, (CacheEntry)null);
            return;
        }
        CacheEntry cacheEntry = new CacheEntry(this.mimeType, value, this.expiresAt);
        DataRepository.getStore(repo).put(key, cacheEntry);
    }
}
