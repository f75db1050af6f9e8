/*
 * Keeps two in-memory key/value buffers for a named store, a plain one and a secure one. create
 * fills both from a KeyedCipher, and later changes are written back through it. A put stores into
 * a bucket's BoundedMap, marks the buffer dirty and queues at most one flush on the
 * SerialTaskQueue. The flush copies the buffer and clears the mark under the bucket's lock, then
 * writes the copy outside it. lastKey holds the cipher's hash of the store name.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SecureStore {
    /**
     * An inner class, so each bucket reaches the outer store's name, cipher and task queue.
     */
    public final class PrefBucket {
        @O20OptimizationData
        public transient long timestamp;
        @O20OptimizationData
        public transient int counter;
        @O20OptimizationData
        public transient float weight;
        /**
         * Holds the queued flush task, or null when none is waiting.
         */
        public final AtomicReference<Callable<Void>> pendingFlush;
        public final boolean secure;
        /**
         * A true mark means the buffer holds changes that have not been written yet.
         */
        public final AtomicMarkableReference<BoundedMap> buffer;

        public static Void callFlush(PrefBucket bucket) throws Exception {
            return bucket.flushNow();
        }

        private Void flushNow() throws Exception {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The slot is cleared before writing, not after, so a put that arrives during this
            // flush queues a new one rather than being dropped.
            this.pendingFlush.set(null);
            flushPending();
            return null;
        }

        private void scheduleFlush() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            AtomicReference pending = this.pendingFlush;
            IndexedCallable task = new IndexedCallable(this, 1);
            // Only one flush is queued at a time; stop once another one is pending.
            do {
                // If the slot was emptied between a failed compareAndSet and the check, the loop
                // retries. If another task holds the slot, that queued flush will also write these
                // changes.
                if (pending.compareAndSet(null, task)) {
                    getListener(SecureStore.this).call(task);
                    return;
                }
            } while (pending.get() == null);
        }

        private void flushPending() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            Map<String, String> entries = null;
            // Copying and unmarking under one lock keeps a put from landing between the two steps.
            // Writing outside the lock keeps put from waiting on the cipher.
            synchronized (this) {
                if (this.buffer.isMarked()) {
                    entries = this.buffer.getReference().copy();
                    this.buffer.set(this.buffer.getReference(), false);
                }
            }
            if (entries != null) {
                // The secure flag tells writeAll which of the two entry sets it is writing.
                getCipher(SecureStore.this).writeAll(getName(SecureStore.this), entries, this.secure);
            }
        }

        @O20OptimizationData
        public long computeHits(int i, int i2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int capacity() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public PrefBucket(boolean secure) {
            this.pendingFlush = new AtomicReference<>(null);
            this.secure = secure;
            // Both maps get 64 as their first bound. For the second bound the secure bucket gets
            // 8192 and the plain one gets 1024.
            this.buffer = new AtomicMarkableReference<>(new BoundedMap(64, secure ? 8192 : 1024), false);
        }

        public Map<String, String> snapshot() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns a copy, so callers cannot change the buffer through it.
            return this.buffer.getReference().copy();
        }

        public boolean put(String key, String value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            synchronized (this) {
                BoundedMap buf = this.buffer.getReference();
                // When tryPut refuses the entry, the method returns false without marking the
                // buffer or queueing a flush.
                if (!buf.tryPut(key, value)) {
                    return false;
                }
                // Setting the same map with mark true only flags it as dirty.
                this.buffer.set(buf, true);
            }
            // The flush is queued after the lock is released.
            scheduleFlush();
            return true;
        }

        @O20OptimizationData
        public int trimTo(long target) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }
    }

    public static String getName(SecureStore store) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return store.name;
    }

    public static KeyedCipher getCipher(SecureStore store) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return store.cipher;
    }

    public static SerialTaskQueue getListener(SecureStore store) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return store.listener;
    }

    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;
    public final PrefBucket plainStore = new PrefBucket(false);
    public final PrefBucket secureStore = new PrefBucket(true);
    public final AtomicMarkableReference<String> lastKey = new AtomicMarkableReference<>(null, false);
    public final String name;
    public final KeyedCipher cipher;
    public final SerialTaskQueue listener;

    public static SecureStore create(String fileName, KeyMaterial keys, SerialTaskQueue listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        KeyedCipher aes = new KeyedCipher(keys);
        SecureStore vault = new SecureStore(fileName, keys, listener);
        // Both buffers are loaded from stored entries before the store is returned, so no other
        // thread can see it half filled.
        vault.plainStore.buffer.getReference().merge(aes.cipherEntries(fileName, false));
        vault.secureStore.buffer.getReference().merge(aes.cipherEntries(fileName, true));
        // lastKey gets the same hash that encodeKey returns for this name and keys.
        vault.lastKey.set(aes.hashKey(fileName), false);
        return vault;
    }

    @O20OptimizationData
    public void recordSample(long now) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float measureRatio(int numerator, int denominator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static String encodeKey(String storeName, KeyMaterial keys) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new KeyedCipher(keys).hashKey(storeName);
    }

    /**
     * This constructor leaves both buffers empty and lastKey null; only create loads stored data.
     */
    public SecureStore(String name, KeyMaterial keys, SerialTaskQueue listener) {
        this.name = name;
        this.cipher = new KeyedCipher(keys);
        this.listener = listener;
    }

    public final Map<String, String> getPlainEntries() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.plainStore.snapshot();
    }

    public final Map<String, String> getSecureEntries() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.secureStore.snapshot();
    }

    public final boolean putSecure(String key, String value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Of the two buckets, only the secure one has a put method on SecureStore; plain entries
        // are only read through getPlainEntries.
        return this.secureStore.put(key, value);
    }
}
