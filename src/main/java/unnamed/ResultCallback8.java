package unnamed;

public interface ResultCallback8 {
    /**
     * Receives the NetworkInfo2 result once the call completes.
     */
    void onResult(NetworkInfo2 result);
}
