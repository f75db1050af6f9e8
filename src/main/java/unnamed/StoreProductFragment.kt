/*
 * Shows one product category as a two-column grid, the category number coming from the fragment
 * arguments into StoreProductViewModel. Selection is shared with the activity-scoped
 * StoreNavViewModel: item actions post or select a bean there. On becoming visible, the fragment
 * selects its first item and loads data if it has none. startDataCollect, started from
 * onViewCreated, highlights the shared selection while resumed and fills the adapter and the
 * loading and empty views from the product list.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.miller.parties.R
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StoreProductFragment : VisibilityFragment(), WastorListener {
    companion object {
        private const val paramTypeKey = "param_type"
        val paramKey get() = paramTypeKey
        /**
         * The type is stored under paramKey, and listViewModel reads it back from the arguments.
         */
        fun newInstance(paramType: Int): StoreProductFragment {
            val bundle = Bundle()
            val fragment = StoreProductFragment()
            bundle.putInt(paramKey, paramType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity reads and writes the same
     * selected item.
     */
    private val productViewModel: StoreNavViewModel by activityViewModels()
    private val listViewModel: StoreProductViewModel by viewModels {
        // Missing arguments give 0, which takes the else branch of the empty-message mapping in
        // onViewCreated.
        viewModelFactory { initializer { StoreProductViewModel(arguments?.getInt(paramKey, 0) ?: 0) } }
    }

    /**
     * Lazy, so onCreateView returns the same root object on every call.
     */
    private val binding: StoreProductBinding by lazy { StoreProductBinding.inflate(layoutInflater) }
    private val adapter: WastorAdapter by lazy {
        WastorAdapter().apply {
            setListener(this@StoreProductFragment)
        }
    }

    /**
     * Positions with no item are ignored, as in onPrimaryAction.
     */
    override fun onSecondaryAction(position: Int) {
        adapter.getItem(position)?.let { productViewModel.postBean(it) }
    }

    override fun onPrimaryAction(position: Int) {
        adapter.getItem(position)?.let { productViewModel.selectBean(it) }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val list = adapter.getItems()
            // An empty list selects null, clearing the shared selection before the load starts.
            productViewModel.selectBean(if (list.isEmpty()) null else list[0])

            if (list.isEmpty()) {
                binding.loadingView.show()
                binding.noDataView.hide()
                listViewModel.loadData()
            }
        }
    }

    fun startDataCollect() {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Collection stops on pause and restarts on resume, so only the visible fragment
                // reacts to selection changes.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    productViewModel.selectedItem.collectLatest {
                        val product = it as? ShoppingCart.CartProduct
                        // Only a CartProduct of this fragment's type is highlighted; a type 2
                        // product selected while this fragment is type 5 clears the highlight.
                        if (product != null && product.type == listViewModel.getProductId()) {
                            adapter.setSelectedItem(product)
                        } else {
                            adapter.setSelectedItem(null)
                        }
                    }
                }
            }
            launch {
                // collectLatest cancels the handling of a list when a newer one arrives.
                listViewModel.products.collectLatest { list ->
                    adapter.setItems(list)
                    binding.loadingView.hide()
                    // Without this check, a fragment that is not resumed would overwrite the
                    // shared selection with its own first item.
                    if (isResumed) {
                        if (list.isEmpty()) {
                            binding.noDataView.showNoData()
                            productViewModel.selectBean(null)
                        } else {
                            binding.noDataView.hide()
                            productViewModel.selectBean(list[0])
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = WastorWrapGridLayoutManager(binding.recyclerView.context, 2)
        binding.noDataView.hide()
        binding.noDataView.centerRoot()
        binding.noDataView.setMessageRes(when (listViewModel.getProductId()) {
            1 -> R.string.wastor_no_car1
            2 -> R.string.wastor_no_ring
            6 -> R.string.wastor_no_bubble_box
            5 -> R.string.wastor_no_pager_show
            8 -> R.string.wastor_no_info_card
            else -> R.string.wastor_no_pager_avatar
        })
        binding.recyclerView.adapter = adapter
        // Must run from here or later, because viewLifecycleOwner is only available once the view
        // has been created.
        startDataCollect()
    }
}
