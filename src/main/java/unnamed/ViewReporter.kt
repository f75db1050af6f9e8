/*
 * Marking a view drawn clears its render effect through ContentInfoHelper.
 */
package unnamed

import android.view.View

public object ViewReporter {
    fun markDrawn(view: View, effect: LayerEffect?) {
        ContentInfoHelper.clearViewRenderEffect(view)
    }
}
