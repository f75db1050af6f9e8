/*
 * Runs a POST through RetrofitProvider's service and turns the outcome into an ApiResult<Boolean>.
 * ReqPostMapJob is the outer step: it rewrites MillerParty.millerSign, runs ReqPostInnerJob on
 * Dispatchers.IO, rethrows cancellation and maps any other escaping error to the no-network text.
 * ReqPostInnerJob executes the call synchronously and fills the RequestRecord tagged on the OkHttp
 * request with codes, messages and elapsed time. It then reports that record to MonitorReporter
 * and posts a toast to the main thread for selected failures. readBody unpacks the response_status
 * / response_data envelope that both the result and the toast decision rely on.
 */
package unnamed

import android.os.SystemClock

import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

import kotlin.jvm.internal.Ref
import miller.MillerParty

/**
 * needLogin is passed on as the inner job's complete flag, which ends up in the record's complete
 * field. showToast is passed as its post flag, which decides whether params are wrapped by
 * RequestBodyBuilder.build or sent as the raw map.
 */
class ReqPostMapJob(
    private val needLogin: Boolean,
    private val showToast: Boolean,
    private val params: Map<String, Any>
) : suspend (CoroutineScope) -> ApiResult<Boolean> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean> {
        // Rewritten on every call, before the request runs and whatever its outcome: shifting
        // right by 3 and then left by 1 turns 40 into 10, and 7 into 0.
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        return try {
            withContext(Dispatchers.IO, ReqPostInnerJob(needLogin, showToast, params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.log("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}

class ReqPostInnerJob(
    private val complete : Boolean,
    private val post : Boolean,
    private val params : Map<String, Any?>
) : suspend (CoroutineScope) -> ApiResult<Boolean> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean> {
                // Declared outside the try so that the catch block can still reach the request's
                // RequestRecord tag when execute or parsing throws.
                var request: Request? = null
                // The holder lets readBody fill statusCode and serverError on the same record that
                // SuccessToastRunnable reads later on the main thread.
                val recordRef = Ref.ObjectRef<RequestRecord?>()
                try {
                    val service = RetrofitProvider.service()
                    val call = service.post(
                        if ((post)) {
                            RequestBodyBuilder.build(params)
                        } else {
                            params
                        }
                    )
                    request = call.request()
                    recordRef.element = request?.tag(RequestRecord::class.java)
                    recordRef.element?.complete = complete
                    // execute() blocks the current thread; this is acceptable only because invoke
                    // runs inside withContext(Dispatchers.IO).
                    val response = call.execute()
                    // On an HTTP failure the body is not parsed, so the record's statusCode keeps
                    // whatever value it already had, and the result carries the HTTP code together
                    // with the generic join-room error text.
                    val result = if (!response.isSuccessful) {
                        val ex = HttpException(response)
                        recordRef.element?.httpCode = ex.code()
                        recordRef.element?.errorMessage = ex.message()
                        ApiResult.Error(
                            ex.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        recordRef.element?.httpCode = response.code()
                        readBody<Boolean>(response, recordRef)
                    }
                    recordRef.element?.let {
                        // elapsedRealtime is monotonic, so the cost is measured against the
                        // record's startTime on the same clock.
                        it.costTime = SystemClock.elapsedRealtime() - it.startTime
                    }
                    MonitorReporter.reportNetworkEvent(recordRef.element)
                    //只提示需要提示的错误
                    if(recordRef.element?.statusCode == 34567 || !response.isSuccessful){
                        MainThreadPoster.postOnMain(
                            SuccessToastRunnable(response,recordRef)
                        )
                    }
                    return result
                } catch (e: Throwable) {
                    AppLog.log("WastorRetrofitClient", e)
                    request?.tag(RequestRecord::class.java)?.let {
                        it.errorMessage = e.message
                        it.statusCode = -1
                        //耗时
                        it.costTime = SystemClock.elapsedRealtime() - it.startTime
                        //记录网络请求
                        MonitorReporter.reportNetworkEvent(it)
                        //因为没网导致网络跪也弹一下
                        MainThreadPoster.postOnMain(
                            NoNetToastRunnable(it)
                        )
                    }
                    return ApiResult.Error(
                        -1,
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
    }

    /**
     * reified T lets the branches below test the requested type at runtime; in this class it is
     * only called with Boolean, so the JSON path is the one used.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T: Any> readBody(
        response: Response<ResponseBody>,
        recordRef: Ref.ObjectRef<RequestRecord?>
    ): ApiResult<T> {
        if (String::class.java.isAssignableFrom(T::class.java)) {
            val body = response.body()
            val text = body?.string()?:""
            return ApiResult.Success(text) as ApiResult<T>
        } else if (ResponseBody::class.java.isAssignableFrom(T::class.java)) {
            val data = response.body()
            return ApiResult.Success(data as T) as ApiResult<T>
        }
        val body = response.body()
        // use closes the body after parsing, on the error returns as well.
        return body.use {
            val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
            var status: CoinStatus? = null
            var data: T? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Fields may arrive in any order and unknown keys are skipped. A repeated key
                // overwrites the earlier value.
                when (reader.nextName()) {
                    "response_status" -> {
                        status =
                            GsonHolder.getGson().getAdapter(CoinStatus::class.java).read(reader)
                    }
                    "response_data" -> {
                        data =
                            GsonHolder.getGson().getAdapter(object : TypeToken<T>() {}).read(reader)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // A missing response_status is recorded as -1, which then fails the code check below
            // with an empty error message.
            recordRef.element?.statusCode = status?.code?:-1
            // Only code 0 counts as success. For example, code 5 with error "x" returns Error(5,
            // "x") and stores "x" as serverError for the toast.
            if (status == null || status.code != 0) {
                recordRef.element?.serverError = status?.error ?: ""
                return ApiResult.Error(
                    status?.code?:-1,
                    status?.error?:""
                )
            }
            // If response_data is missing or null, a new T from its no-argument constructor is
            // returned, or true when T is Boolean.
            if (data == null && T::class == Boolean::class) {
                ApiResult.Success(true) as ApiResult<T>
            } else if (data == null) {
                ApiResult.Success(T::class.java.newInstance()) as ApiResult<T>
            } else {
                ApiResult.Success(data) as ApiResult<T>
            }
        }
    }

    /**
     * Runs on the main thread through MainThreadPoster.postOnMain. It reads recordRef when it
     * runs, so it sees the serverError that readBody stored.
     */
    private class SuccessToastRunnable (private val response: Response<ResponseBody>?,
                                        private val recordRef : Ref.ObjectRef<RequestRecord?>) : Runnable {
        override fun run() {
            AppToast.show(
                WastorApplication.instance(),
                if (response?.isSuccessful == true) recordRef.element?.serverError else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }

    /**
     * Posted only from the exception path and always shows the no-network text; the record it
     * receives is not read.
     */
    private class NoNetToastRunnable (private val le: RequestRecord) : Runnable{
        override fun run() {
           AppToast.show(
               WastorApplication.instance(),
               ResourceUtils.getString(R.string.wastor_no_net)
           )
        }
    }

}
