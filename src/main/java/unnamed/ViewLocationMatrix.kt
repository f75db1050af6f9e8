/*
 * Fills a 4x4 float matrix that maps a view's local coordinates into window coordinates. It takes
 * the view's global transform, then shifts it by the topmost view's window position minus its
 * screen position.
 */
package unnamed

import android.graphics.Matrix
import android.view.View
import android.view.ViewParent

class ViewLocationMatrix : ViewValueCallback {
  val computeWindowMatrix = Matrix()

  /**
   * Reused buffer that each accept call overwrites twice.
   */
  val location = IntArray(2)

  override fun accept(view: View, matrix: FloatArray) {
    computeWindowMatrix.reset()
    view.transformMatrixToGlobal(computeWindowMatrix)

    var handledView = view
    var p: ViewParent? = view.parent
    while (p is View) {
      handledView = p
      p = p.parent
    }

    handledView.getLocationOnScreen(location)
    val rootScreenX = location[0]
    val rootScreenY = location[1]

    handledView.getLocationInWindow(location)

    computeWindowMatrix.postTranslate(
      (location[0] - rootScreenX).toFloat(),
      (location[1] - rootScreenY).toFloat()
    )

    matrix.expandTo4x4(computeWindowMatrix)
  }
}
