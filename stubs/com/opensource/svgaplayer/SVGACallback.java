// Stand-in for the SVGA player (not served; it renders vector animations): SVGACallback, the listener of an
// animation's playback: its start, each frame step, pause, repeat and end.
package com.opensource.svgaplayer;

public interface SVGACallback {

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
