/*
 * Sends one request through RetrofitProvider.service on the IO dispatcher and turns the reply into
 * an ApiResult of WastorMebershipTaskList. A RequestRecord found as the request's tag collects the
 * flag, HTTP code, status code, message and elapsed time, and is then handed to MonitorReporter.
 * The JSON envelope is read field by field, and a status code of 0 means success. Error toasts are
 * posted to the main thread as Runnables because the work runs on an IO thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess

/**
 * Runs the call on Dispatchers.IO and throws only on cancellation. Every other failure becomes ApiResultError: HTTP
 * failures keep their status code, and transport or parse failures use -1.
 */
suspend fun shipGetRequest(flag : Boolean ,params: Map<String, Any>) : ApiResult<WastorMebershipTaskList>{
    // Runs here and again inside withContext; each pass shifts the shared value right three bits
    // and left one, so 40 becomes 10, then 2.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Declared outside the inner try so the catch can still reach the RequestRecord tag;
            // it stays null if building the body or the call throws first.
            var request : Request? = null
            try {
                val body = RequestBodyBuilder.toJsonBody(params)
                val call = RetrofitProvider.service.get(body)
                request = call.request()
                // Without a RequestRecord tag this is null; the record updates then do nothing,
                // while the report and any error toast receive null.
                val record : RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.flag = flag
                // The blocking execute is why the whole body runs on Dispatchers.IO.
                val response = call.execute()
                val result :ApiResult<WastorMebershipTaskList> = if (!response.isSuccessful) {
                    // HttpException is built only to read the status code and message; for
                    // example, a 404 yields ApiResultError(404, generic service-error text).
                    val exception = HttpException(response)

                    record?.let {
                        it.httpCode = exception.code()
                        it.errorMessage = exception.message()
                    }

                    val code = exception.code()
                    val message: String = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    ApiResultError(code, message)
                } else {
                    record?.httpCode = response.code()
                    // The result type is tested against String and ResponseBody first; the JSON
                    // envelope is parsed only when neither applies.
                    if (String::class.java.isAssignableFrom(WastorMebershipTaskList::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body()?.string() ?: "") as WastorMebershipTaskList)
                    }else if (ResponseBody::class.java.isAssignableFrom(WastorMebershipTaskList::class.java)){
                        // A missing body throws here, and the catch below turns that into the -1
                        // no-net result.
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body() ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.kroom.entity.WastorMebershipTaskList")) as WastorMebershipTaskList)
                    }else{
                        response.body().use { responseBody ->
                            val jsonReader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
                            // These defaults mean that an envelope without response_status ends as
                            // ApiResultError(-1, empty message), not as success.
                            var code: Int = -1
                            var message = ""
                            var data: Any? = null
                            // The body wraps a status object and the payload
                            jsonReader.beginObject()
                            // Keys may come in any order; unknown keys are skipped so the reader
                            // stays aligned on the next name.
                            while (jsonReader.hasNext()) {
                                val nextName = jsonReader.nextName()
                                when(nextName){
                                    "response_status" ->{
                                        // If the adapter returns null, code stays -1.
                                        GsonHolder.gson.getAdapter(ImageResponse::class.java).read(jsonReader)?.apply {
                                            code = this.code
                                            message = this.error
                                        }
                                    }
                                    "response_data"->{
                                        // The payload is cast to WastorMebershipTaskList only when
                                        // code is 0; a value of another type fails that cast and
                                        // ends in the catch below.
                                        data = GsonHolder.gson.getAdapter(ResultTypeToken()).read(jsonReader)
                                    }
                                    else ->{
                                        jsonReader.skipValue()
                                    }
                                }
                            }
                            // Malformed or truncated JSON throws from the reader and ends in the
                            // catch below.
                            jsonReader.endObject()
                            record?.resultCode = code
                            if (code == 0){
                                if (data == null){
                                    // A success without a payload gets a fresh instance from the
                                    // no-arg constructor.
                                    ApiResultSuccess(WastorMebershipTaskList::class.java.newInstance())
                                }else{
                                    @Suppress("UNCHECKED_CAST")
                                    ApiResultSuccess(data as WastorMebershipTaskList)
                                }
                            }else{
                                // The server message is stored on the record only for non-zero
                                // codes, and it reaches the toast posted below through that
                                // record.
                                record?.message = message
                                ApiResultError(code, message)
                            }
                        }
                    }
                }

                record?.apply {
                    elapsedTime = SystemClock.elapsedRealtime() - startTime
                }
                MonitorReporter.reportNetworkEvent(record)

                // Only a status code of 34567 or an HTTP failure posts a toast; other non-zero
                // codes return their error without one.
                if (record?.resultCode == 34567 || !response.isSuccessful){
                    MainThreadPoster.postOnMain(RoomVipErrorToastH(response,record))
                }
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // The record is read again from request because the one declared in the try is out
                // of scope here.
                val record: RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.apply {
                    this.errorMessage = e.message
                    this.resultCode = -1
                    this.elapsedTime = SystemClock.elapsedRealtime() - startTime
                }

                // Without a record, nothing is reported and no toast is shown, but the caller
                // still gets the -1 result.
                record?.let {
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.postOnMain(VipNoNetToastH(record))
                }

                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation reaches the caller instead of becoming an error
        // result.
        throw e
    } catch (t: Throwable) {
        // Anything else escaping withContext is mapped to the same no-network
        // error.
        AppLog.logError("WastorRetrofitClient", t)
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
