/*
 * Forwards each key event straight to the owning ActivityHost's superDispatchKeyEvent and returns
 * its result; the stored index plays no part in the call.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventListener implements KeyEventDispatcher.Component {
    public final int index;
    public final ActivityHost owner;

    public KeyEventListener(ActivityHost host, int index) {
        this.index = index;
        this.owner = host;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        int index = this.index;
        return owner.superDispatchKeyEvent(event);
    }
}
