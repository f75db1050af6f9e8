/*
 * Lets the app bar be dragged by touch in every case, since canDrag always returns true.
 */
package unnamed

import com.google.android.material.appbar.AppBarLayout

class AlwaysDraggableCallback : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
}
