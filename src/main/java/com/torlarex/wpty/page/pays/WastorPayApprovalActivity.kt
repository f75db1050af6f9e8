/*
 * Wallet screen that lists purchasable products and shows the gold amount. onCreate sets the
 * toolbar title, wires the list, registers this activity with an ActivityHelper, and asks it to
 * load products. When onProductsLoaded runs, ProductEntry values become GItem rows, and tapping a
 * row starts a purchase for that row's productId. The gold label is set through a GoldManager
 * listener, which is added again after every successful purchase. onDestroy detaches from the
 * helper and then releases it.
 */
package com.torlarex.wpty.page.pays

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import unnamed.ActivityHelper
import unnamed.BaseRecyclerAdapter
import unnamed.DensityUtils
import unnamed.GoldManager
import unnamed.PayApprovalBinding
import unnamed.ProductEntry
import unnamed.ProductItemBinding
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.ToolbarHelper

class WastorPayApprovalActivity : WastorBasisActivity(), ActivityHelper.ActivityHelperListener {
    /**
     * Each lazy creates its object on first use. The binding is first touched in onCreate, when
     * layoutInflater is available.
     */
    private val adapterLazy = lazy { ProductAdapter() }
    private val presenterLazy = lazy { ActivityHelper() }
    private val bindingLazy = lazy { PayApprovalBinding.inflate(layoutInflater) }
    private fun getAdapter() = adapterLazy.value
    fun getPresenter() = presenterLazy.value
    fun getBinding() = bindingLazy.value

    /**
     * Row model holding the three strings copied from a ProductEntry.
     */
    data class GItem(
        val productId: String,
        val productName: String,
        val price: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().rootLayout)
        ToolbarHelper.setBackButtonText(toolbar, this,
            StringFormatter.join(ResourceUtils.getString(R.string.wastor_wallet), ResourceUtils.getString(io.agora.rtc.R.string.app_name)), navClickListener)

        setupRecyclerView()
        /**
         * The listener is added before loading starts so onProductsLoaded reaches this activity.
         */
        getPresenter().addListener(this)
        getPresenter().loadProductList()
        refreshData()
    }

    private fun setupRecyclerView() {
        getBinding().listView.layoutManager = WastorWrapLinearLayoutManager(this)
        val listView = getBinding().listView
        val adapter = getAdapter()
        val emptyView = WastorNoDataView2(this)
        // The adapter shows this view whenever it has no items, for example before products arrive
        // or when none are returned.
        emptyView.showNoData()
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { fw, _, position ->
            // a failed purchase start is ignored
            runCatching {
                getPresenter().startPurchase(activity, (fw.getItem(position) as GItem).productId)
            }
        }
        listView.adapter = adapter
        listView.addItemDecoration(ProductSpacingDecoration())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching first keeps callbacks from reaching this activity while the helper is
        // released.
        getPresenter().removeListener(this)
        getPresenter().release()
    }

    private fun refreshData() {
        // Writes the amount argument into tvGold each time GoldManager invokes the listener.
        GoldManager.getInstance().addGoldListener { code, amount, total, kind, label ->
            getBinding().tvGold.text = amount.toString()
        }
    }

    override fun onProductsLoaded(data: ArrayList<ProductEntry>?) {
        // The loading indicator is dismissed whether or not data arrived.
        dismissLoading()
        // A null list becomes an empty one, so the empty view shows. Two entries become two GItems
        // in the same order.
        val pays = data?.mapTo(ArrayList()) { product ->
            GItem(product.productId, product.productName, product.price)
        } ?: ArrayList()
        getAdapter().setItems(pays)
    }

    override fun onPurchaseSucceeded(message: String) {
        refreshData()
    }

    class ProductAdapter : BaseRecyclerAdapter<GItem, ProductAdapter.ProductViewHolder>() {

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val item = ProductItemBinding.inflate(LayoutInflater.from(parent.context))
            // MATCH_PARENT width and WRAP_CONTENT height are set here because the row was inflated
            // without a parent.
            item.root.layoutParams = ViewGroup.LayoutParams(-1, -2)
            return ProductViewHolder(item)
        }

        override fun bindViewHolder(holder: ProductViewHolder, entity: GItem?) {
            // A null entity leaves the holder unbound, so it keeps whatever it showed before.
            if (entity != null){
                holder.bind(entity)
            }
        }

        class ProductViewHolder(private val viewBind: ProductItemBinding) : RecyclerView.ViewHolder(viewBind.root) {
            fun bind(gItem: GItem) {
                viewBind.tvProductName.text = gItem.productName
                viewBind.tvPrice.text = gItem.price
            }
        }
    }

    class ProductSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * The spacing reuses the corner radius, truncated to whole pixels.
         */
        private val spacing = DensityUtils.cornerRadius.toInt()
        override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Only the first row gets top spacing, while every row gets bottom spacing, so rows
            // are not separated twice. With a spacing of 10, there are 10px above the first row
            // and 10px between rows.
            if (position == 0) rect.top = spacing
            rect.left = spacing
            rect.right = spacing
            rect.bottom = spacing
        }
    }
}
