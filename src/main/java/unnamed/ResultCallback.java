package unnamed;

/**
 * Reports one of three outcomes: result, error or cancel.
 */
public interface ResultCallback {
    void onResult(ConstraintWidget2 targetId);

    void onError(ConstraintContainer errorInfo);

    void onCancel();
}
