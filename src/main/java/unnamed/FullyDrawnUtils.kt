/*
 * Attaches a drawn-reporter owner to a view as a tag under ViewTagIds.report_drawn.
 */
package unnamed

import android.view.View

public fun View.setFullyDrawnOwner(fullyDrawnReporterOwner: DrawnReporterOwner) {
    setTag(ViewTagIds.report_drawn,fullyDrawnReporterOwner)
}
