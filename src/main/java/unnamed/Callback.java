package unnamed;

/**
 * Takes the result that a pending call ends with.
 */
public interface Callback<R> {
    void setResult(R result);
}
