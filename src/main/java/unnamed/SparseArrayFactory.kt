/*
 * Returns a new, empty SparseArray that maps int keys to MicSlot on every create call.
 */
package unnamed

import android.util.SparseArray

import miller.MillerParty

// region SparseArrayFactory
internal object SparseArrayFactory {
    fun create(): SparseArray<MicSlot> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return SparseArray<MicSlot>()
    }
}
// endregion SparseArrayFactory
