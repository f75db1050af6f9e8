/*
 * Contract for a progress display that can be shown, animated toward a target and dismissed.
 */
package unnamed

interface ProgressDisplay {
    fun getDuration(): Long

    fun animateTo(target: Long, duration: Long, interpolation: Float)

    fun show()

    fun dismiss()
}
