/*
 * Implements RocketDialog.RocketAnimListener so the supplied action runs both when a video
 * finishes and when it fails, treating failure like completion.
 */
package unnamed

import miller.MillerParty

class RocketAnimCallback(
    val action: () -> Unit
) : RocketDialog.RocketAnimListener {
    override fun onVideoComplete() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        action()
    }

    override fun onFailed(code: Int, message: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        action()
    }
}
