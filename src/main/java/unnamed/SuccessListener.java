package unnamed;

/**
 * A task's successful result.
 */
public interface SuccessListener {
    void onSuccess(Object result);
}
