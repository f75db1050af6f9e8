package unnamed;

/** Takes one result handed back to its starter, e.g. an activity's result. */
public interface ResultConsumer {
    void onResult(Object result);
}
