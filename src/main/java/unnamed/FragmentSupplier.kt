/*
 * Returns the same fragment given at construction on every invoke, after shifting
 * MillerParty.millerSign.
 */
package unnamed

import androidx.fragment.app.Fragment
import miller.MillerParty

class FragmentSupplier(private val fragment: Fragment) : Function0<Fragment>{
    override fun invoke(): Fragment {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return fragment
    }
}
