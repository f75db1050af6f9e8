/*
 * Declares callbacks that apply or drag a PathBuilder state and report progress.
 */
package unnamed

interface SwipeCallback {

    fun applyState(state: PathBuilder, animated: Boolean)

    fun dragTo(offsetX: Float, offsetY: Float, state: PathBuilder, animated: Boolean): Boolean

    fun getProgress(): Float
}
