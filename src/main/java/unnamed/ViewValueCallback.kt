/*
 * A callback that a lambda can implement, receiving a View together with an array of float values.
 */
package unnamed

import android.view.View

fun interface ViewValueCallback {
    fun accept(view: View, values: FloatArray)
}
