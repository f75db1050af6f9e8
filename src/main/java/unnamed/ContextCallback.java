/*
 * Routes a context-available event from an activity to one of two static handlers, chosen by the
 * integer kind fixed at construction: kind 0 takes one path and every other value takes the other.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ContextCallback implements ContextListener {

    public final int kind;
    public final ComponentActivity activity;

    public ContextCallback(ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int i = this.kind;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0: {
                ComponentActivity.z0(componentActivity, context);
                return;
            }
            // Any kind other than 0 lands here, so the activity must then be a FragmentActivity or
            // the cast throws ClassCastException.
            default: {
                FragmentActivity.S1((FragmentActivity) componentActivity, context);
                return;
            }
        }
    }
}
