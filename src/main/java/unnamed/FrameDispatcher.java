/*
 * Runs a stored Runnable on a Choreographer frame, sending it with the frame time down one of two
 * paths chosen by a fixed mode.
 */
package unnamed;

import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final int mode;
    public final Runnable action;

    public FrameDispatcher(Runnable callback, int mode) {
        this.mode = mode;
        this.action = callback;
    }

    @Override
    public final void doFrame(long frameTime) {
        switch (this.mode) {
            case 0:
                FrameCallbacks.onFrame(this.action, frameTime);
                break;
            // Every mode other than 0 takes this path, not just 1.
            default:
                ProfileInstallerInitializer.a.a(this.action, frameTime);
                break;
        }
    }
}
