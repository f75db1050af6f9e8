package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the current store selection and posts operation outcomes as StoreNavEvent values.
 */
class StoreNavViewModel : ClosableStore() {

    /**
     * Holds a CartProduct from selectBean, a ProductListResponse.Product from selectPrettyUid, or
     * null.
     */
    val selectedItem = MutableStateFlow<Any?>(null)
    private var selectedBean: CartProduct? = null

    sealed class StoreNavEvent<out T> {
        data class UidFail(val error: ApiResult.ApiResultError) :
            StoreNavEvent<ApiResult.ApiResultError>()
        data class UidSuccess(val data: ProductListResponse.Product) :
            StoreNavEvent<ProductListResponse.Product>()
        data class BuyFail(val error: ApiResult.ApiResultError) :
            StoreNavEvent<ApiResult.ApiResultError>()

        data class BuySuccess(val data: CartProduct) :
            StoreNavEvent<CartProduct>()
        data class UsedFail(val error: ApiResult.ApiResultError) :
            StoreNavEvent<ApiResult.ApiResultError>()

        data class UsedSuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class SendRingSuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class SendRingFail(val error: ApiResult.ApiResultError) : StoreNavEvent<ApiResult.ApiResultError>()

        data class GiveAwaySuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class GiveAwayFail(val error: ApiResult.ApiResultError) : StoreNavEvent<ApiResult.ApiResultError>()
    }

    /**
     * LiveData keeps only the latest event, and setValue must run on the main thread.
     */
    private val resultChannel = MutableLiveData<StoreNavEvent<Any>>()

    val events = resultChannel.toFlow()

    private val beanResults = MutableLiveData<CartProduct?>(null)

    /**
     * Uses setValue, so call it on the main thread.
     */
    fun postBean(bean: CartProduct?) {
        beanResults.value = bean
    }

    val beanFlow = beanResults.toFlow()

    fun buyPrettyUid(product: ProductListResponse.Product) {
        viewModelScope.launch {
            BuyPrettyUidCoroutine(product, this@StoreNavViewModel)
        }
    }

    fun buyProduct(bean: CartProduct, payType: Int) {
        viewModelScope.launch {
            BuyProductCoroutine(bean, payType, this@StoreNavViewModel)
        }
    }

    fun productUse(bean: CartProduct) {
        viewModelScope.launch {
            ProductUseCoroutine(bean, this@StoreNavViewModel)
        }
    }

    fun sendRing(product: CartProduct, toUid: Int) {
        viewModelScope.launch {
            SendRingJob(product, toUid, this@StoreNavViewModel)
        }
    }

    fun giveAwayProduct(bean: CartProduct, payType: Int, toUid: Int) {
        viewModelScope.launch {
            GiveAwayProductCoroutine(bean, toUid, payType, this@StoreNavViewModel)
        }
    }

    /**
     * The previous bean is unselected first, so at most one bean carries the selected flag. Null
     * just clears it.
     */
    fun selectBean(bean: CartProduct?) {
        selectedBean?.setSelected(false)
        bean?.setSelected(true)
        selectedBean = bean
        selectedItem.value = bean
    }

    /**
     * Choosing a pretty uid drops any bean selection.
     */
    fun selectPrettyUid(product: ProductListResponse.Product?) {
        selectedBean?.setSelected(false)
        selectedBean = null
        selectedItem.value = product
    }

    /**
     * Lets the result handlers post events.
     */
    internal fun getResultChannel(): MutableLiveData<StoreNavEvent<Any>> {
        return resultChannel
    }
}
