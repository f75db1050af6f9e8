/*
 * Thin facade over the FragmentManager held by a FragmentHostCallbacks. Every method forwards to
 * host.fragmentManager or returns it, so a host activity drives fragment lifecycle and menu events
 * through this one object. Instances come only from create, which rejects a null host with the
 * message "callbacks == null".
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentController {

    public final FragmentHostCallbacks<?> host;

    public static FragmentController create(final FragmentHostCallbacks<?> callbacks) {
        return new FragmentController(ArgumentChecks.checkNotNull(callbacks, "callbacks == null"));
    }

    private FragmentController(final FragmentHostCallbacks<?> host) {
        this.host = host;
    }

    public void attachFragment(final Fragment fragment) {
        // The host is passed twice, once in each of the first two argument positions of n.
        this.host.fragmentManager.n(this.host, this.host, fragment);
    }

    public void dispatchCreate() {
        this.host.fragmentManager.y();
    }

    public boolean dispatchOptionsItemSelected(final MenuItem menuItem) {
        return this.host.fragmentManager.B(menuItem);
    }

    public void dispatchPause() {
        this.host.fragmentManager.C();
    }

    public void dispatchResume() {
        this.host.fragmentManager.E();
    }

    public void dispatchStart() {
        this.host.fragmentManager.N();
    }

    public void dispatchStop() {
        this.host.fragmentManager.R();
    }

    public void dispatchDestroy() {
        this.host.fragmentManager.S();
    }

    public void dispatchReallyStop() {
        this.host.fragmentManager.U();
    }

    public boolean execPendingActions() {
        // Passes true to b0 and returns its boolean result unchanged.
        return this.host.fragmentManager.b0(true);
    }

    /**
     * Returns the live manager itself, so calls made on it bypass this facade.
     */
    public androidx.fragment.app.j getSupportFragmentManager() {
        return this.host.fragmentManager;
    }

    public void noteStateNotSaved() {
        this.host.fragmentManager.b1();
    }

    public View onCreateView2(final View view, final String s, final Context context, final AttributeSet set) {
        // View creation is delegated to the object returned by y0; all four arguments are passed
        // through as given.
        return this.host.fragmentManager.y0().onCreateView(view, s, context, set);
    }
}
