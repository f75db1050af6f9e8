/*
 * Prepares and launches a custom-tabs VIEW intent. When a session is given, the Builder targets
 * the session's package. It always stores the session binder, or null, under the custom-tabs
 * session extra. build enables instant apps, and launchUrl sets the URL as the intent data before
 * starting the activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

public final class TabIntent {
    public final Intent intent;
    public final Bundle mStartAnimationBundle;

    public TabIntent(Intent intent2, Bundle bundle) {
        this.intent = intent2;
        this.mStartAnimationBundle = bundle;
    }

    public void launchUrl(Context context, Uri uri) {
        this.intent.setData(uri);
        // The same Intent object is reused, so each launch overwrites the data set by the previous
        // one.
        ContextCompat.startActivity(context, this.intent, this.mStartAnimationBundle);
    }

    public static final class Builder {
        public final Intent intent = new Intent("android.intent.action.VIEW");
        public final boolean mInstantAppsEnabled = true;

        public Builder(SessionCaller sessionCaller) {
            IBinder iBinder = null;
            if (sessionCaller != null) {
                this.intent.setPackage(sessionCaller.getComponentName().getPackageName());
            }
            Bundle bundle = new Bundle();
            String str = "android.support.customtabs.extra.SESSION";
            if (sessionCaller != null) {
                iBinder = sessionCaller.getBinder();
            }
            // The session extra is written even without a session, holding a null binder.
            BundleBinders.putBinder(bundle, str, iBinder);
            this.intent.putExtras(bundle);
        }

        public TabIntent build() {
            this.intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.mInstantAppsEnabled);
            // No start-animation bundle is passed, so launchUrl starts the activity with null
            // options.
            return new TabIntent(this.intent, null);
        }
    }
}
