/*
 * Binds a view to autofill: construction fetches the platform AutofillManager from the view's
 * context and registers the view, or throws IllegalStateException when no manager exists.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

class AutofillHolder(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillSupport {

    val autofillManager: AutofillManager

    init {
        val manager = view.context.getSystemService(AutofillManager::class.java)
        if (manager != null) {
            autofillManager = manager
            AutofillRegistrar.register(view)
        } else {
            throw IllegalStateException("Autofill service could not be located.")
        }
    }
}
