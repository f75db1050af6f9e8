package unnamed;

public interface NetworkStateCallback {
    /**
     * Receives the NetworkState result once the call completes.
     */
    void onResult(NetworkState result);
}
