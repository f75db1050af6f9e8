package unnamed;

/** Hears that a list fetch finished, with its outcome. */
public interface ListCallback {
    void onResult(boolean success);
}
