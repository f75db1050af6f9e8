/*
 * Loads a shopping cart for one product id on the view model's coroutine scope and exposes its
 * products as a Flow backed by LiveData. loadData builds the request parameters, chooses a signed
 * or unsigned GET depending on connectivity, and hands the ApiResult to
 * RequestBodyBuilder.dispatch, which writes either the product list or an empty list. reqGet moves
 * the blocking call onto the IO dispatcher and turns any failure other than cancellation into an
 * error result. executeGet runs the Retrofit call, fills and reports the request's RequestRecord
 * tag and may post a toast, while parseBody streams the JSON envelope into a result.
 */
package unnamed

import androidx.lifecycle.ViewModel
import unnamed.ShoppingCart.CartProduct

import okhttp3.ResponseBody
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.Request
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class StoreProductViewModel(private val productIdArg: Int) : ViewModel() {
    /**
     * Seeded with an empty list, so collectors of products receive a value before loadData
     * finishes.
     */
    private val mutableProducts = MutableLiveData<List<ShoppingCart.CartProduct>>(CollectionUtils.emptyList())
    private val productsFlow: Flow<List<ShoppingCart.CartProduct>> = mutableProducts.asFlow()

    fun getProductId(): Int = productIdArg

    val products: Flow<List<ShoppingCart.CartProduct>>
        get() = productsFlow

    fun loadData() {
        viewModelScope.launch {
            val params = ParamMaps.build(productIdArg, 0)
            // When online the parameters are signed; offline, common fields are added and the
            // request goes unsigned.
            val result = if (WastorApplication.isNetConnected()) {
                ConstantsHolder.reqGet(true, params)
            } else {
                RequestBodyBuilder.addCommon(params)
                ConstantsHolder.reqGet(false, params)
            }
            // On error the list is replaced by an empty one, so a failed reload clears products
            // shown earlier; a success with null products also yields an empty list.
            RequestBodyBuilder.dispatch(
                result,
                onSuccess = { it: ApiResult.Success<ShoppingCart> ->
                    val products = it.data.getProducts()
                    mutableProducts.value = products ?: CollectionUtils.emptyList()
                },
                onError = { _: ApiResult.Error ->
                    mutableProducts.value = CollectionUtils.emptyList()
                }
            )
        }
    }

    private suspend fun ConstantsHolder.reqGet(sign: Boolean, params: Map<String, Any>): ApiResult<ShoppingCart> {
        return try {
            withContext(Dispatchers.IO) {
                executeGet(sign, params)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t);
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun ConstantsHolder.executeGet(sign: Boolean, params: Map<String, Any>): ApiResult<ShoppingCart> {
        // Declared outside the try so the catch block can still read the RequestRecord tag when a
        // failure happens after call.request().
        var request: Request? = null
        return try {
            val value = RetrofitProvider.apiService
            val call = value.fetchCart(if (sign) {
                RequestBodyBuilder.sign(params)
            } else {
                params
            })
            request = call.request()
            // The tag may be absent; every write uses safe calls, so a missing record only skips
            // the bookkeeping.
            val record = request?.tag(RequestRecord::class.java)
            record?.isSigned = sign
            val response = call.execute()
            // For a non-2xx reply the HttpException supplies the code, e.g. a 500 becomes
            // ApiResultError(500, service error text).
            val result: ApiResult<ShoppingCart> = if (!response.isSuccessful) {
                val error = HttpException(response)
                record?.httpCode = error.code()
                record?.errorMessage = error.message()
                ApiResult.ApiResultError(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record?.httpCode = response.code()
                // 请求结果是普通字符串
                if (String::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                    ApiResult.ApiResultSuccess((response.body()?.string() ?: "") as ShoppingCart)
                    // 请求结果是网络response
                } else if (ResponseBody::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                    ApiResult.ApiResultSuccess(response.body() as ShoppingCart)
                } else {
                    parseBody(response.body(), record)
                }
            }
            // Elapsed time since the record's startTime, both measured with elapsedRealtime.
            record?.let { it.costTime = SystemClock.elapsedRealtime() - it.startTime }
            MonitorReporter.reportNetworkEvent(record)
            // A toast appears for an HTTP failure, or for a successful reply whose parsed status
            // code equals 34567, in which case the server's statusMessage is shown.
            if (record?.statusCode == 34567 || !response.isSuccessful) {
                // Posted to the main thread because this code runs on the IO dispatcher.
                MainThreadPoster.postOnMain {
                    AppToast.show(WastorApplication.getApplication(), if (response.isSuccessful) record?.statusMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                }
            }
            result
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            val record = request?.tag(RequestRecord::class.java)
            if (record != null) {
                record.errorMessage = t.message
                record.statusCode = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain {
                    AppToast.show(WastorApplication.getApplication(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun parseBody(body: ResponseBody?, record: RequestRecord?): ApiResult<ShoppingCart> {
        // use closes the body even when the block returns early.
        return body.use {
            val reader = GsonHolder.gson().newJsonReader(body?.charStream())
            reader.beginObject()
            var status = -1
            var error = ""
            var data: ShoppingCart? = null
            // Fields may arrive in any order and unknown keys are skipped; if response_status is
            // missing, status stays -1 and the result is an error with an empty message.
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (name == "response_status") {
                    val responseStatus = GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(reader)
                    if (responseStatus != null) {
                        status = responseStatus.code
                        error = responseStatus.error
                    }
                } else if (name == "response_data") {
                    val typeResponseData = object : TypeToken<ShoppingCart>() {}
                    data = GsonHolder.gson().getAdapter(typeResponseData).read(reader)
                } else {
                    reader.skipValue()
                }
            }
            reader.endObject()
            record?.statusCode = status;
            // Only status 0 counts as success; a missing response_data then gives a fresh
            // ShoppingCart from its no-argument constructor.
            if (status != 0) {
                record?.statusMessage = error
                return ApiResult.ApiResultError(status, error)
            } else if (data == null) {
                return ApiResult.ApiResultSuccess(ShoppingCart::class.java.newInstance())
            } else {
                return ApiResult.ApiResultSuccess(data)
            }
        }
    }
}
