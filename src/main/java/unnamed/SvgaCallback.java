package unnamed;

/**
 * Listener of an SVGA animation's playback: its start, each frame step, pause, repeat and end.
 */
public interface SvgaCallback {

    default void onStart() {
    }

    default void onStep(int frame, double percentage) {
    }

    default void onPause() {
    }

    default void onRepeat() {
    }

    default void onFinished() {
    }
}
