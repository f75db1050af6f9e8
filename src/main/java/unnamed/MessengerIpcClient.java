/*
 * Singleton client that gives each request a sequential id and queues it as a task. Clients obtain
 * the shared instance through getInstance, which builds it once with a one-thread scheduled
 * executor. sendRequest and sendVoidRequest create a request with the next id and a fixed type
 * code, then pass it to enqueueRequest. enqueueRequest adds it to the current RequestQueue, swaps
 * in a new queue when the current one refuses it, and returns the request's Task. The queue and
 * the id counter are guarded by the instance lock.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessengerIpcClient {

    @O20OptimizationData
    public transient char flagChar;

    @O20OptimizationData
    public transient long markerLong;

    @O20OptimizationData
    public void handleChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Created lazily inside the class-synchronized getInstance and read there under the same lock.
     */
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;

    public final Context context;
    public final ScheduledExecutorService executor;

    /**
     * Current request queue; enqueueRequest replaces it when it stops accepting requests.
     */
    @GuardedBy("this")
    public RequestQueue queue = new RequestQueue(this, null);

    /**
     * The first id handed out is 1, and each call adds 1; past Integer.MAX_VALUE the int wraps to
     * negative values.
     */
    @GuardedBy("this")
    public int nextId = 1;

    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.executor = executor;
        // Keeps the application context, not the one passed in, so the client does not hold on to
        // a caller's shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public static Context getContext(MessengerIpcClient client) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return client.context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            ExecutorFactories.prepare();
            instance = new MessengerIpcClient(
                    context,
                    Executors.unconfigurableScheduledExecutorService(
                            Executors.newScheduledThreadPool(
                                    1, new NamedThreadFactory("MessengerIpcClient"))));
        }
        return instance;
    }

    public static ScheduledExecutorService getExecutor(MessengerIpcClient client) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return client.executor;
    }

    /**
     * Synchronized so that concurrent senders never receive the same id.
     */
    private synchronized int nextRequestId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nextId++;
    }

    /**
     * Synchronized so that checking, replacing and filling the queue happen as one step with
     * respect to other senders.
     */
    private synchronized <T> Task<T> enqueueRequest(BaseTask<T> request) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(request);
            // The extra 9 is the length of "Queueing ", so the builder never has to grow.
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        // A queue that no longer accepts requests is replaced by a fresh one
        if (!this.queue.tryEnqueue(request)) {
            this.queue = new RequestQueue(this, null);
            this.queue.tryEnqueue(request);
        }
        // The caller gets the Task of the request's completion source, which finishes when the
        // request is answered.
        return request.completion.getTask();
    }

    /**
     * Builds a request with a fresh id and type code 2, whose Task completes with no value.
     */
    public final Task<Void> sendVoidRequest(int i, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return enqueueRequest(new VoidRequest(nextRequestId(), 2, bundle));
    }

    /**
     * Builds a request with a fresh id and type code 1, whose Task completes with a result Bundle.
     */
    public final Task<Bundle> sendRequest(int i, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return enqueueRequest(new BundleResponse(nextRequestId(), 1, bundle));
    }
}
