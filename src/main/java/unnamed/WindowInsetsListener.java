/*
 * Callback that takes a view and an insets payload and returns the payload to apply.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    ContentPayload onApplyWindowInsets(View view, ContentPayload windowInsetsCompat);
}
