/*
 * Receives progress updates as an int value, plus start and stop notifications.
 */
package unnamed;

public interface ProgressListener {
    void onProgressChanged(int progress);
    void onStarted();
    void onStopped();
}
