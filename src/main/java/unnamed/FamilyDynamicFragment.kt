/*
 * Fills the base moment list with DynamicItemAdapter rows and a family-specific empty message, and
 * builds its ListLoader from the fragment arguments, so the fragment has to be created through
 * newInstance.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.miller.parties.R

/**
 * The moments page of a family (bottle.getFamilyBottleList through ListLoader, whose keyword is
 * the family id set in newInstance).
 */
class FamilyDynamicFragment : MomentBaseFragment<ListLoader>() {
    companion object {
        @JvmStatic
        fun newInstance(familyId: Int): FamilyDynamicFragment {
            val bundle = Bundle()
            bundle.putInt("family_id", familyId)
            val fragment = FamilyDynamicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // emptyView may be null, and then no message is set.
        emptyView?.setMessage(getString(R.string.wastor_no_data_dynamic))
    }

    override fun createAdapter(): BaseRecyclerAdapter<MomentPost, ItemViewHolder> {
        @Suppress("UNCHECKED_CAST")
        return DynamicItemAdapter(requireActivity()) as BaseRecyclerAdapter<MomentPost, ItemViewHolder>
    }

    override fun createViewModel(): ListLoader {
        val model = ViewModelFactoryUtils.getViewModel(this, ListLoader::class.java)
        // requireArguments throws when the fragment has no arguments; a bundle without the key
        // gives the keyword "0", while family 42 gives "42".
        model.setKeyword(requireArguments().getInt("family_id", 0).toString())
        return model
    }
}
