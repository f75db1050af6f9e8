/*
 * Sends LogEvent objects through a transport that is created lazily, from a provided factory, on
 * first use. dispatch calls ensureTransport, which asks transportProvider for a factory only while
 * transport is still null and builds the transport for backendName with proto payload encoding and
 * an EventEncoder. If no factory is available, the event is logged as an error and dropped, and
 * creation is tried again on the next dispatch. Once created, the transport is kept and reused for
 * every later event.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LogEventDispatcher {
    public static final DebugLogger LOGGER = DebugLogger.getInstance();

    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient float backoff;

    @O20OptimizationData
    public transient long lastSent;

    /**
     * Null until ensureTransport succeeds; nothing here resets it afterwards.
     */
    public EventTransport<LogEvent> transport;
    public final String backendName;
    public final ValueProvider<EventTransportFactory> transportProvider;

    public LogEventDispatcher(ValueProvider<EventTransportFactory> transportFactory, String backendName) {
        this.backendName = backendName;
        this.transportProvider = transportFactory;
    }

    public void dispatch(LogEvent logEvent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!ensureTransport()) {
            LOGGER.error("Unable to dispatch event because Flg Transport is not available");
            return;
        }
        // The transport is cast to TransportSender to send the wrapped event, so a transport of
        // any other type would throw ClassCastException.
        EventTransport<LogEvent> eventTransport = this.transport;
        Encoder encoder = Encoder.wrap(logEvent);
        ((TransportSender) eventTransport).send(encoder);
    }

    private boolean ensureTransport() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.transport == null) {
            EventTransportFactory transportFactory = this.transportProvider.get();
            if (transportFactory != null) {
                this.transport = transportFactory.createTransport(this.backendName, LogEvent.class, PayloadEncoding.create("proto"), new EventEncoder(28));
            } else {
                LOGGER.error("Flg TransportFactory is not available at the moment");
            }
        }
        // True whether the transport already existed or was just built; false only when the
        // provider had no factory.
        return this.transport != null;
    }

    @O20OptimizationData
    public int computeDelay(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int clampValue(int value, int limit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getTimestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
