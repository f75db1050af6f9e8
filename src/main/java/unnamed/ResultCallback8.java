package unnamed;

public interface ResultCallback8 {
    /**
     * Receives the NetworkState result once the call completes.
     */
    void onResult(NetworkState result);
}
