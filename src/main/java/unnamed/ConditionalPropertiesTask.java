/*
 * Fetches conditional properties from the measurement message service on whatever thread runs it
 * and hands the list back through a shared AtomicReference. The caller waits on that reference's
 * monitor. run() holds the same monitor, stores a list on success, on a missing connection or on a
 * RemoteException, and then notifies the waiter.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConditionalPropertiesTask implements Runnable {
    public final MeasurementClient client;
    /**
     * Shared with the waiting caller. It is both the result slot and the lock and notify object.
     */
    public final AtomicReference result;
    public final String origin;
    public final String propertyName;
    public final ConditionalFilter filter;

    /**
     * The third argument is accepted but not stored.
     */
    public ConditionalPropertiesTask(MeasurementClient client, AtomicReference result, String ignored, String origin, String propertyName, ConditionalFilter filter) {
        this.client = client;
        this.result = result;
        this.origin = origin;
        this.propertyName = propertyName;
        this.filter = filter;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // notify() is legal only while this monitor is held. Holding it for the whole call also
        // means a waiter cannot read the reference until a value has been set.
        synchronized (this.result) {
            try {
                IMessageService service = MeasurementClient.getMessageService(this.client);
                if (service == null) {
                    this.client.core.getLogger().warn().log("(legacy) Failed to get conditional properties; not connected to service", null, origin, propertyName);
                    // An empty list rather than null, so the waiter gets a list even when the
                    // service is not connected.
                    this.result.set(Collections.emptyList());
                } else {
                    List listMessages;
                    if (TextUtils.isEmpty(null)) {
                        // The filter must be non-null here because it goes straight into the
                        // service query along with the origin and property name.
                        Preconditions.checkNotNull(this.filter);
                        listMessages = service.listMessages(origin, propertyName, filter);
                    } else {
                        listMessages = service.listTopics(null, this.origin, this.propertyName);
                    }
                    this.result.set(listMessages);
                    // The client is marked as having used the service only after the remote call
                    // returned a list.
                    MeasurementClient.markServiceUsed(this.client);
                }
            } catch (RemoteException e) {
                this.client.core.getLogger().warn().log("(legacy) Failed to get conditional properties; remote exception", null, origin, e);
                // A remote failure also yields an empty list, so from the result alone the caller
                // cannot tell it apart from having no properties.
                this.result.set(Collections.emptyList());
            } finally {
                // Runs in finally, so one waiter is woken on every path, including an unchecked
                // exception that escapes before any result is set.
                this.result.notify();
            }
        }
    }

    @O20OptimizationData public transient float scoreFloat;
    @O20OptimizationData public float computeScore() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1f; }
    @O20OptimizationData public transient char flagChar;
    @O20OptimizationData public float computeFactor(char c) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1f; }
    @O20OptimizationData public transient long countLong;
    @O20OptimizationData public void computeWindow(long l, long h) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
}
