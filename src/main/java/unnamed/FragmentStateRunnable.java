/*
 * Runnable that, when run, passes the stored controller and operation to s.b if action is 0, and
 * to s.a for any other action value.
 */
package unnamed;

import androidx.fragment.app.s;

public final class FragmentStateRunnable implements Runnable {
    public final int action;
    public final s controller;
    public final s.b operation;

    public FragmentStateRunnable(s controller, s.b operation, int action) {
        this.action = action;
        this.controller = controller;
        this.operation = operation;
    }

    @Override
    public final void run() {
        int action = this.action;
        s.b operation = this.operation;
        s controller = this.controller;
        // Negative and all other nonzero actions fall to the default branch.
        switch (action) {
            case 0:
                s.b(controller, operation);
                return;
            default:
                s.a(controller, operation);
                return;
        }
    }
}
