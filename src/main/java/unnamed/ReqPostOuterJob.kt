/*
 * Performs the same synchronous POST, record bookkeeping, monitoring report and toast posting as
 * ReqPostInnerJob, but as a single suspend function whose IO block is written inline in
 * withContext. It does not touch MillerParty.millerSign. The nested try turns request and parse
 * errors into results inside the IO block, and the outer try rethrows cancellation and maps
 * anything else to -1. Its readBody reads response_status with the ImageResponse adapter instead
 * of CoinStatus.
 */
package unnamed

import android.os.SystemClock

import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

import kotlin.jvm.internal.Ref

object ReqPostOuterJob {

    /**
     * Throws only on cancellation. HTTP failures return their HTTP code, and other exceptions return -1 with the
     * no-network text. The post flag is stored as the record's complete field, and params are
     * always sent as a built body.
     */
    suspend operator fun invoke(
        post : Boolean,
       params : Map<String, Any?>
    ): ApiResult<Boolean> {
        return try {
            withContext(Dispatchers.IO) {
                var request: Request? = null
                // The holder lets readBody and SuccessToastRunnable share the one record tagged on
                // the request, so serverError set during parsing is what the toast later shows.
                val recordRef = Ref.ObjectRef<RequestRecord?>()
                try {
                    val call = RetrofitProvider.service().post(
                        RequestBodyBuilder.build(params)
                    )
                    request = call.request()
                    recordRef.element = request?.tag(RequestRecord::class.java)
                    recordRef.element?.complete = post
                    // A blocking call, allowed here only because the enclosing block runs on
                    // Dispatchers.IO.
                    val response = call.execute()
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
                        // readBody fills statusCode, and serverError as well when the status code
                        // is non-zero, before the toast check below reads them.
                        readBody<Boolean>(response, recordRef )
                    }
                    recordRef.element?.let {
                        it.costTime = SystemClock.elapsedRealtime() - it.startTime
                    }
                    MonitorReporter.reportNetworkEvent(recordRef.element)
                    //只提示需要提示的错误
                    if(recordRef.element?.statusCode == 34567 || !response.isSuccessful){
                        MainThreadPoster.postOnMain(SuccessToastRunnable(response,recordRef))
                    }
                    result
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
                        MainThreadPoster.postOnMain(NoNetToastRunnable(it))
                    }
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.log("WastorRetrofitClient", e)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * T is resolved at each inlined call so the type checks and the TypeToken below see the
     * concrete type; this object calls it only with Boolean.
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
            // Returned without being closed, so the caller takes ownership of this body.
            val data = response.body()
            return ApiResult.Success(data as T) as ApiResult<T>
        }
        val body = response.body()
        // use closes the body once the envelope has been read, including on early error returns.
        return body.use {
            val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
            var status: ImageResponse? = null
            var data: T? = null
            reader.beginObject()
            // response_status and response_data may appear in any order; any other key is skipped,
            // and a repeated key replaces the earlier value.
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "response_status" -> {
                        status =
                            GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(
                                reader
                            )
                    }
                    "response_data" -> {
                        data =
                            GsonHolder.getGson().getAdapter(object : TypeToken<T>() {}).read(reader)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // A missing status is stored as -1 and is treated as an error with an empty message,
            // just like any non-zero code.
            recordRef.element?.statusCode = status?.code?:-1
            if (status == null || status.code != 0) {
                recordRef.element?.serverError = status?.error ?: ""
                return ApiResult.Error(
                    status?.code?:-1,
                    status?.error?:""
                )
            }
            // If response_data is missing or null, false is returned for Boolean, and otherwise a
            // new T from its no-argument constructor is returned.
            if (data == null && T::class == Boolean::class) {
                ApiResult.Success(false) as ApiResult<T>
            } else if (data == null) {
                ApiResult.Success(T::class.java.newInstance()) as ApiResult<T>
            } else {
                ApiResult.Success(data) as ApiResult<T>
            }
        }
    }

/**
 * Shows serverError when the HTTP call succeeded, otherwise the generic join-room error text. It
 * reads the record at run time on the main thread.
 */
private class SuccessToastRunnable (
    private val response: Response<ResponseBody>?,
    private val recordRef : Ref.ObjectRef<RequestRecord?>) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.instance(),
            if (response?.isSuccessful == true) recordRef.element?.serverError else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}

/**
 * Always shows the no-network text; the record it is given is not read.
 */
private class NoNetToastRunnable (
    private val le: RequestRecord) : Runnable{
    override fun run() {
        AppToast.show(
            WastorApplication.instance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}}
