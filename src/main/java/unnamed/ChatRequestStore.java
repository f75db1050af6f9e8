package unnamed;

/**
 * The store of pending requests that BackgroundTaskRunner hands on, one by one.
 */
public interface ChatRequestStore {
    Iterable<ChatRequest> getAll();
}
