/*
 * Routes one event callback to one of two static handlers on a fragment, chosen by the mode fixed
 * at construction.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

// Mode 0 passes a Configuration to the activity, any other mode an Intent.
public final class FragmentEventRelay implements PurchaseListener {
    public final int mode;
    public final androidx.fragment.app.e fragment;

    public FragmentEventRelay(androidx.fragment.app.e fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object obj) {
        // The event is cast to the type the chosen handler expects, so an object of the wrong type
        // for the mode throws ClassCastException.
        switch (this.mode) {
            case 0:
                androidx.fragment.app.e.O1(this.fragment, (Configuration) obj);
                return;
            default:
                androidx.fragment.app.e.N1(this.fragment, (Intent) obj);
                return;
        }
    }
}
