/*
 * Runs store actions for a screen: buying a pretty uid or a product, using a product, sending a
 * ring and giving a product away, each started in viewModelScope and reported as a StoreNavEvent
 * written to resultChannel and read through events. For a ring, sendRingBody builds the parameter
 * map and picks one of two wrappers. Each wrapper moves to Dispatchers.IO, where the request
 * function runs a blocking Retrofit call, parses the {"response_status", "response_data"}
 * envelope, fills the RequestRecord tag, reports it and posts a toast to the main thread when
 * needed. The resulting ApiResult then goes to RequestBodyBuilder.handleResult. Product use
 * follows the same request steps through ProductUseCoroutine, a post launcher and
 * ProductSuccessHandler or ProductErrorHandler. Selection state lives in selectedBean and
 * selectedItem, and most functions and posted lambdas here also rewrite the shared
 * MillerParty.millerSign.
 */
package unnamed

import androidx.lifecycle.ViewModel
import unnamed.ShoppingCart.CartProduct
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

// region [REGEX:构造sendRing参数，发送请求并通过handleResult分发成功/失败回调]
/**
 * 构造sendRing参数，发送请求并通过handleResult分发成功/失败回调
 */
private suspend fun StoreNavViewModel.sendRingBody(
    item: ShoppingCart.CartProduct,
    receiverId: Int,
) {
    // The shared MillerParty.millerSign is shifted right by 3 and then left by 1, so 40 becomes 5
    // and then 10. Because this is repeated in many functions and in every posted toast lambda,
    // the value depends on how many of those calls have run.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    // The parameter map is built from the product's id code and the receiver id, and the same map
    // is used by whichever branch below runs.
    val body = CoupleRequests.sendRing2CPByPacket(
        item.productIdCode, receiverId
    )
    // In build-body mode the map goes through sendRingCoroutine, which wraps it with buildBody and
    // marks the record flagged. Otherwise the map is passed to sign first and then posted without
    // buildBody, with the record not flagged.
    val result = if (WastorApplication.isBuildBodyMode()) {
        CoroutineRunner.runSuspend { this@sendRingBody.sendRingCoroutine(body) }
    } else {
        // The return value of sign is not used, and the map handed to it is the one posted on the
        // next line.
        RequestBodyBuilder.sign(body)
        // The arguments are (useBody, flagged, body). Both are false here, so
        // sendRingRequestWithFlag posts the map as is and leaves the record unflagged.
        CoroutineRunner.runSuspend { this@sendRingBody.sendRingCoroutineWithFlag(false, false, body) }
    }

    // handleResult receives the ApiResult from either branch. Both callbacks hold this view model,
    // and the success callback also keeps the product and the receiver id.
    RequestBodyBuilder.handleResult(
        result,
        GiveAwaySuccessCallback(this, item, receiverId),
        GiveAwayFailureCallback(this)
    )
}
// endregion

// region [REGEX:sendRingCoroutine在IO线程请求Api，异常时返回网络错误结果]
/**
 * sendRingCoroutine在IO线程请求Api，异常时返回网络错误结果
 */
private suspend fun StoreNavViewModel.sendRingCoroutine(body: Map<String, Any>): ApiResult<*> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    try {
        // The catch below covers any Throwable that escapes the IO block, except coroutine
        // cancellation, and turns it into the no-net error.
        return withContext(Dispatchers.IO) {
            // flagged is passed as true, so this call's RequestRecord is marked flagged before the
            // call executes.
            sendRingRequest(true, body)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cleared viewModelScope stops the work instead of
        // turning into a no-net error result.
        throw e
    } catch (throwable: Throwable) {
        AppLog.logError("WastorRetrofitClient", throwable)
    }

    // This line is reached only after a throwable has been logged; -1 is the same code the request
    // functions return for transport failures.
    return ApiResult.Error(-1, ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net))
}
// endregion

// region [REGEX:sendRingCoroutineWithFlag在IO线程请求Api，异常时返回网络错误结果]
/**
 * sendRingCoroutineWithFlag在IO线程请求Api，异常时返回网络错误结果
 */
private suspend fun StoreNavViewModel.sendRingCoroutineWithFlag(
    useBody: Boolean,
    flagged: Boolean,
    body: Map<String, Any>,
): ApiResult<*> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    try {
        // The request function blocks on call.execute, so the request, the parsing and the
        // reporting all run on the IO pool. withContext then resumes the caller on its own
        // dispatcher with the result.
        return withContext(Dispatchers.IO) {
            sendRingRequestWithFlag(flagged, useBody, body)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        AppLog.logError("WastorRetrofitClient", throwable)
    }

    return ApiResult.Error(-1, ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net))
}
// endregion

// region [REGEX:sendRingRequest实际发送请求的处理逻辑]
/**
 * sendRingRequest实际发送请求的处理逻辑
 */
private suspend fun StoreNavViewModel.sendRingRequest(flagged: Boolean, body: Map<String, Any>): ApiResult<*> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    //region [REGEX:初始化请求相关变量]
    // 初始化请求相关变量
    var requestRecord: RequestRecord? = null
    // The request is declared outside the try so the catch can still read its RequestRecord tag if
    // executing or parsing fails. It stays null if creating the call throws, and then nothing is
    // reported.
    var request: Request? = null
    //endregion

    try {
        // The map is wrapped by buildBody and a call is created, but nothing is sent until
        // execute.
        val call: Call<ResponseBody> = RetrofitProvider.api.post(RequestBodyBuilder.buildBody(body))
        request = call.request()
        // The RequestRecord is the object attached as the OkHttp request's tag. If none is
        // attached, every record update below is skipped by the safe calls, and the toast then
        // fires only for HTTP failures.
        requestRecord = request?.tag(RequestRecord::class.java)?.apply {
            this.flagged = flagged
        }

        // execute blocks until the response arrives. A network error throws here and ends in the
        // catch below.
        val response = call.execute()

        //region [REGEX:请求失败 直接构造错误结果]
        val apiResult: ApiResult<*> = if (!response.isSuccessful) {
            // HttpException is built only to read the status code and message and is never thrown.
            // For example, a 502 response gives ApiResult.Error(502, localized service error
            // string).
            val exception = retrofit2.HttpException(response)
            requestRecord?.apply {
                httpCode = exception.code()
                errorMessage = exception.message()
            }

            ApiResult.Error(
                exception.code(),
                ResourceUtils.getString(com.miller.parties.R.string.wastor_join_room_service_net_error)
            )
        } else {
            //region [REGEX:请求成功 开始解析响应体]
            requestRecord?.httpCode = response.code()

            //endregion
            //region [REGEX:如果泛型就是String 直接拿原始字符串结果]
            if (String::class.java.isAssignableFrom(Any::class.java)) {
                //region [REGEX:如果泛型就是String 直接读取原始body文本]
                @Suppress("UNCHECKED_CAST")
                ApiResult.Success(response.body()?.string().orEmpty())
            } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                //region [REGEX:如果泛型就是ResponseBody 直接返回原始响应体]
                @Suppress("UNCHECKED_CAST")
                ApiResult.Success(response.body() as Any)
            } else {
                //region [REGEX:普通情况要解析通用响应头：response_status/response_data]
                //region [REGEX:手动读取 response_status 和 response_data]
                response.body().use { responseBody ->
                    var resultCode = -1
                    // resultCode starts at -1 and resultMsg at "", so a body with no
                    // response_status, such as {"response_data":{}}, still becomes Error(-1, "").
                    var resultMsg: String = ""
                    var resultData: Any? = null

                    //region [REGEX:使用流式 JsonReader 逐字段解析]
                    val reader: JsonReader = GsonHolder.gson.newJsonReader(responseBody?.charStream())

                    //region [REGEX:外层对象开始]
                    reader.beginObject()
                    //endregion

                    //region [REGEX:遍历外层字段]
                    while (reader.hasNext()) {
                        // Every branch must consume exactly one value, by reading it or calling
                        // skipValue, or the next nextName would find the reader in the wrong
                        // position.
                        when (reader.nextName()) {
                            //region [REGEX:处理 response_status]
                            "response_status" -> {
                                //region [REGEX:将json反序列化为ImageResponse]
                                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)?.apply {
                                    // The code and error of the ImageResponse become the business
                                    // result. A JSON null status reads as null and leaves -1 and
                                    // "".
                                    resultCode = this.code
                                    resultMsg = this.error
                                }
                                //endregion
                            }
                            //endregion

                            //region [REGEX:处理 response_data]
                            "response_data" -> {
                                // With an Any type token, Gson builds generic values: objects
                                // become maps, arrays become lists and numbers become Double.
                                resultData = GsonHolder.gson.getAdapter(object : TypeToken<Any>() {}).read(reader)
                            }
                            //endregion

                            //region [REGEX:其他字段直接跳过]
                            else -> reader.skipValue()
                            //endregion
                        }
                    }
                    //endregion

                    //region [REGEX:读取外层对象结束]
                    reader.endObject()
                    //endregion

                    //region [REGEX:根据业务结果码构造返回值，并记录状态码和错误信息]
                    requestRecord?.resultCode = resultCode

                    //endregion
                    //region [REGEX:返回对象]
                    if (resultCode != 0) {
                        // Only a non-zero code stores the server message. The toast block later
                        // shows it when the code is 34567.
                        requestRecord?.serverMessage = resultMsg
                        ApiResult.Error(resultCode, resultMsg)
                    } else if (resultData == null) {
                        // A code of 0 with a missing or null response_data is still a success,
                        // carrying a new empty Any object rather than null.
                        ApiResult.Success(Any::class.java.newInstance())
                    } else {
                        // For example,
                        // {"response_status":{"code":0,"error":""},"response_data":{"n":1}} gives
                        // Success of a map holding n = 1.0.
                        ApiResult.Success(resultData)
                    }
                    //endregion
                }
            }
            //endregion
        }
        //endregion

        // 计算耗时
        val requestEndTime = SystemClock.elapsedRealtime()
        requestRecord?.apply {
            // elapsedRealtime is monotonic, so the duration does not depend on wall-clock changes,
            // provided startTime comes from the same clock.
            costTime = requestEndTime - startTime
        }

        // 上报日志
        MonitorReporter.reportNetworkEvent(requestRecord)

        //region [REGEX:如果是自定义业务错误码 或者请求失败]
        if (requestRecord?.resultCode == 34567 || !response.isSuccessful) {
            //region [REGEX:展示错误消息提示]
            MainThreadPoster.postOnMain {
                // This code runs on an IO thread, so the toast is posted to the main thread. The
                // lambda captures response and requestRecord and reads them when it runs.
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.showToast(
                    WastorApplication.instance(),
                    if (response.isSuccessful) {
                        // When HTTP succeeded, the text is serverMessage, which is set only for
                        // non-zero codes. A code of 34567 is non-zero, so its server message is
                        // shown.
                        requestRecord?.serverMessage
                    } else {
                        // For HTTP failures the localized service-error string is shown, the same
                        // text placed in apiResult.
                        ResourceUtils.getString(com.miller.parties.R.string.wastor_join_room_service_net_error)
                    }
                )
            }
            //endregion
        }
        //endregion

        return apiResult
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not reported or toasted as a network failure.
        throw e
    } catch (throwable: Throwable) {
        //region [REGEX:捕获异常 打印日志]
        AppLog.logError("WastorRetrofitClient", throwable)
        //endregion

        //region [REGEX:如果请求对象不为空，也补一份异常上报]
        if (request != null) {
            // The record is looked up again from the request tag, and resultCode -1 marks the
            // failure. For example, a body that is not a JSON object makes beginObject throw, and
            // the code ends here.
            val recordOnException = request.tag(RequestRecord::class.java)?.apply {
                errorMessage = throwable.message
                resultCode = -1
            }
            // The duration is measured up to the moment of failure, using the same monotonic clock
            // as the normal path.
            val requestEndTimeOnException = SystemClock.elapsedRealtime()
            recordOnException?.apply {
                costTime = requestEndTimeOnException - startTime
            }

            // Without a record there is no report and no toast, only the log entry and the
            // returned error.
            if (recordOnException != null) {
                // 补充异常日志上报
                MonitorReporter.reportNetworkEvent(recordOnException)
                // 异常情况下补充Toast提示
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    AppToast.showToast(
                        WastorApplication.instance(),
                        ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net)
                    )
                }
            }
        }
        //endregion

        //region [REGEX:返回统一网络异常结果]
        return ApiResult.Error(-1, ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net))
        //endregion
    }
}
// endregion

// region [REGEX:sendRingRequestWithFlag实际发送请求的处理逻辑]
/**
 * sendRingRequestWithFlag实际发送请求的处理逻辑
 */
private suspend fun StoreNavViewModel.sendRingRequestWithFlag(flagged: Boolean, useBody: Boolean, body: Map<String, Any>): ApiResult<*> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    //region [REGEX:初始化请求相关变量]
    // 初始化请求相关变量
    var requestRecord: RequestRecord? = null
    var request: Request? = null
    //endregion

    try {
        // useBody decides whether buildBody wraps the map. The caller in this file passes false,
        // so the map that sendRingBody already passed to sign is posted directly.
        val call: Call<ResponseBody> =
            RetrofitProvider.api.post(
                if (useBody) RequestBodyBuilder.buildBody(body) else body
            )
        request = call.request()
        // flagged comes in first, so the record takes the caller's flagged value, which is false
        // from sendRingBody.
        requestRecord = request?.tag(RequestRecord::class.java)?.apply {
            this.flagged = flagged
        }

        val response = call.execute()

        //region [REGEX:请求失败 直接构造错误结果]
        val apiResult: ApiResult<*> = if (!response.isSuccessful) {
            // A non-2xx response fills httpCode and errorMessage on the record and becomes an
            // Error carrying the HTTP status code.
            val exception = retrofit2.HttpException(response)
            requestRecord?.apply {
                httpCode = exception.code()
                errorMessage = exception.message()
            }

            ApiResult.Error(
                exception.code(),
                ResourceUtils.getString(com.miller.parties.R.string.wastor_join_room_service_net_error)
            )
        } else {
            //region [REGEX:请求成功 开始解析响应体]
            requestRecord?.httpCode = response.code()

            //endregion
            //region [REGEX:如果泛型就是String 直接拿原始字符串结果]
            if (String::class.java.isAssignableFrom(Any::class.java)) {
                //region [REGEX:如果泛型就是String 直接读取原始body文本]
                @Suppress("UNCHECKED_CAST")
                ApiResult.Success(response.body()?.string().orEmpty())
            } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                //region [REGEX:如果泛型就是ResponseBody 直接返回原始响应体]
                @Suppress("UNCHECKED_CAST")
                ApiResult.Success(response.body() as Any)
            } else {
                //region [REGEX:普通情况要解析通用响应头：response_status/response_data]
                //region [REGEX:手动读取 response_status 和 response_data]
                response.body().use { responseBody ->
                    var resultCode = -1
                    // As in sendRingRequest, these defaults make an envelope without
                    // response_status into Error(-1, "").
                    var resultMsg: String = ""
                    var resultData: Any? = null

                    //region [REGEX:使用流式 JsonReader 逐字段解析]
                    val reader: JsonReader = GsonHolder.gson.newJsonReader(responseBody?.charStream())

                    //region [REGEX:外层对象开始]
                    reader.beginObject()
                    //endregion

                    //region [REGEX:遍历外层字段]
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            //region [REGEX:处理 response_status]
                            "response_status" -> {
                                //region [REGEX:将json反序列化为ImageResponse]
                                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)?.apply {
                                    resultCode = this.code
                                    resultMsg = this.error
                                }
                                //endregion
                            }
                            //endregion

                            //region [REGEX:处理 response_data]
                            "response_data" -> {
                                // ResponseDataType is a named TypeToken<Any>, so response_data
                                // parses into the same maps, lists and Double values as in
                                // sendRingRequest.
                                resultData = GsonHolder.gson.getAdapter(ResponseDataType()).read(reader)
                            }
                            //endregion

                            //region [REGEX:其他字段直接跳过]
                            else -> reader.skipValue()
                            //endregion
                        }
                    }
                    //endregion

                    //region [REGEX:读取外层对象结束]
                    reader.endObject()
                    //endregion

                    //region [REGEX:根据业务结果码构造返回值，并记录状态码和错误信息]
                    requestRecord?.resultCode = resultCode

                    //endregion
                    //region [REGEX:返回对象]
                    if (resultCode != 0) {
                        requestRecord?.serverMessage = resultMsg
                        // A non-zero business code becomes Error with the server's error text, for
                        // example code 3 with error "busy" gives Error(3, "busy").
                        ApiResult.Error(resultCode, resultMsg)
                    } else if (resultData == null) {
                        ApiResult.Success(Any::class.java.newInstance())
                    } else {
                        ApiResult.Success(resultData)
                    }
                    //endregion
                }
            }
            //endregion
        }
        //endregion

        // 计算耗时
        val requestEndTime = SystemClock.elapsedRealtime()
        requestRecord?.apply {
            // startTime is read from the record itself, so the duration covers whatever that
            // record measured from.
            costTime = requestEndTime - startTime
        }

        // 上报日志
        MonitorReporter.reportNetworkEvent(requestRecord)

        //region [REGEX:如果是自定义业务错误码 或者请求失败]
        if (requestRecord?.resultCode == 34567 || !response.isSuccessful) {
            //region [REGEX:展示错误消息提示]
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.showToast(
                    WastorApplication.instance(),
                    if (response.isSuccessful) {
                        requestRecord?.serverMessage
                    } else {
                        ResourceUtils.getString(com.miller.parties.R.string.wastor_join_room_service_net_error)
                    }
                )
            }
            //endregion
        }
        //endregion

        return apiResult
    } catch (throwable: Throwable) {
        //region [REGEX:捕获异常 打印日志]
        AppLog.logError("WastorRetrofitClient", throwable)
        //endregion

        //region [REGEX:如果请求对象不为空，也补一份异常上报]
        if (request != null) {
            // The record is fetched again from the tag and marked with resultCode -1 and the
            // throwable's message before it is reported.
            val recordOnException = request.tag(RequestRecord::class.java)?.apply {
                errorMessage = throwable.message
                resultCode = -1
            }
            val requestEndTimeOnException = SystemClock.elapsedRealtime()
            recordOnException?.apply {
                costTime = requestEndTimeOnException - startTime
            }

            // A toast and a report are produced only when a record exists; the error result is
            // returned either way.
            if (recordOnException != null) {
                // 补充异常日志上报
                MonitorReporter.reportNetworkEvent(recordOnException)
                // 异常情况下补充Toast提示
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    AppToast.showToast(
                        WastorApplication.instance(),
                        ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net)
                    )
                }
            }
        }
        //endregion

        //region [REGEX:返回统一网络异常结果]
        return ApiResult.Error(-1, ResourceUtils.getString(com.miller.parties.R.string.wastor_no_net))
        //endregion
    }
}
// endregion

// region [REGEX:ResponseDataType：response_data 的反序列化类型]
/**
 * ResponseDataType：response_data 的反序列化类型
 */
class ResponseDataType : TypeToken<Any>()
// endregion

class StoreNavViewModel : ViewModel() {

    /**
     * Holds whichever item is chosen, either a CartProduct from selectBean or a
     * ProductListResponse.Product from selectPrettyUid, which is why the type is Any?. Null means
     * nothing is chosen.
     */
    val selectedItem = MutableStateFlow<Any?>(null)
    /**
     * Tracks only the cart product whose selected flag is currently set, so that flag can be
     * cleared when the selection moves.
     */
    private var selectedBean: CartProduct? = null

    /**
     * Each action has a success and a failure case. Because T is declared out, every case is a
     * StoreNavEvent<Any> and can be stored in resultChannel.
     */
    sealed class StoreNavEvent<out T> {
        data class UidFail(val error: ApiResult.ApiResultError) :
            StoreNavEvent<ApiResult.ApiResultError>()
        data class UidSuccess(val data: ProductListResponse.Product) :
            StoreNavEvent<ProductListResponse.Product>()
        data class BuyFail(val error: ApiResult.ApiResultError) :
            StoreNavEvent<ApiResult.ApiResultError>()

        data class BuySuccess(val data: CartProduct) :
            StoreNavEvent<CartProduct>()
        /**
         * Receives the ApiResult.Error passed in by ProductErrorHandler.
         */
        data class UsedFail(val error: ApiResult.Error) :
            StoreNavEvent<ApiResult.ApiResultError>()

        data class UsedSuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class SendRingSuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class SendRingFail(val error: ApiResult.ApiResultError) : StoreNavEvent<ApiResult.ApiResultError>()

        data class GiveAwaySuccess(val data: CartProduct) : StoreNavEvent<CartProduct>()

        data class GiveAwayFail(val error: ApiResult.ApiResultError) : StoreNavEvent<ApiResult.ApiResultError>()
    }

    /**
     * Written with value, which LiveData accepts only on the main thread. The handlers run there
     * because withContext returns to viewModelScope's main dispatcher.
     */
    private val resultChannel = MutableLiveData<StoreNavEvent<Any>>()

    /**
     * LiveData replays its current value to a new observer, so a collector that starts later first
     * receives the most recent event again.
     */
    val events = resultChannel.asFlow()

    /**
     * Starts at null, so beanFlow emits null first.
     */
    private val beanResults = MutableLiveData<CartProduct?>(null)

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun postBean(bean: CartProduct?) {
        beanResults.value = bean
    }

    val beanFlow = beanResults.asFlow()

    /**
     * Every action is launched in viewModelScope and is cancelled when the view model is cleared.
     * Results come back only as events, never as return values.
     */
    fun buyPrettyUid(product: ProductListResponse.Product) {
        viewModelScope.launch {
            buyPrettyUidCoroutine(this@StoreNavViewModel, product)
        }
    }

    fun buyProduct(bean: CartProduct, payType: Int) {
        viewModelScope.launch {
            buyProductCoroutine(bean, payType)
        }
    }

    fun productUse(bean: CartProduct) {
        viewModelScope.launch {
            // A new ProductUseCoroutine is created per call, so overlapping calls run
            // independently and each posts its own event.
            ProductUseCoroutine(this@StoreNavViewModel, bean).run()
        }
    }

    fun sendRing(product: CartProduct, toUid: Int) {
        viewModelScope.launch {
            // toUid is passed on as receiverId and reaches both the request parameters and the
            // success callback.
            sendRingBody(product, toUid)
        }
    }

    fun giveAwayProduct(bean: CartProduct, payType: Int, toUid: Int) {
        viewModelScope.launch {
            // The helper takes toUid before payType, the reverse of this function's parameter
            // order.
            giveAwayProductCoroutine(bean, toUid, payType, this@StoreNavViewModel)
        }
    }

    /**
     * Selecting A and then B clears A's flag and sets B's. Selecting A twice sets it to false and
     * then true, so it stays selected. Passing null only clears.
     */
    fun selectBean(bean: CartProduct?) {
        selectedBean?.setSelected(false)
        bean?.setSelected(true)
        selectedBean = bean
        selectedItem.value = bean
    }

    /**
     * Clears the cart selection so that only the pretty uid product is held in selectedItem.
     */
    fun selectPrettyUid(product: ProductListResponse.Product?) {
        selectedBean?.setSelected(false)
        selectedBean = null
        selectedItem.value = product
    }

    /**
     * Gives write access to the same channel for code elsewhere in the module, such as result
     * callbacks.
     */
    internal fun getResultChannel(): MutableLiveData<StoreNavEvent<Any>> {
        return resultChannel
    }

    /**
     * The function type lets the handler be called with invoke. The response payload is ignored,
     * and only the product is sent back in UsedSuccess.
     */
    private class ProductSuccessHandler(
        private val viewModel: StoreNavViewModel,
        private val product: CartProduct,
    ) : (ApiResult.Success<Map<String, Void>>) -> Unit {
        override fun invoke(result: ApiResult.Success<Map<String, Void>>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            viewModel.resultChannel.value = StoreNavEvent.UsedSuccess(product)
        }
    }

    /**
     * Passes the error on unchanged inside UsedFail.
     */
    private class ProductErrorHandler(
        private val viewModel: StoreNavViewModel,
    ) : (ApiResult.Error) -> Unit {
        override fun invoke(error: ApiResult.Error) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            viewModel.resultChannel.value = StoreNavEvent.UsedFail(error)
        }
    }

    /**
     * Runs one blocking Retrofit call on Dispatchers.IO and unwraps a {"response_status",
     * "response_data"} envelope into ApiResult. It throws only on cancellation; every other failure becomes
     * ApiResult.Error. Params always go through RequestBodyBuilder.
     */
    private class ProductPostLauncher(private val flag: Boolean, private val params: Map<String, Any?>) {
        suspend fun post(): ApiResult<Map<String, Void>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                    withContext(Dispatchers.IO) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        var request: Request? = null
                        try {
                            // The params always pass through RequestBodyBuilder.build before the
                            // call is created.
                            val call = RetrofitProvider.api().post(RequestBodyBuilder.build(params))
                            request = call.request()
                            var record: RequestRecord? = request?.tag(RequestRecord::class.java)
                            // The record comes from the request tag, as in the ring functions, and
                            // flag sets its flagged field.
                            record?.flagged = flag
                            val response = call.execute()
                            val result: ApiResult<Map<String, Void>> = if (response.isSuccessful) {
                                record?.httpCode = response.code()
                                if (String::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as Map<String, Void>)
                                } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success(response.body() as Map<String, Void>)
                                } else {
                                    val body = response.body()
                                    body.use { value ->
                                        var status = -1
                                        var message = ""
                                        var data: Map<String, Void>? = null
                                        // This follows the same streaming envelope parse as the
                                        // ring functions, but response_data is read as a
                                        // Map<String, Void>.
                                        val reader = GsonHolder.gson().newJsonReader(value?.charStream())
                                        reader.beginObject()
                                        while (reader.hasNext()) {
                                            when (reader.nextName()) {
                                                "response_status" ->
                                                    GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)?.let { bean ->
                                                        status = bean.code
                                                        message = bean.error
                                                    }
                                                "response_data" ->
                                                    data = GsonHolder.gson().getAdapter(object : TypeToken<Map<String, Void>>() {}).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        // status is stored before the branch. A non-zero value
                                        // also stores the message and returns Error, for example
                                        // status 2 with error "x" gives Error(2, "x").
                                        record?.status = status
                                        if (status != 0) {
                                            record?.message = message
                                            return@use ApiResult.Error(status, message)
                                        }
                                        if (data == null) {
                                            // A status of 0 with no data gives an empty map rather
                                            // than null.
                                            return@use ApiResult.Success(emptyMap<String, Void>())
                                        }
                                        return@use ApiResult.Success(data)
                                    }
                                }
                            }
                            else {
                                val exception = HttpException(response)
                                record?.httpCode = exception.code()
                                record?.errorMessage = exception.message()
                                ApiResult.Error(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                            }
                            // When record is null, the whole assignment is skipped; the 0L
                            // fallback only matters while the expression is evaluated.
                            record?.costMs = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(record)
                            // Same rule as the ring functions: a toast for business status 34567
                            // or for any HTTP failure.
                            if (record?.status == 34567 || !response.isSuccessful) {
                                /**
                                 * This block runs on Dispatchers.IO, so the toast is posted to the
                                 * main thread through postOnMain.
                                 */
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    AppToast.show(WastorApplication.instance, if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                                }
                            }
                            return@withContext result
                        } catch (t: Throwable) {
                            AppLog.error("WastorRetrofitClient", t)
                            // Failures after the call was created are reported with status -1, the
                            // elapsed time and a no-net toast. Failures before that only reach the
                            // log.
                            request?.tag(RequestRecord::class.java)?.let { record ->
                                record.errorMessage = t.message
                                record.status = -1
                                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                                MonitorReporter.reportNetworkEvent(record)
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
                                }
                            }
                            return@withContext ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                        }
                    }
                } catch (e: CancellationException) {
                    // Only cancellation escapes post; every other throwable becomes Error(-1,
                    // no-net string).
                    throw e
                } catch (t: Throwable) {
                AppLog.error("WastorRetrofitClient", t)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    private class ProductEncodedPostLauncher(
        private val flag: Boolean,
        private val encode: Boolean,
        private val params: Map<String, Any?>,
    ) {
        suspend fun post(): ApiResult<Map<String, Void>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return try {
                    withContext(Dispatchers.IO) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        var request: Request? = null
                        try {
                            // encode decides whether build wraps params. ProductUseCoroutine
                            // passes false, so its map, already passed through addCommonParams, is
                            // posted as is.
                            val call = RetrofitProvider.api().post(if (encode) RequestBodyBuilder.build(params) else params)
                            request = call.request()
                            var record: RequestRecord? = request?.tag(RequestRecord::class.java)
                            record?.flagged = flag
                            val response = call.execute()
                            val result: ApiResult<Map<String, Void>> = if (response.isSuccessful) {
                                record?.httpCode = response.code()
                                if (String::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as Map<String, Void>)
                                } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                                    ApiResult.Success(response.body() as Map<String, Void>)
                                } else {
                                    val body = response.body()
                                    body.use { value ->
                                        var status = -1
                                        var message = ""
                                        var data: Map<String, Void>? = null
                                        val reader = GsonHolder.gson().newJsonReader(value?.charStream())
                                        reader.beginObject()
                                        while (reader.hasNext()) {
                                            when (reader.nextName()) {
                                                "response_status" ->
                                                    GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)?.let { bean ->
                                                        status = bean.code
                                                        message = bean.error
                                                    }
                                                "response_data" ->
                                                    data = GsonHolder.gson().getAdapter(object : TypeToken<Map<String, Void>>() {}).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        record?.status = status
                                        if (status != 0) {
                                            record?.message = message
                                            return@use ApiResult.Error(status, message)
                                        }
                                        if (data == null) {
                                            return@use ApiResult.Success(emptyMap<String, Void>())
                                        }
                                        return@use ApiResult.Success(data)
                                    }
                                }
                            }
                            else {
                                val exception = HttpException(response)
                                record?.httpCode = exception.code()
                                record?.errorMessage = exception.message()
                                ApiResult.Error(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                            }
                            record?.costMs = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(record)
                            // The toast condition matches ProductPostLauncher: business status
                            // 34567 or an HTTP failure.
                            if (record?.status == 34567 || !response.isSuccessful) {
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    AppToast.show(WastorApplication.instance, if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                                }
                            }
                            return@withContext result
                        } catch (t: Throwable) {
                            AppLog.error("WastorRetrofitClient", t)
                            request?.tag(RequestRecord::class.java)?.let { record ->
                                record.errorMessage = t.message
                                record.status = -1
                                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                                MonitorReporter.reportNetworkEvent(record)
                                MainThreadPoster.postOnMain {
                                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                                    AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
                                }
                            }
                            return@withContext ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                AppLog.error("WastorRetrofitClient", t)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    /**
     * This is an inner class, but it is also given the view model explicitly and passes that
     * instance to the handlers.
     */
    private inner class ProductUseCoroutine(
        private val viewModel: StoreNavViewModel,
        private val product: CartProduct
    ) {

        suspend fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The map returned by buildRequestParams must be mutable, because id and used = 1 are
            // added to it.
            val params = ApiRequests.buildRequestParams("mall.useProduct")
            params["id"] = product.getProductIdCode()
            params["used"] = 1
            val result =
                if (WastorApplication.isDirectMode()) {
                    ProductPostLauncher(true, params).post()
                } else {
                    ProductEncodedPostLauncher(false, false, RequestBodyBuilder.addCommonParams(params)).post()
                }
            // post has already returned to the main dispatcher, so the handlers can set
            // resultChannel.value directly. Success and Error are the only two branches handled.
            when (result) {
                is ApiResult.Success -> ProductSuccessHandler(viewModel, product).invoke(result)
                is ApiResult.Error -> ProductErrorHandler(viewModel).invoke(result)
            }
        }
    }
}
