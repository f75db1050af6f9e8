/*
 * Hands a Composer to one of five static handlers, chosen by the kind fixed at construction, and
 * passes the stored target cast to the type that handler expects. Kinds 0 to 3 each have their own
 * branch. Kind 4 and every other value fall to the batch branch, so target must then be an
 * ArrayList or the cast throws ClassCastException.
 */
package unnamed;

import java.util.ArrayList;

public final class ActionDispatcher2 implements Dispatchers.Handler {
    public final int kind;
    public final Object target;

    public ActionDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispatch(Composer composer) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                EventHandlers.dispatchEvent((EventHandlers.EventHandler) obj, composer);
                return;
            case 1:
                Dispatchers.dispatch((Dispatchers.Handler) obj, composer);
                return;
            case 2:
                Dispatchers.Routing.route((Dispatchers.Target) obj, composer);
                return;
            case 3:
                Observers.notifySubject((Subject) obj, composer);
                return;
            default:
                Batches.dispatchBatch((ArrayList) obj, composer);
                return;
        }
    }
}
