/*
 * Looks up the platform AccessibilityManager from the given Context once at construction and keeps
 * it privately.
 */
package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityManager

internal class AccessibilityHelper(context: Context) : AccessibilityContract {

    private val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    companion object DEFAULT
}
