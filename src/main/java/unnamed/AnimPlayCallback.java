package unnamed;

/**
 * Progress of one animation in WastorAnimPlayView: the file path once it is ready, and the play,
 * stop and pause events. The view passes each on to its delegate; a delegate overrides only the
 * events it needs.
 */
public interface AnimPlayCallback {
    default void onPathReady(String path) {
    }

    default void onPlay() {
    }

    default void onStop() {
    }

    default void onPause() {
    }

    /** tag: the click key of the played file's area that was tapped. */
    default void onAnimationEnd(String tag) {
    }
}
