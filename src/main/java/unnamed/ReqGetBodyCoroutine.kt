/*
 * Runs the batch-user call synchronously and turns the response into an ApiResult. Along the way
 * it fills the RequestRecord attached as the request tag with codes, messages and timing. The
 * record is held in a Ref, so the toast runnable posted to the main thread reads the same object.
 * After parsing, the record is reported to MonitorReporter. The catch branch reports it only when
 * a request and record exist, and it turns any throwable into error -1 with the no-network text.
 */
package unnamed

import android.os.SystemClock

import com.google.gson.stream.JsonReader
import com.miller.parties.R

import miller.MillerParty

import okhttp3.Request
import okhttp3.ResponseBody

import retrofit2.HttpException

import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
internal suspend fun reqGetBody(
    isLogin: Boolean,
    params: Map<String, Any?>
): ApiResult<WastorUserInfo.BatchUserRes> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val recordRef = Ref.ObjectRef<RequestRecord?>()
    var request: Request? = null
    return try {
        val call =
            RetrofitProvider.getService().fetchBatchUsers(RequestBodyBuilder.build(params))
        request = call.request()
        // The record comes from the request tag. If none was attached, recordRef stays null and
        // every record update below is skipped.
        recordRef.element = request?.tag(RequestRecord::class.java)?.apply {
            this.isLogin = isLogin
        }
        val response = call.execute()
        val result: ApiResult<WastorUserInfo.BatchUserRes> = if (!response.isSuccessful) {
            val ex = HttpException(response)
            recordRef.element?.statusCode = ex.code()
            recordRef.element?.errorMessage = ex.message()
            ApiResult.ApiResultError(
                ex.code(), getString(
                    R.string.wastor_join_room_service_net_error
                )
            )
        } else {
            recordRef.element?.statusCode = response.code()
            // These two checks let a raw String or ResponseBody be returned unparsed. Any other
            // type goes through the JSON envelope parsing below.
            if (String::class.java.isAssignableFrom(
                    WastorUserInfo.BatchUserRes::class.java
                )
            ) {
                ApiResult.ApiResultSuccess((response.body()?.string() ?: "") as WastorUserInfo.BatchUserRes)
            } else if (ResponseBody::class.java.isAssignableFrom(WastorUserInfo.BatchUserRes::class.java)) {
                ApiResult.ApiResultSuccess(response.body() as WastorUserInfo.BatchUserRes)
            } else {
                // use closes the body after reading. The envelope is read field by field:
                // response_status supplies code and error, response_data supplies the payload, and
                // other keys are skipped.
                response.body().use { body ->
                    val reader: JsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                    reader.beginObject()
                    // If response_status is missing or null, code stays -1, so the call ends as an
                    // error.
                    var code = -1
                    var error = ""
                    var data: WastorUserInfo.BatchUserRes? = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "response_status" -> {
                                val status = GsonHolder.gson
                                    .getAdapter(ResponseStatus::class.java).read(reader)
                                if (status != null) {
                                    code = status.code
                                    error = status.error
                                }
                            }
                            "response_data" -> data = GsonHolder.gson
                                .getAdapter(BatchUserTypeToken()).read(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    recordRef.element?.responseCode = code
                    // Only code 0 counts as success. For example, status code 5 with error "x"
                    // gives ApiResultError(5, "x") and stores "x" as the toast text. Code 0
                    // without response_data yields a new instance built by reflection.
                    if (code != 0) {
                        recordRef.element?.toastMessage = error
                        ApiResult.ApiResultError(code, error)
                    } else {
                        ApiResult.ApiResultSuccess(
                            data ?: WastorUserInfo.BatchUserRes::class.java.newInstance()
                        )
                    }
                }
            }
        }
        // costMs is the current elapsed realtime minus the record's startTime.
        recordRef.element?.let { record ->
            record.costMs = SystemClock.elapsedRealtime() - record.startTime
        }
        MonitorReporter.reportNetworkEvent(recordRef.element)
        // Status 34567 shows its message to the user, like any HTTP failure
        if (recordRef.element?.responseCode == 34567 || !response.isSuccessful) {
            // The toast goes through the main thread because reqGet runs this body under
            // Dispatchers.IO.
            MainThreadPoster.postOnMain(JoinErrorToastRunnable(response, recordRef))
        }
        result
    } catch (throwable: Throwable) {
        AppLog.info(
            "WastorRetrofitClient",
            throwable
        )
        // request is assigned before execute, so a failure during execute or parsing still reports
        // its record. A throw inside fetchBatchUsers leaves request null and skips reporting.
        request?.let { reqq ->
            reqq.tag(RequestRecord::class.java)?.let { record ->
                record.errorMessage = throwable.message
                record.responseCode = -1
                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(NoNetToastRunnable(record))
            }
        }
        ApiResult.ApiResultError(
            -1, getString(
                R.string.wastor_no_net
            )
        )
    }
}
