/*
 * Records heartbeats, each a timestamp paired with the current user agent, in a HeartbeatStorage,
 * and later drains them into a gzip-compressed, Base64-encoded JSON string. component() declares
 * the dependencies, and instantiate() builds the store from a DependencyProvider with them. When
 * UserUnlockState reports the context as not unlocked, flushAsync and fetchNames return tasks that
 * are already complete; flushAsync also does so when no consumers are registered. Otherwise they
 * pass this object to a HeartbeatStoreCallable and run it on the background executor. Recording,
 * draining and getHeartbeatCode all lock this object, so they never interleave over the shared
 * storage.
 */
package unnamed;

import android.content.Context;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HeartbeatStore implements StringSourceProvider, HeartbeatChecker {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * The storage is fetched from this provider at each use rather than held directly.
     */
    public final Provider<HeartbeatStorage> storeProvider;
    /**
     * Only the size of this set is read, in flushAsync, to decide whether any work is scheduled.
     */
    public final Set<HeartbeatConsumer> heartbeatCheckers;
    public final Executor executor;
    public final Provider<UserAgentSource> clientProvider;
    public final Context context;

    /**
     * Wraps the context and persistence key in a DelegatingProvider, so the storage is obtained
     * through the provider rather than built here.
     */
    private HeartbeatStore(Context context2, String persistenceKey, Set<HeartbeatConsumer> set, Provider<UserAgentSource> provider, Executor executor2) {
        this(new DelegatingProvider(context2, persistenceKey), set, executor2, provider, context2);
    }

    /**
     * Static access to the private recordHeartbeat. Any throwable, checked ones included,
     * propagates unchanged through sneakyThrow instead of being wrapped.
     */
    public static Void recordHeartbeatFor(HeartbeatStore heartbeatStore) {
        try {
            return heartbeatStore.recordHeartbeat();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static access to the private serializeHeartbeats, with the same unwrapped propagation of
     * failures as recordHeartbeatFor.
     */
    public static String serializeHeartbeatsFor(HeartbeatStore heartbeatStore) {
        try {
            return heartbeatStore.serializeHeartbeats();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static HeartbeatStorage createStorage(Context context2, String persistenceKey) {
        return newStore(context2, persistenceKey);
    }

    public static HeartbeatStore create(QualifiedType qualifiedType, DependencyProvider dependencyProvider) {
        return instantiate(qualifiedType, dependencyProvider);
    }

    public static ComponentSpec<HeartbeatStore> component() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The executor dependency is qualified with Background. The same QualifiedType object is
        // declared as a required dependency and handed to the factory.
        QualifiedType q = QualifiedType.of(Background.class, Executor.class);
        return ComponentSpec.builder(HeartbeatStore.class, StringSourceProvider.class, HeartbeatChecker.class).add(DependencySpec.required(Context.class)).add(DependencySpec.required(ConfigContext.class)).add(DependencySpec.setOf(HeartbeatConsumer.class)).add(DependencySpec.requiredProvider(UserAgentSource.class)).add(DependencySpec.requiredQualified(q)).factory(new HeartbeatStoreFactory(q, 0)).build();
    }

    private static HeartbeatStore instantiate(QualifiedType qualifiedType, DependencyProvider dependencyProvider) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads exactly the dependencies declared in component(). The storage key comes from
        // ConfigContext.getPersistenceKey, and the executor is looked up with the qualified type
        // passed in.
        return new HeartbeatStore(dependencyProvider.get(Context.class), dependencyProvider.get(ConfigContext.class).getPersistenceKey(), dependencyProvider.setOf(HeartbeatConsumer.class), dependencyProvider.getProvider(UserAgentSource.class), (Executor) dependencyProvider.getQualified(qualifiedType));
    }

    private String serializeHeartbeats() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (this) {
            HeartbeatStorage storage = this.storeProvider.get();
            List<HeartbeatRecord> heartbeats = storage.getAllHeartbeats();
            // Records are removed from storage as soon as they are read, so a later call finds
            // none of them. An exception thrown after this point still leaves them deleted.
            storage.deleteAllHeartbeats();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartbeatRecord record = heartbeats.get(i);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("agent", record.getUserAgent());
                jSONObject.put("dates", new JSONArray(record.getDates()));
                jSONArray.put(jSONObject);
            }
            // The result has the shape {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}
            // before it is compressed.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("heartbeats", jSONArray);
            jSONObject2.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 11: URL-safe Base64 without padding or line wrapping
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                // Bytes flow from JSON to GZIP to Base64 to the byte buffer. Closing the gzip
                // stream first writes its trailer, and closing the Base64 stream flushes its last
                // characters. The buffer is read only after both blocks have closed, because
                // reading it earlier would return a truncated string.
                try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                }
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    private static HeartbeatStorage newStore(Context context2, String persistenceKey) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new HeartbeatStorage(context2, persistenceKey);
    }

    private Void recordHeartbeat() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (this) {
            // Stores the current wall-clock time with the user agent that the client provider
            // gives at that moment.
            this.storeProvider.get().storeHeartbeat(System.currentTimeMillis(), this.clientProvider.get().getUserAgent());
        }
        return null;
    }

    @O20OptimizationData
    public float stubFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float stubFloatOf(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public Task<Void> flushAsync() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Two early exits: no registered consumers, or the user not unlocked. Either one returns a
        // task already completed with null, and nothing is recorded.
        return this.heartbeatCheckers.size() <= 0 ? TaskResults.forResult(null) : !UserUnlockState.isUnlocked(this.context) ? TaskResults.forResult(null) : TaskResults.call(this.executor, new HeartbeatStoreCallable(this, 0));
    }

    public HeartbeatStore(Provider<HeartbeatStorage> provider, Set<HeartbeatConsumer> set, Executor executor2, Provider<UserAgentSource> provider2, Context context2) {
        this.storeProvider = provider;
        this.heartbeatCheckers = set;
        this.executor = executor2;
        this.clientProvider = provider2;
        this.context = context2;
    }

    @Override
    public synchronized HeartbeatChecker.HeartbeatCode getHeartbeatCode(String heartbeatTag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HeartbeatChecker.HeartbeatCode heartbeatCode;
        long currentTimeMillis = System.currentTimeMillis();
        HeartbeatStorage storage = this.storeProvider.get();
        // The tag is not used. GLOBAL is returned only when the storage says a global heartbeat is
        // due, and afterGlobalHeartbeat is called at once so that later calls return NONE until
        // the storage reports one due again.
        if (storage.shouldSendGlobalHeartbeat(currentTimeMillis)) {
            storage.afterGlobalHeartbeat();
            heartbeatCode = HeartbeatChecker.HeartbeatCode.GLOBAL;
        } else {
            heartbeatCode = HeartbeatChecker.HeartbeatCode.NONE;
        }
        return heartbeatCode;
    }

    @Override
    public Task<String> fetchNames() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // While the user is not unlocked, the result is an already-completed task holding the
        // empty string, and storage is not touched.
        return !UserUnlockState.isUnlocked(this.context) ? TaskResults.forResult("") : TaskResults.call(this.executor, new HeartbeatStoreCallable(this, 1));
    }

    @O20OptimizationData
    public long stubLong(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so callers need no throws clause.
        // They write "throw sneakyThrow(...)" so the compiler knows control does not continue past
        // the call; the method itself never returns.
        throw (T) thrown;
    }
}
