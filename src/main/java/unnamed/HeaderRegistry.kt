package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates the header layouts of a list, in the order they are added, each with the list as its
 * parent (not attached), and hands each view with its layout id and the list to its binder.
 */
class HeaderRegistry(context: Context) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    fun addHeader(layoutId: Int, parent: ViewGroup, onInflated: (View, Int, ViewGroup) -> Unit) {
        val view = inflater.inflate(layoutId, parent, false)
        onInflated(view, layoutId, parent)
    }
}
