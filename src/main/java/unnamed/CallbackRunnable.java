/*
 * Wraps a NoArgCallback and an integer selector so that one Runnable class can carry several
 * different actions. run picks a static handler by actionId and passes it the stored callback.
 * Values 0 to 3 each pick a specific handler, and every other value falls through to
 * WastorAnimPlayView.runNow.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView$o;
import androidx.compose.ui.viewinterop.AndroidViewHolder$i;
import androidx.compose.ui.viewinterop.AndroidViewHolder$o;

import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

public final class CallbackRunnable implements Runnable {
    public final int actionId;
    public final NoArgCallback target;

    public CallbackRunnable(NoArgCallback callback, int actionId) {
        this.actionId = actionId;
        this.target = callback;
    }

    @Override
    public final void run() {
        NoArgCallback callback = this.target;
        // Each case returns right after its call, so exactly one handler runs per run().
        switch (this.actionId) {
            case 0:
                AndroidComposeView$o.a(callback);
                return;
            case 1:
                AndroidViewHolder$i.a(callback);
                return;
            case 2:
                AndroidViewHolder$o.a(callback);
                return;
            case 3:
                AnimationStyleHelper.invoke(callback);
                return;
            default:
                WastorAnimPlayView.runNow(callback);
                return;
        }
    }
}
