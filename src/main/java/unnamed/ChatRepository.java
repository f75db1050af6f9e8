package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the events kept for each request's backend: a batch is loaded, sent, and on success
 * removed; after a failure the batch stays and the next call waits until the time recorded for
 * that backend. No backend is reachable from this build, so a sent batch counts as delivered.
 */
public final class ChatRepository {
    private final Map<String, List<Object>> pending = new HashMap<>();
    private final Map<String, Long> nextCallTime = new HashMap<>();
    private final Map<Object, Long> dropped = new HashMap<>();

    /** Whether the request's backend has events waiting. */
    public static Object createTask(ChatRepository repository, ChatRequest request) {
        synchronized (repository) {
            List<Object> events = repository.pending.get(request.getBackendName());
            return events != null && !events.isEmpty();
        }
    }

    /** The batch of events waiting for the request's backend. */
    public static Object initTask(ChatRepository repository, ChatRequest request) {
        synchronized (repository) {
            List<Object> events = repository.pending.get(request.getBackendName());
            return events == null ? new ArrayList<>() : new ArrayList<>(events);
        }
    }

    /** One upload attempt for the request's backend; done runs afterwards in any case. */
    public static void runRequest(ChatRepository repository, ChatRequest request, int attempt, Runnable done) {
        try {
            Long waitUntil;
            synchronized (repository) {
                waitUntil = repository.nextCallTime.get(request.getBackendName());
            }
            if (waitUntil == null || waitUntil <= System.currentTimeMillis()) {
                removeDelivered(repository, request.getBackendName(), (Iterable) initTask(repository, request));
            }
        } finally {
            done.run();
        }
    }

    /** Records when the request's backend may be called next. */
    public static Object runRequest(ChatRepository repository, ChatRequest request, long time) {
        synchronized (repository) {
            repository.nextCallTime.put(request.getBackendName(), time);
        }
        return null;
    }

    /** A later attempt for the request's backend, made at once. */
    public static Object sendRequest(ChatRepository repository, ChatRequest request, int attempt) {
        runRequest(repository, request, attempt, () -> { });
        return null;
    }

    /** A failed batch stays pending, and the backend is not called again before delay has passed. */
    public static Object applyEvents(ChatRepository repository, Iterable events, ChatRequest request, long delay) {
        return runRequest(repository, request, System.currentTimeMillis() + delay);
    }

    /** A delivered batch is removed from the pending events. */
    public static Object processIterable(ChatRepository repository, Iterable events) {
        synchronized (repository) {
            for (List<Object> list : repository.pending.values()) {
                for (Object event : events) {
                    list.remove(event);
                }
            }
        }
        return null;
    }

    /** A batch delivered for one backend is removed from that backend's pending events only. */
    private static void removeDelivered(ChatRepository repository, String backend, Iterable events) {
        synchronized (repository) {
            List<Object> list = repository.pending.get(backend);
            if (list != null) {
                for (Object event : events) {
                    list.remove(event);
                }
            }
        }
    }

    /** Counts the events dropped for each reason. */
    public static Object processMap(ChatRepository repository, Map counts) {
        synchronized (repository) {
            for (Object entry : counts.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                Long before = repository.dropped.get(e.getKey());
                long add = e.getValue() instanceof Number ? ((Number) e.getValue()).longValue() : 1L;
                repository.dropped.put(e.getKey(), (before == null ? 0L : before) + add);
            }
        }
        return null;
    }
}
