/*
 * Loads a paged list of VIP medals for the user `toUid` and exposes a loading flag for the first
 * page. For each page, the pager lambda chooses a request path. Logged-in users get an encoded
 * request body, and other users get plain parameters. Both paths run the same synchronous call on
 * the IO dispatcher. That call fills the request's RequestLog, reports it to MonitorReporter and
 * parses the `response_status`/`response_data` envelope. It also posts a toast runnable to the
 * main thread on some failures. The pager then maps the parsed result to a Success list or a
 * Failure.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import kotlin.jvm.internal.Ref

class WastorKroomMemberShipUserViewModel(
    val toUid: Int,
) : BaseViewModel() {

    /**
     * Only the first page switches this on, and every page switches it off after its request
     * returns. Later pages therefore never show the loading state.
     */
    private val loading = MutableStateFlow(false)
    val loadingState = loading.asStateFlow()

    val datas = loadMorePager { page ->
        if (page == 1) {
            loading.value = true
        }
        val params = RoomApi.getUserVipMedals(toUid, page)
        // When logged in, `params` are turned into an encoded request body. Otherwise they go
        // through `prepareParams` and are sent as they are. The flag passed down also picks which
        // toast runnables are used.
        val result = if (WastorApplication.isLoggedIn()) {
            medalRequestWrapper(params)
        } else {
            RequestBodyBuilder.prepareParams(params)
            wastorRetrofitClientCheckMedal(params)
        }
        loading.value = false

        // A missing medal list becomes an empty list. Every non-Success result is cast to Error,
        // and its code and message are carried into a Failure.
        when (result) {
            is ApiResult.Success -> ApiResult.Success(result.data.list ?: listOf())
            else -> (result as ApiResult.Error).let { ApiResult.Failure(it.code, it.message) }
        }
    }

    /**
     * 在IO线程请求（参数加密），异常时返回无网络错误
     */
    private suspend fun medalRequestWrapper(params: HashMap<String, Any>): ApiResult<WastorKroomUserVipRes> {
        return try {
            withContext(Dispatchers.IO) {
                medalRequestCoroutine(true, params, MedalResponseTypeToken())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            // This only catches throwables that escape `medalRequestCoroutine`, which already
            // returns an Error for failures inside its own try block.
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * 在IO线程请求（参数不加密），异常时返回无网络错误
     */
    private suspend fun wastorRetrofitClientCheckMedal(params: HashMap<String, Any>): ApiResult<WastorKroomUserVipRes> {
        return try {
            withContext(Dispatchers.IO) {
                medalRequestCoroutine(false, params, MedalParamsResponseTypeToken())
            }
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in `medalRequestWrapper`, so cancellation reaches
            // the pager's coroutine.
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * 请求网络、解析Response
     *
     * @param params 请求参数
     * @param typeToken 解析类型
     */
    private fun medalRequestCoroutine(
        token: Boolean,
        params: Map<String, Any>,
        typeToken: TypeToken<WastorKroomUserVipRes>,
    ): ApiResult<WastorKroomUserVipRes> {
        var result: ApiResult<WastorKroomUserVipRes>
        // The log is held in a shared reference so the toast runnables can read `serverError`
        // later, after `parseMedalBody` has filled it in.
        val log = Ref.ObjectRef<RequestLog?>()
        var tempRequest: Request? = null
        try {
            val call =
                RetrofitProvider.apiService().requestGet(if (token) RequestBodyBuilder.toRequestBody(params) else params)
            tempRequest = call.request()
            // The request tag may be absent, so every write to the log is null-safe and silently
            // skipped when there is no tag.
            log.element = tempRequest?.tag(RequestLog::class.java)
            log.element?.isEncoded = token
            val response = call.execute()
            if (!response.isSuccessful) {
                // For a non-2xx response, the HTTP code and message are logged. The user-facing
                // message is a fixed service-error string rather than the body.
                val httpException = HttpException(response)
                log.element?.httpCode = httpException.code()
                log.element?.errorMessage = httpException.message()
                result =
                    ApiResult.Error(
                        httpException.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
            } else {
                log.element?.httpCode = response.code()
                result = parseMedalBody(response, typeToken, log)
            }
            // The elapsed time comes from `SystemClock.elapsedRealtime`, which is in milliseconds.
            // For example, a `startTime` of 1000 and a current value of 1350 gives a `costTime` of
            // 350.
            log.element?.let { it.costTime = SystemClock.elapsedRealtime() - it.startTime }
            //监控上报
            MonitorReporter.reportNetworkEvent(log.element)

            // A toast is posted only when the server result code is 34567 or the HTTP status
            // failed. Other nonzero server codes return an Error without a toast.
            if (log.element?.resultCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(
                    if (token) ErrorToastRunnable(response,
                        log
                    ) else ParamsErrorToastRunnable(
                        response,
                        log
                    )
                )
            }
            return result
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            // If the exception happened before `call.request()` ran, `tempRequest` is null. In
            // that case nothing is reported and no toast is posted, but the no-network Error is
            // still returned.
            tempRequest?.tag(RequestLog::class.java)?.let {
                it.errorMessage = e.message
                it.resultCode = -1
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(
                    if (token) NoNetToastRunnable(it) else
                        ParamsNoNetToastRunnable(it)
                )
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * 读取 response_status 与 response_data，状态码非0时返回错误
     */
    private fun parseMedalBody(
        response: Response<ResponseBody>,
        typeToken: TypeToken<WastorKroomUserVipRes>,
        log: Ref.ObjectRef<RequestLog?>,
    ): ApiResult<WastorKroomUserVipRes> {
        // These two branches return the raw body only when the result type is assignable to String
        // or ResponseBody. Otherwise the code falls through to JSON envelope parsing.
        if (String::class.java.isAssignableFrom(WastorKroomUserVipRes::class.java)) {
            val body =
                response.body()?.string() ?: ""
            return ApiResult.Success(body as WastorKroomUserVipRes)
        }
        if (ResponseBody::class.java.isAssignableFrom(WastorKroomUserVipRes::class.java)) {
            return ApiResult.Success(response.body() as WastorKroomUserVipRes)
        }
        // `use` closes the body after parsing. The fields may appear in any order, and unknown
        // keys are skipped with `skipValue`.
        return response.body().use { body ->
            val reader: JsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
            reader.beginObject()
            // The code starts at -1, so a body without `response_status` yields Error(-1, "").
            var code = -1
            var error = ""
            var data: WastorKroomUserVipRes? = null
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (name == "response_status") {
                    val status = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                    if (status != null) {
                        code = status.code
                        error = status.error
                    }
                    continue
                }
                if (name == "response_data") {
                    data = GsonHolder.gson.getAdapter(typeToken).read(reader)
                    continue
                }
                reader.skipValue()
            }
            reader.endObject()
            log.element?.resultCode = code
            // For example, status code 0 with no `response_data` gives a new empty instance built
            // by reflection, which needs a no-argument constructor. A status code of 5 gives
            // Error(5, error) and records the error text for the toast.
            if (code != 0) {
                log.element?.serverError = error
                ApiResult.Error(code, error)
            } else if (data == null) {
                ApiResult.Success(WastorKroomUserVipRes::class.java.newInstance())
            } else {
                ApiResult.Success(data)
            }
        }
    }

    /**
     * Both token classes are separate subclasses describing the same type. `medalRequestWrapper`
     * and `wastorRetrofitClientCheckMedal` each pass their own token.
     */
    class MedalResponseTypeToken : TypeToken<WastorKroomUserVipRes>()

    class MedalParamsResponseTypeToken : TypeToken<WastorKroomUserVipRes>()


    internal class ErrorToastRunnable(
        private val response: Response<ResponseBody>,
        private val log: Ref.ObjectRef<RequestLog?>,
    ) :
        Runnable {
        /**
         * This runs on the main thread. For a successful HTTP response it shows the server error
         * stored in the log, and otherwise it shows the fixed service-error string.
         */
        override fun run() {
            AppToast.show(
                WastorApplication.getAppContext(),
                if (response.isSuccessful) log.element?.serverError
                else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }

    /**
     * Shows the fixed no-network message regardless of the log it receives.
     */
    internal class NoNetToastRunnable(e: RequestLog?) : Runnable {
        override fun run() {
            AppToast.show(WastorApplication.getAppContext(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    internal class ParamsErrorToastRunnable(
        private val response: Response<ResponseBody>,
        private val log: Ref.ObjectRef<RequestLog?>,
    ) :
        Runnable {
        /**
         * Same message choice as `ErrorToastRunnable`, used for the non-encoded request path.
         */
        override fun run() {
            AppToast.show(
                WastorApplication.getAppContext(),
                if (response.isSuccessful) log.element?.serverError
                else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }

    /**
     * Shows the fixed no-network message for the non-encoded path.
     */
    internal class ParamsNoNetToastRunnable(e: RequestLog?) : Runnable {
        override fun run() {
            AppToast.show(WastorApplication.getAppContext(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
