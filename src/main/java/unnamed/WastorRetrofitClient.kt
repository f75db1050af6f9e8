/*
 * Runs one blocking request and turns its outcome into an ApiResult, filling the request's
 * RequestRecord along the way. reqPost and reqGet build the call and capture T. execute runs the
 * call, decodes the body and reports the record whatever the outcome.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R

/**
 * Blocking calls through the [ApiService] that read the envelope into an [ApiResult]: code 0 gives
 * the response_data as T, any other code its error text, an HTTP error its code, and no answer -1.
 */
object WastorRetrofitClient {

    /**
     * This is a getter, not a stored value: every read calls RetrofitProvider.createService()
     * again.
     */
    @JvmStatic @get:JvmName("serviceValue") val service: ApiService get() = RetrofitProvider.createService()
    @JvmStatic @get:JvmName("apiServiceValue") val apiService: ApiService get() = RetrofitProvider.createService()

    /** Posts the params, coded by [RequestBodyBuilder] when [encode] is set. */
    inline fun <reified T> reqPost(params: Map<out String?, Any?>?, encode: Boolean = true, retry: Boolean = false): ApiResult<T> =
        execute(object : TypeToken<T>() {}, retry) {
            // With encode false, the params go through unchanged via an unchecked cast. The object
            // expression keeps T's full generic type, which the reified inline makes concrete at
            // each call site.
            @Suppress("UNCHECKED_CAST") service.post(if (encode) RequestBodyBuilder.build(params) else params as Map<String, Any?>?)
        }

    /** Gets the params, coded by [RequestBodyBuilder] when [encode] is set. */
    inline fun <reified T> reqGet(encode: Boolean, retry: Boolean = false, params: Map<out String?, Any?>?): ApiResult<T> =
        execute(object : TypeToken<T>() {}, retry) {
            @Suppress("UNCHECKED_CAST") service.get(if (encode) RequestBodyBuilder.build(params) else params as Map<String, Any?>?)
        }

    /**
     * The record comes from the request's tag after newCall, so if newCall throws, no record
     * exists and nothing is reported.
     */
    fun <T> execute(type: TypeToken<T>, retry: Boolean, newCall: () -> retrofit2.Call<okhttp3.ResponseBody>): ApiResult<T> {
        var record: RequestRecord? = null
        return try {
            val call = newCall()
            record = call.request().tag(RequestRecord::class.java)
            record?.retry = retry
            val response = call.execute()
            record?.httpCode = response.code()
            // A non-2xx status skips parsing: HTTP 500 gives ApiResultError(500, net error text),
            // and resCode stays unset.
            val result: ApiResult<T> = if (!response.isSuccessful) {
                ApiResultError(response.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                // The type ApiEnvelope<T> is built at run time, and use closes the body after
                // parsing. An empty body gives a null envelope, which leads to resCode -1 and
                // ApiResultError(-1, "").
                val envelope = response.body().use { body ->
                    GsonHolder.gson.fromJson<ApiEnvelope<T>>(
                        body?.charStream(),
                        TypeToken.getParameterized(ApiEnvelope::class.java, type.type).type
                    )
                }
                record?.resCode = envelope?.code ?: -1
                if (envelope != null && envelope.isSuccess) {
                    ApiResultSuccess(envelope.data)
                } else {
                    record?.errMsg = envelope?.error
                    ApiResultError(envelope?.code ?: -1, envelope?.error ?: "")
                }
            }
            result
        } catch (e: Exception) {
            AppLog.i("WastorRetrofitClient", e)
            record?.errMsg = e.message
            record?.resCode = -1
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        } finally {
            // This block runs on success, error and exception alike once a record exists.
            record?.let {
                it.duration = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
            }
        }
    }
}
