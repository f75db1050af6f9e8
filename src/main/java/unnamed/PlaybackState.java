/*
 * Five separate boolean state queries, with no method that changes state.
 */
package unnamed;

public interface PlaybackState {
    boolean isClosed();

    boolean isEnabled();

    boolean isPaused();

    boolean isReady();

    boolean isVisible();
}
