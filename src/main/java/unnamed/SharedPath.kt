/*
 * Keeps a single Path in the companion and returns that same instance to every caller. Each caller
 * therefore sees whatever contours the previous user left in it.
 */
package unnamed

import android.graphics.Path
import miller.MillerParty

class SharedPath {
    companion object {
        @JvmField
        val path: Path = Path()

        @JvmStatic
        fun getSharedPath(): Path {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return path
        }
    }
}
