/*
 * Callback for two events: a Bundle becoming ready, and a page index being selected.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback6 {
    void onBundleReady(final Bundle bundle);

    void onPageSelected(final int page);
}
