package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miller.parties.R

/**
 * The party square's country tab: the rooms of the user's own country, which the server picks when
 * no country id is given.
 */
class CountryFragment : BasePageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.wastor_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.wastor_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.wastor_container, CountryPartyFragment.newInstance(null, true))
                .commit()
        }
    }
}
