/*
 * Sends one request on the IO dispatcher and converts the reply into an ApiResult of
 * WastorMebershipTaskList, throwing only on cancellation. The type argument decides whether params
 * reach RetrofitProvider.service.get as a JSON body or as the map itself, and flag is written to
 * the request's RequestRecord tag. That record gathers the HTTP code, status code, message and
 * elapsed time, and is then passed to MonitorReporter. Every other failure becomes ApiResultError
 * carrying the HTTP code, the envelope's status code, or -1 for transport and parse failures. Some
 * failures also post a toast through an inline lambda on the main thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess

suspend fun shipPostRequest(flag : Boolean,type : Boolean ,params: Map<String, Any>) :ApiResult<WastorMebershipTaskList> {
    // Runs here and again inside withContext; each pass shifts right three bits and left one, so
    // 40 becomes 10, then 2.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Kept outside the inner try so the catch can find the record; it stays null if the
            // call cannot be built.
            var request :Request? = null
            try {
                val service = RetrofitProvider.service
                // Both forms go to the same service.get; with type false the map is passed without
                // conversion.
                val call = service.get(if (type) RequestBodyBuilder.toJsonBody(params) else params)
                request = call.request()
                // Without a RequestRecord tag this is null, and the record updates below do
                // nothing.
                val record : RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.flag = flag

                val response = call.execute()
                // Each branch assigns this once, and the value is returned only after reporting
                // and any toast.
                val result : ApiResult<WastorMebershipTaskList>
                if (!response.isSuccessful) {
                    // For example, a 503 reply yields ApiResultError(503, generic service-error
                    // text) and records 503 with its message.
                    val exception = HttpException(response)
                    record?.httpCode = exception.code()
                    record?.errorMessage = exception.message()
                    val message: String = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    result = ApiResultError(exception.code(), message)
                } else {
                    record?.httpCode = response.code()
                    // The result type is checked against String and ResponseBody; the JSON
                    // envelope is parsed only when neither matches.
                    result =  if (String::class.java.isAssignableFrom(WastorMebershipTaskList::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body()?.string() ?: "") as WastorMebershipTaskList)
                    }else if (ResponseBody::class.java.isAssignableFrom(WastorMebershipTaskList::class.java)){
                        // A missing body throws here and becomes the -1 no-net result in the catch
                        // below.
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body() ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.kroom.entity.WastorMebershipTaskList")) as WastorMebershipTaskList)
                    }else{
                        response.body().use { responseBody ->
                            val jsonReader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
                            // An envelope without response_status keeps these values and ends as
                            // ApiResultError(-1, empty message).
                            var code = -1
                            var message = ""
                            var data: Any? = null
                            // The body wraps a status object and the payload
                            jsonReader.beginObject()

                            while (jsonReader.hasNext()) {
                                // Names are matched in any order, and any other key is skipped to
                                // keep the reader aligned.
                                when (jsonReader.nextName()) {
                                    "response_status" -> {
                                        GsonHolder.gson.getAdapter(ImageResponse::class.java).read(jsonReader)?.apply {
                                            code = this.code
                                            message = this.error
                                        }
                                    }
                                    "response_data" -> {
                                        // Reading through ShipDataTypeToken lets Gson build the
                                        // payload as WastorMebershipTaskList; a JSON null leaves
                                        // data null.
                                        data = GsonHolder.gson.getAdapter(ShipDataTypeToken()).read(jsonReader)
                                    }
                                    else -> jsonReader.skipValue()
                                }
                            }
                            // Malformed or truncated JSON throws here and is handled by the catch
                            // below.
                            jsonReader.endObject()
                            record?.resultCode = code
                            // Only status 0 is success; a missing payload becomes a fresh instance
                            // from the no-arg constructor, which throws into the catch if the
                            // class has none.
                            if (code == 0) {
                                if (data == null) {

                                    ApiResultSuccess(WastorMebershipTaskList::class.java.newInstance())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ApiResultSuccess(data as WastorMebershipTaskList)
                                }
                            } else {
                                // Saved only for non-zero codes, which is what the toast below
                                // shows when HTTP succeeded.
                                record?.message = message
                                ApiResultError(code, message)
                            }
                        }
                    }
                }

                record?.apply {
                    /**
                     * Elapsed time is measured from the record's startTime with
                     * SystemClock.elapsedRealtime.
                     */
                    elapsedTime = SystemClock.elapsedRealtime() - startTime
                }
                MonitorReporter.reportNetworkEvent(record)

                // For example, status 34567 with error "X" saves "X" at the branch above, shows
                // "X" and returns ApiResultError(34567, "X"), while HTTP 500 shows the generic
                // service error; other non-zero codes show nothing.
                if (record?.resultCode == 34567 || !response.isSuccessful){
                    MainThreadPoster.postOnMain{
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.showToast(WastorApplication.getInstance(), if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                    }
                }
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // The record is fetched again because the one in the try block is out of scope
                // here.
                val record : RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.apply {
                    this.errorMessage = e.message
                    this.resultCode = -1
                    this.elapsedTime = SystemClock.elapsedRealtime() - startTime
                }

                // Without a record, nothing is reported and no toast is shown, but the caller
                // still gets the -1 result.
                record?.let {
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.postOnMain{
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }

                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates to the caller rather than turning into an error
        // result.
        throw e
    } catch (t: Throwable) {
        // Also covers failures thrown by withContext itself, except cancellation.
        AppLog.logError("WastorRetrofitClient", t)
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
