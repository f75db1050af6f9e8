package unnamed;

/**
 * The request that events are sent for; its backend name picks the transport backend.
 */
public abstract class ChatRequest {

    public abstract String getBackendName();
}
